/*
 * Shows DownloadItem rows and keeps a set of selected positions for a multi-select mode. Taps and
 * long presses go to an ItemListener by position, and the owner decides what they mean and when to
 * call toggleSelection. Selection is keyed by position, not by item. So removeItem and updateData
 * neither move nor drop the marks, and only clearSelections or toggleSelection change them. The
 * item list is held by reference, and updateData rewrites it in place.
 */
package adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.R;
import model.DownloadItem;

/**
 * Rows of the stored downloads (name, progress, status), with a set of selected positions.
 */
public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.RowHolder> {

    /**
     * The callbacks get the holder's adapter position as read at the moment of the touch. That
     * value can be NO_POSITION (-1) while a removal is still pending layout.
     */
    public interface ItemListener {
        void onItemClick(int position);

        void onItemLongClick(int position);

        void onSelectionToggle(int position);
    }

    private final Context context;
    private final List<DownloadItem> items;
    private final ItemListener listener;
    /**
     * Positions marked as selected. Only true values are ever stored, so size() equals the number
     * of selected rows.
     */
    private final SparseBooleanArray selectedItems = new SparseBooleanArray();

    public DownloadAdapter(Context context, List<DownloadItem> items, ItemListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.download_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RowHolder holder, int position) {
        DownloadItem item = items.get(position);
        holder.name.setText(item.getName());
        holder.progress.setProgress(item.getProgress());
        // The status code indexes the download_status string array. For example, status 0 with
        // progress 42 shows the first label followed by " 42%". A status outside the array's
        // bounds throws.
        holder.status.setText(context.getResources().getStringArray(R.array.download_status)[item.getStatus()]
                + " " + item.getProgress() + "%");
        // Set on every bind because a recycled view keeps the activated state of the row it showed
        // last.
        holder.itemView.setActivated(selectedItems.get(position, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time instead of using the captured position, since
                // the row may have moved after it was bound.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemLongClick(holder.getAdapterPosition());
                // Returning true consumes the long press, so the click listener does not also fire
                // for it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Replaces the rows with the given downloads. */
    public void updateData(List<DownloadItem> downloads) {
        // Clearing and refilling keeps the same list object the adapter was built with. The
        // argument must not be that same list, or clear would empty it before addAll copies
        // anything.
        items.clear();
        items.addAll(downloads);
        notifyDataSetChanged();
    }

    public void toggleSelection(int position) {
        // Unselecting deletes the key rather than storing false, which keeps getSelectedItemCount
        // equal to the number of selected rows.
        if (selectedItems.get(position, false))
            selectedItems.delete(position);
        else
            selectedItems.put(position, true);
        // Rebinds only that row, which refreshes its activated state.
        notifyItemChanged(position);
    }

    public void clearSelections() {
        selectedItems.clear();
        // Rebinds every row, because any of them may have been shown as selected.
        notifyDataSetChanged();
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    /** The selected positions, lowest first. */
    public List<Integer> getSelectedItems() {
        // SparseBooleanArray keeps its keys in ascending order, so the result comes out lowest
        // first. For example, toggling 5 and then 2 gives [2, 5].
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < selectedItems.size(); i++)
            positions.add(selectedItems.keyAt(i));
        return positions;
    }

    public void removeItem(int position) {
        // Removes the item from the held list, so the caller's list shrinks too. Selected
        // positions are not shifted to follow it.
        items.remove(position);
        notifyItemRemoved(position);
    }

    /** Redraws every row from its current data. */
    public void resetState() {
        notifyDataSetChanged();
    }

    /**
     * Holds the name, progress bar and status views of one row, looked up once per inflated view.
     */
    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ProgressBar progress;
        final TextView status;

        RowHolder(View view) {
            super(view);
            name = view.findViewById(R.id.download_name);
            progress = view.findViewById(R.id.download_progress);
            status = view.findViewById(R.id.download_status);
        }
    }
}
