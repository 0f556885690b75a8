/*
 * Binds video file paths to grid rows that each show a thumbnail, the file name and a formatted
 * size. The popup button shares the row's file as video through a chooser. Tapping the thumbnail
 * opens image paths in a full-screen zoom dialog and sends other paths to an external player.
 * Deletion goes through VideoDeleteButtonListener and VideoDeleteConfirmListener, which read this
 * adapter's context and paths and remove entries from the list in place. That list is the one
 * CreationPictureFragment scanned into, so both sides see every change.
 */
package dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.MyCreation;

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

public class CreationVideoAdapter extends RecyclerView.Adapter<CreationVideoAdapter.VideoViewHolder> {

    /**
     * Held by reference: the fragment's mediaPaths list and this list are one object.
     */
    ArrayList<String> paths;
    ArrayList<String> selectedPaths = new ArrayList<>();
    Context context;


    public CreationVideoAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    /**
     * Integer-divides by 1024 up to twice and then adds thousands separators. For example, 1572864
     * bytes gives 1536 KB, which is still at least 1024, so it becomes "1 MB". A value of 1023
     * stays "1023" with no suffix. The KB step never exceeds 1023, so only MB values of 1000 or
     * more get commas, such as 2048 MB becoming "2,048 MB".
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

        // Commas go in from the right every three digits, and each insert lands left of the next
        // offset: "1234567" becomes "1234,567" and then "1,234,567".
        int commaOffset = resultBuffer.length() - 3;
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }

        if (suffix != null) resultBuffer.append(suffix);
        return resultBuffer.toString();


    }


    @Override
    public void onBindViewHolder(VideoViewHolder holder, final int position) {

        // Shows the launcher icon while Glide loads the thumbnail from the file path, then
        // center-crops it to the view.
        Glide.with(context)
                .load(paths.get(position))
                .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher).centerCrop())
                .into(holder.thumbnail);
        holder.nameText.setText(new File(paths.get(position)).getName());

        String sizeStr = formatSize(new File(paths.get(position)).length());
        holder.sizeText.setText(sizeStr);
        // The path is read from the list when the click happens, at the position captured during
        // binding.
        holder.popupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =  new Intent ( Intent.ACTION_SEND);
                intent.setType ("video/*");
                // The shared text is the app name followed by a store link built from this
                // package's name.
                intent.putExtra (Intent.EXTRA_TEXT, context.getResources().getString(R.string.app_name)+" Create By : https://play.google.com/store/apps/details?id=" + context.getPackageName());
                intent.putExtra (Intent.EXTRA_STREAM, Uri.fromFile(new File(paths.get(position))));
                context.startActivity(Intent.createChooser (intent, "Share Video using"));
            }
        });
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                File fileImg = new File(paths.get(position));
                // Images are recognised by a substring match on the whole path, not by file type.
                if (fileImg.toString().contains(".jpg") ||
                        fileImg.toString().contains(".png") ||
                        fileImg.toString().contains(".jpeg")) {
                    final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#DF000000")));
                    dialog.getWindow().getAttributes().windowAnimations = R.style.s_DialogAnimation;
                    // Must run before setContentView, because Android rejects window feature
                    // requests once content has been added.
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
                    // Every path not matched as an image opens in an external app as video through
                    // a file Uri.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(fileImg), "video/*");
                    context.startActivity(intent);
                }

            }
        });
        // The captured position stays correct only until the list changes; the confirm listener
        // rebinds every row after a removal.
        holder.deleteButton.setOnClickListener(new VideoDeleteButtonListener(this, position));

    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated layout must contain every id that VideoViewHolder looks up.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.s_video_mycreation_item, parent, false);
        return new VideoViewHolder(v);
    }


    @Override
    public int getItemCount() {
        return paths.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        FrameLayout frameLayout;
        ImageView deleteButton, thumbnail;
        TextView nameText, sizeText;
        ImageView popupButton;

        public VideoViewHolder(View itemView) {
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
