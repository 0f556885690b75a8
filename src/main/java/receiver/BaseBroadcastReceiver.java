package receiver;

import android.content.BroadcastReceiver;

/**
 * Base of the app's broadcast receivers. Each subclass handles its broadcast in onReceive.
 */
public abstract class BaseBroadcastReceiver extends BroadcastReceiver {
}
