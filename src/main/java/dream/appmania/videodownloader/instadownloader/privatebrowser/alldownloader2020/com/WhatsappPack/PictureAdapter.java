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

/**
 * Shows a thumbnail and name for each file; a tap opens WAPreviewpix for that file. The list is
 * held by reference, not copied.
 */
public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureViewHolder> {
    private Activity activity;
    private ArrayList<File> files;

    public class PictureViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        TextView nameView;
        ImageView thumbnail;

        public PictureViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.pictures_thumbnail);
            this.nameView = (TextView) view.findViewById(R.id.save_picture);
            this.container = (RelativeLayout) view.findViewById(R.id.main_rel);
        }
    }

    public PictureAdapter(ArrayList<File> arrayList, Activity activity2) {
        this.files = arrayList;
        this.activity = activity2;
    }

    @Override
    public void onBindViewHolder(PictureViewHolder pictureViewHolder, int i) {
        // Captured as final so the click listener opens the file bound at this position.
        final File file = this.files.get(i);
        Glide.with(this.activity).load(file.getAbsolutePath()).into(pictureViewHolder.thumbnail);
        pictureViewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host activity must be a WhatsappActivity, because the handler casts to it
                // after starting the preview.
                Intent intent = new Intent(PictureAdapter.this.activity, WAPreviewpix.class);
                // The extras are keyed video_url, CurrentFile and FileName. The first two carry
                // the same absolute path.
                intent.putExtra("video_url", file.getAbsolutePath().toString());
                intent.putExtra("CurrentFile", file.toString());
                intent.putExtra("FileName", file.getName().toString());
                PictureAdapter.this.activity.startActivity(intent);
                ((WhatsappActivity) PictureAdapter.this.activity).showInterstitialAd();
            }
        });
        // Selected so the name can scroll if its layout uses marquee ellipsizing.
        pictureViewHolder.nameView.setSelected(true);
        pictureViewHolder.nameView.setText(file.getName());
    }

    @Override
    public PictureViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PictureViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pictures_item_view, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.files.size();
    }
}
