/*
 * Binds a list of image files to grid cells, each showing a Glide-loaded thumbnail and the file
 * name. A tap on a cell starts WAPreviewpix with the file's path and name as extras, then calls
 * showInterstitialAd on the hosting activity. The list is kept by reference and never changed
 * here, so getItemCount reports whatever it holds.
 */
package dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.WhatsappPack;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.R;

import java.io.File;
import java.util.ArrayList;

public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureViewHolder> {
    /**
     * Serves as Glide's lifecycle owner and as the context for starting the preview; the click
     * handler casts it to WhatsappActivity, so it must be one.
     */
    private Activity activity;
    private ArrayList<File> files;

    /**
     * Looks up the three child views once per inflated cell so each bind reuses them.
     */
    public class PictureViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        TextView nameView;
        ImageView thumbnail;

        public PictureViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.pictures_thumbnail);
            this.nameView = view.findViewById(R.id.save_picture);
            this.container = view.findViewById(R.id.main_rel);
        }
    }

    public PictureAdapter(ArrayList<File> files, Activity activity) {
        this.files = files;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(PictureViewHolder holder, int position) {
        // Final so the click listener can capture it; each bind replaces the listener, so a
        // recycled holder opens the file it now shows.
        final File file = this.files.get(position);
        Glide.with(this.activity).load(file.getAbsolutePath()).into(holder.thumbnail);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PictureAdapter.this.activity, WAPreviewpix.class);
                // video_url and CurrentFile both carry the file's path, while FileName carries
                // only its name.
                intent.putExtra("video_url", file.getAbsolutePath());
                intent.putExtra("CurrentFile", file.toString());
                intent.putExtra("FileName", file.getName());
                PictureAdapter.this.activity.startActivity(intent);
                ((WhatsappActivity) PictureAdapter.this.activity).showInterstitialAd();
            }
        });
        // Selection is what lets a TextView scroll its text when the layout uses marquee
        // ellipsizing.
        holder.nameView.setSelected(true);
        holder.nameView.setText(file.getName());
    }

    @Override
    public PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the cell itself; parent is still passed
        // so the cell gets layout params.
        return new PictureViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pictures_item_view, parent, false));
    }

    @Override
    public int getItemCount() {
        return this.files.size();
    }
}
