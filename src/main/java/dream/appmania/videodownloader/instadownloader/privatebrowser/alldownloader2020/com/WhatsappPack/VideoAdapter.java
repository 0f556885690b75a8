/*
 * Binds a list of video and gif files to rows showing a Glide thumbnail built from a file Uri and
 * the file name. Tapping a row starts WAStreamVideo with the file's path and name as extras, then
 * calls showInterstitialAd on the hosting activity, which must therefore be a WhatsappActivity.
 * The list is read by reference, so getItemCount follows its size.
 */
package dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.WhatsappPack;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.R;

import java.io.File;
import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
    Activity activity;
    private ArrayList<File> files;

    /**
     * Caches the thumbnail, name and clickable container from videos_item_view once per inflated
     * row.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView nameView;
        ImageView thumbnail;

        public VideoViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.videos_thumbnail);
            this.nameView = view.findViewById(R.id.save_video);
            this.container = view.findViewById(R.id.main_rel1);
        }
    }

    public VideoAdapter(ArrayList<File> files, Activity activity) {
        this.files = files;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        // Captured by the listener below; binding again replaces the listener, so a reused row
        // opens the file it now shows.
        final File file = this.files.get(position);
        // For a local video Uri Glide decodes a frame to use as the thumbnail; loading into the
        // same ImageView again cancels the earlier request.
        Glide.with(this.activity).load(Uri.fromFile(file)).into(holder.thumbnail);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VideoAdapter.this.activity, WAStreamVideo.class);
                intent.putExtra("video_url", file.getAbsolutePath());
                intent.putExtra("CurrentFile", file.toString());
                intent.putExtra("FileName", file.getName());
                VideoAdapter.this.activity.startActivity(intent);
                ((WhatsappActivity) VideoAdapter.this.activity).showInterstitialAd();
            }
        });
        holder.nameView.setText(file.getName());
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row gets layout params.
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.videos_item_view, parent, false));
    }

    @Override
    public int getItemCount() {
        return this.files.size();
    }
}
