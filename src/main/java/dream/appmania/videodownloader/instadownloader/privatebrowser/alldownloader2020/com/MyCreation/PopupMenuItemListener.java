/*
 * Handles popup menu choices for one image row. "ic_set" asks for confirmation before setting the
 * row's file as wallpaper, but only when its path looks like an image; otherwise it shows a toast.
 * For that prompt it stores the builder on the adapter, sends YES to SetWallpaperListener and
 * sends NO to CancelDialogListener. "ic_share" sends the row's file to a share chooser as an
 * image, along with the app name and a store link.
 */
package dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.MyCreation;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.R;

import java.io.File;

class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final PopupButtonListener buttonListener;

    PopupMenuItemListener(PopupButtonListener popupButtonListener) {
        this.buttonListener = popupButtonListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.ic_set:
                // The same substring test on the whole path that the thumbnail click uses.
                if (this.buttonListener.file.toString().contains(".jpg") ||
                        this.buttonListener.file.toString().contains(".png") ||
                        this.buttonListener.file.toString().contains(".jpeg")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(buttonListener.adapter.context);
                    this.buttonListener.adapter.dialogBuilder = builder;
                    builder.setMessage("Set image as wallpaper?");
                    this.buttonListener.adapter.dialogBuilder.setPositiveButton("YES", new SetWallpaperListener(this));
                    this.buttonListener.adapter.dialogBuilder.setNegativeButton("NO", new CancelDialogListener(this));
                    this.buttonListener.adapter.dialogBuilder.show();
                } else {
                    Toast.makeText(this.buttonListener.adapter.context, "Please select Image", Toast.LENGTH_SHORT).show();


                }
                // Returning true marks the click as handled, even when only the toast was shown.
                return true;
            case R.id.ic_share:

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_TEXT, this.buttonListener.adapter.context.getResources().getString(R.string.app_name)+" Create By : https://play.google.com/store/apps/details?id=" + buttonListener.adapter.context.getPackageName());
                // Uses the path at the bound position in the adapter list, not the captured file;
                // both name the same file as long as the list has not changed since binding.
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(this.buttonListener.adapter.paths.get(buttonListener.position))));
                this.buttonListener.adapter.context.startActivity(Intent.createChooser(intent, "Share Image using"));
                return true;
            default:
                // Unknown item ids return false, so the click is not consumed here.
                return false;
        }
    }
}
