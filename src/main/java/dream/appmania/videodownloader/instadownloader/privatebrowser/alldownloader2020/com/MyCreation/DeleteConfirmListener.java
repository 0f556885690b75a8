/*
 * Carries out a confirmed delete for a CreationImageAdapter row: removes the file from disk and
 * its path from the shared list, updates the empty-state view, rebinds the grid and closes the
 * dialog.
 */
package dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.MyCreation;

import android.app.Dialog;
import android.view.View;

import java.io.File;

class DeleteConfirmListener implements View.OnClickListener {
    final DeleteButtonListener buttonListener;
    final Dialog dialog;

    DeleteConfirmListener(DeleteButtonListener deleteButtonListener, Dialog dialog) {
        this.buttonListener = deleteButtonListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The path is read before the list removal, because the removal shifts later entries down
        // one index.
        File file = new File(this.buttonListener.adapter.paths.get(this.buttonListener.position));
        if (file.exists())
            file.delete();

        // The list entry is removed whether or not the file existed or delete returned true.
        this.buttonListener.adapter.paths.remove(this.buttonListener.position);
        if (buttonListener.adapter.paths.size()==0){
            CreationEmptyStateHolder.emptyView.setVisibility(View.VISIBLE);
        }else {
            CreationEmptyStateHolder.emptyView.setVisibility(View.GONE);
        }

        // Rebinding every row gives each remaining listener its new position; without it, rows
        // after the removed one would act on the wrong entry.
        this.buttonListener.adapter.notifyDataSetChanged();
        this.dialog.dismiss();
    }
}
