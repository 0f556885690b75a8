/*
 * Cancels the dialog whose button was pressed; it serves as the NO choice of the wallpaper prompt.
 */
package dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.MyCreation;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    /**
     * The menu listener argument is accepted but not stored.
     */
    CancelDialogListener(PopupMenuItemListener popupMenuItemListener) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
