/*
 * Binds a list of file paths to grid rows that each show a thumbnail, the file name and a
 * formatted size, and wires each row's buttons. Tapping the thumbnail opens image paths in a
 * full-screen zoom dialog and sends every other path to an external viewer as video. The popup
 * button goes through PopupButtonListener and PopupMenuItemListener for the wallpaper and share
 * actions. The delete button goes through DeleteButtonListener and DeleteConfirmListener. Those
 * helpers read this adapter's context, paths and dialogBuilder fields directly, so the paths list
 * is state they share and change in place.
 */
package dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.MyCreation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.R;

import java.io.File;
import java.util.ArrayList;

public class CreationImageAdapter extends RecyclerView.Adapter<CreationImageAdapter.ImageViewHolder> {

    /**
     * Kept by reference, so removals made by the delete helpers also change the caller's list.
     */
    ArrayList<String> paths;
    ArrayList<String> selectedPaths = new ArrayList<>();
    Context context;
    /**
     * Assigned by PopupMenuItemListener each time it builds the wallpaper prompt.
     */
    AlertDialog.Builder dialogBuilder;

    public CreationImageAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    /**
     * Scales bytes to KB, then to MB, using integer division, so fractions are dropped, and then
     * groups the digits in threes. For example, 500 gives "500", 1536 gives "1 KB", and 2147483648
     * gives 2097152 KB and then "2,048 MB". A value of 0, which is File.length for a missing file,
     * gives "0" with no suffix.
     */
    public static String formatSize(long size) {
        String suffix = null;

        if (size >= 1024) {
            suffix = " KB";
            size /= 1024;
            if (size >= 1024) {
                suffix = " MB";
                size /= 1024;
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

        // Commas are inserted from the right, and each insert lands left of the next offset, so no
        // offset shifts: "1234567" becomes "1234,567" and then "1,234,567".
        int commaOffset = resultBuffer.length() - 3;
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }

        if (suffix != null) resultBuffer.append(suffix);
        return resultBuffer.toString();


    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {

        // Shows the launcher icon until the file is loaded, then center-crops the result to fill
        // the thumbnail view.
        Glide.with(context)
                .load(paths.get(position))
                .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher).centerCrop())
                .into(holder.thumbnail);
        holder.nameText.setText(new File(paths.get(position)).getName());

        File file = new File(paths.get(position));
        String sizeStr = formatSize(file.length());
        holder.sizeText.setText(sizeStr);
        // Listeners capture the position at bind time, so it stays valid only until the list
        // changes; DeleteConfirmListener calls notifyDataSetChanged, which rebinds every row with
        // its current position.
        holder.popupButton.setOnClickListener(new PopupButtonListener(this, holder, position, file));
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File fileImg = new File(paths.get(position));
                // The type is decided by a substring match on the whole path, so ".jpg" appearing
                // anywhere in the path counts as an image.
                if (fileImg.toString().contains(".jpg") ||
                        fileImg.toString().contains(".png") ||
                        fileImg.toString().contains(".jpeg")) {
                    final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#DF000000")));
                    dialog.getWindow().getAttributes().windowAnimations = R.style.s_DialogAnimation;
                    // Android requires requestWindowFeature to run before setContentView, so this
                    // call must stay above the content being set.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.cancel();
                    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    dialog.setContentView(R.layout.s_creation_image);
                    ImageView imZoom = dialog.findViewById(R.id.iv_creationzoom);
                    Glide.with(context)
                            .load(paths.get(position))
                            .into(imZoom);
                    dialog.show();
                } else {
                    // Any path not matched as an image is handed to an external app as video
                    // through a file Uri.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(fileImg), "video/*");
                    context.startActivity(intent);
                }
            }
        });
        holder.deleteButton.setOnClickListener(new DeleteButtonListener(this, position));

    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated layout must contain every id that ImageViewHolder looks up.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.s_mycreation_item, parent, false);
        return new ImageViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        FrameLayout frameLayout;
        ImageView deleteButton, thumbnail;
        TextView nameText, sizeText;
        ImageView popupButton;

        public ImageViewHolder(View itemView) {
            super(itemView);
            frameLayout = itemView.findViewById(R.id.fl_creation_main);
            deleteButton = itemView.findViewById(R.id.ic_delete);
            thumbnail = itemView.findViewById(R.id.iv_img);
            nameText = itemView.findViewById(R.id.text_name);
            sizeText = itemView.findViewById(R.id.txt_size);
            popupButton = itemView.findViewById(R.id.ic_popup);
        }
    }


}
