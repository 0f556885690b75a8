/*
 * Shows the popup menu for one CreationImageAdapter row, anchored to that row's popup button. Item
 * choices go to PopupMenuItemListener, which reaches the adapter, position and file through the
 * final fields kept here.
 */
package dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.MyCreation;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.R;

import java.io.File;

class PopupButtonListener implements View.OnClickListener {
    final CreationImageAdapter adapter;
    final CreationImageAdapter.ImageViewHolder holder;
    final int position;
    /**
     * Built at bind time from the row's path; the menu listener tests this file's name to decide
     * whether it is an image.
     */
    final File file;

    PopupButtonListener(CreationImageAdapter adapter, CreationImageAdapter.ImageViewHolder holder, int position, File file) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popup = new PopupMenu(this.adapter.context, this.holder.popupButton);
        popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenuItemListener(this));
        popup.show();
    }
}
