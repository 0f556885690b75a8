/*
 * Carries out a confirmed delete for a video row. It deletes the file and removes its path from
 * the list shared with CreationPictureFragment, then shows or hides that fragment's static
 * emptyView depending on whether the list is now empty. Finally it rebinds the grid and closes the
 * dialog.
 */
package dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.MyCreation;

import android.app.Dialog;
import android.view.View;

import java.io.File;

class VideoDeleteConfirmListener implements View.OnClickListener {
    final VideoDeleteButtonListener buttonListener;
    final Dialog dialog;

    VideoDeleteConfirmListener(VideoDeleteButtonListener videoDeleteButtonListener, Dialog dialog) {
        this.buttonListener = videoDeleteButtonListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The path is read before removal, because removing an entry shifts the later ones down
        // one index.
        File file = new File(this.buttonListener.adapter.paths.get(this.buttonListener.position));
        if (file.exists())
            file.delete();

        // The entry is removed even if the file was missing or delete returned false.
        this.buttonListener.adapter.paths.remove(this.buttonListener.position);
        if (buttonListener.adapter.paths.size() == 0) {
            CreationPictureFragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            CreationPictureFragment.emptyView.setVisibility(View.GONE);
        }

        // Rebinding every row refreshes the position captured by each row's listeners, so later
        // clicks act on the right entries.
        this.buttonListener.adapter.notifyDataSetChanged();
        this.dialog.dismiss();
    }
}
