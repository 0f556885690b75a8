/*
 * Binds a list of AppItem rows to grid cells that all share one fixed size. onCreateViewHolder
 * inflates a cell and forces it to the width and height passed to the constructor.
 * onBindViewHolder fills in the name and icon and wires a tap that opens the item's link. The list
 * is held by reference, not copied, so changes the caller makes to it show only after a notify
 * call.
 */
package adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.R;

import java.util.ArrayList;

import model.AppItem;

/**
 * Grid cells of the more-apps list, each with the app's icon and name, of the given size. A tap
 * opens the app's link.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<AppItem> list;
    /**
     * Sizes given to every cell. A caller may pass a LayoutParams constant instead of pixels, as
     * S_SecondSplashActivity does with WRAP_CONTENT for the height.
     */
    private final int cellWidth;
    private final int cellHeight;

    public AppListAdapter(Context context, ArrayList<AppItem> list, int cellWidth, int cellHeight) {
        this.context = context;
        this.list = list;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.s_app_item, parent, false);
        // Replaces the size from the layout file so every cell gets the same width and height. For
        // example, a quarter of a 1080 px screen gives 270 px wide cells.
        view.setLayoutParams(new RecyclerView.LayoutParams(cellWidth, cellHeight));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AppItem item = list.get(position);
        holder.name.setText(item.getName());
        // Glide shows the launcher icon while the remote icon loads, and the request is tied to
        // the context's lifecycle.
        Glide.with(context).load(item.getIconUrl())
                .apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A link that no installed app can handle throws ActivityNotFoundException.
                    // The catch turns that into a toast instead of a crash.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the icon and name views once per inflated cell rather than on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_app_icon);
            name = view.findViewById(R.id.tv_app_name);
        }
    }
}
