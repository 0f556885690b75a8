/*
 * Has no state; clear returns at once and may be called any number of times.
 */
package managers;

/**
 * Where interstitial ads would be kept between screens. The app keeps none here (MainActivity
 * holds its own), so clearing it when the main screen goes has nothing to drop.
 */
public class InterstitialCache {
    public static void clear() {
    }
}
