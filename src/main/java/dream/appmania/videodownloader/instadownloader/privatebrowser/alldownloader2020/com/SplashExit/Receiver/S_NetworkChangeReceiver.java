/*
 * Passes each broadcast it receives to the screen given at construction by calling
 * onConnectivityChanged on whichever of the three splash or exit activities that screen is. The
 * no-argument constructor leaves the screen null, so its broadcasts fail every instanceof check
 * and are ignored.
 */
package dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.SplashExit.Receiver;

import android.content.Context;
import android.content.Intent;

import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.SplashExit.activities.S_ExitActivity;
import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.SplashExit.activities.S_FirstSplashActivity;
import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.SplashExit.activities.S_SecondSplashActivity;

import receiver.BaseBroadcastReceiver;

public class S_NetworkChangeReceiver extends BaseBroadcastReceiver {

    /**
     * Screen to notify, held as a plain Context so one receiver type serves all three activities.
     */
    Context activity;

    public S_NetworkChangeReceiver() {
    }

    public S_NetworkChangeReceiver(Context activity) {
        this.activity = activity;
    }

    // Lets the screen that registered this receiver react to the connectivity change
    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity instanceof S_FirstSplashActivity) {
            ((S_FirstSplashActivity) activity).onConnectivityChanged();
        } else if (activity instanceof S_SecondSplashActivity) {
            ((S_SecondSplashActivity) activity).onConnectivityChanged();
        } else if (activity instanceof S_ExitActivity) {
            ((S_ExitActivity) activity).onConnectivityChanged();
        }
    }

}
