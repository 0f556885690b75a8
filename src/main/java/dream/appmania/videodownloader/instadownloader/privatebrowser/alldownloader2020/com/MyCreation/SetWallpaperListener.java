/*
 * Sets the chosen image as the device wallpaper once the user confirms. The file at the row's
 * position is decoded as a full-color ARGB_8888 bitmap, passed to WallpaperManager, and then a
 * wallpaper size of half the screen in each dimension is suggested.
 */
package dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.MyCreation;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import java.io.IOException;

class SetWallpaperListener implements DialogInterface.OnClickListener {
    final PopupMenuItemListener menuItemListener;

    SetWallpaperListener(PopupMenuItemListener menuItemListener) {
        this.menuItemListener = menuItemListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this.menuItemListener.buttonListener.adapter.context);
        int height = this.menuItemListener.buttonListener.adapter.context.getResources().getDisplayMetrics().heightPixels;
        int width = this.menuItemListener.buttonListener.adapter.context.getResources().getDisplayMetrics().widthPixels;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            wallpaperManager.setBitmap(BitmapFactory.decodeFile(this.menuItemListener.buttonListener.adapter.paths.get(this.menuItemListener.buttonListener.position), options));
            // For example, a 1080x2340 display gives a suggested size of 540x1170.
            wallpaperManager.suggestDesiredDimensions(width / 2, height / 2);
            Toast.makeText(this.menuItemListener.buttonListener.adapter.context, "Wallpaper Set", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
