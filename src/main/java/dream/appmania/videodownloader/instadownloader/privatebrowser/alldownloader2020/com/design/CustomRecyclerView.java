/*
 * RecyclerView that toggles an optional empty view against itself based on the adapter's item
 * count. setAdapter moves one observer from the old adapter to the new one, and the observer
 * refreshes the state on full changes, inserts and removals; range-changed and move events leave
 * the count alone.
 */
package dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.design;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CustomRecyclerView extends RecyclerView {

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void setAdapter(Adapter adapter) {
        // Read before super replaces it so the observer can be detached; otherwise the old adapter
        // would keep refreshing this view.
        Adapter oldAdapter = getAdapter();
        super.setAdapter(adapter);
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        // Registering fires no callback, so the state is refreshed here.
        updateEmptyView();
    }

    private View emptyView;

    /**
     * Works before or after setAdapter; while emptyView is null, updateEmptyView changes nothing.
     */
    public void setEmptyView(View view) {
        emptyView = view;
        updateEmptyView();

    }

    // Shows the empty view instead of the list while the adapter has no items
    @SuppressLint("WrongConstant")
    public void updateEmptyView() {
        if (emptyView != null) {
            // A null adapter counts as empty, and the two visibilities are always opposite: with 0
            // items the empty view shows and the list hides.
            emptyView.setVisibility(getAdapter() == null || getAdapter().getItemCount() == 0 ? VISIBLE : View.GONE);
            setVisibility(getAdapter() == null || getAdapter().getItemCount() == 0 ? View.GONE : VISIBLE);
        }
    }

    private final AdapterDataObserver observer = new AdapterDataObserver() {

        @Override
        public void onChanged() {
            super.onChanged();
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            updateEmptyView();
        }
    };
}
