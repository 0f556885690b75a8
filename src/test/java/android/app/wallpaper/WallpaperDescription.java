package android.app.wallpaper;

/**
 * Test-only placeholder for an API 36 class that SDK 35's android-all lacks. Robolectric 4.18.1's
 * ShadowWallpaperManager names it in a method signature, so without it WallpaperManager cannot
 * load under SDK 35 (NoClassDefFoundError). Nothing uses it.
 */
public final class WallpaperDescription {
}
