/*
 * Opens a confirmation dialog for deleting one CreationImageAdapter row. OK hands this listener
 * and the dialog to DeleteConfirmListener, which reads the adapter and position from here. Cancel
 * only dismisses the dialog.
 */
package dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.MyCreation;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.R;

class DeleteButtonListener implements View.OnClickListener {
    final CreationImageAdapter adapter;
    final int position;

    DeleteButtonListener(CreationImageAdapter creationImageAdapter, int position) {
        this.adapter = creationImageAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        final Dialog dialog = new Dialog(this.adapter.context);
        // The spinner layout must contain buttons with the ids Cancel and Ok, or findViewById
        // returns null and the listener calls below fail.
        dialog.setContentView(R.layout.spinner);
        Button cancel = dialog.findViewById(R.id.Cancel);
        Button ok = dialog.findViewById(R.id.Ok);
        ok.setOnClickListener(new DeleteConfirmListener(this, dialog));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();

    }
}
