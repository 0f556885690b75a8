/*
 * Checks two design widgets under Robolectric. CustomRecyclerView should show either itself or its
 * empty view according to its adapter's item count as inserts, removals, full changes and adapter
 * swaps arrive. CardFlipAnimator.flipCards should leave the chosen pair of views at fixed
 * rotations once its animation time has passed. A small in-test adapter backed by a plain list
 * drives the recycler view. Each step edits that list first and then sends the matching
 * notification, because the view re-reads the count only on a notification from its current
 * adapter or an explicit updateEmptyView call.
 */
package dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DesignTest {

    /**
     * Minimal adapter whose item count is the size of items. Tests edit items directly and must
     * then call a notify method themselves, because nothing here notifies on its own.
     */
    static class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<String> items = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is a bare TextView. The anonymous subclass is needed because
            // RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    @Test
    public void customRecyclerViewSwapsWithItsEmptyView() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // A null attribute set is passed because the view is built in code, not inflated.
        CustomRecyclerView list = new CustomRecyclerView(activity, null);
        View empty = new View(activity);
        ListAdapter adapter = new ListAdapter();
        list.setAdapter(adapter);
        list.setEmptyView(empty);
        // The adapter is already attached and empty, so setting the empty view applies visibility
        // at once: empty view shown, list gone.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        adapter.items.add("a");
        adapter.items.add("b");
        // A range insert of two items raises the count from 0 to 2, so the two views must trade
        // visibility.
        adapter.notifyItemRangeInserted(0, 2);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());

        adapter.items.clear();
        // Removing both items brings the count back to 0, which reverses the swap.
        adapter.notifyItemRangeRemoved(0, 2);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        adapter.items.add("c");
        // A whole-data change is observed as well, not only range events.
        adapter.notifyDataSetChanged();
        assertEquals(View.VISIBLE, list.getVisibility());

        // A new adapter is shown at once; the replaced one no longer drives the views.
        ListAdapter next = new ListAdapter();
        list.setAdapter(next);
        assertEquals(View.GONE, list.getVisibility());
        next.items.add("d");
        // This notification comes from the replaced adapter and is ignored. The new adapter's
        // added item was never announced, so the list stays gone until updateEmptyView re-reads
        // the count, which is now 1.
        adapter.notifyDataSetChanged();
        assertEquals(View.GONE, list.getVisibility());
        list.updateEmptyView();
        assertEquals(View.VISIBLE, list.getVisibility());

        // The empty view set first, then an adapter that has items.
        CustomRecyclerView other = new CustomRecyclerView(activity, null);
        other.setEmptyView(empty);
        // Order does not matter: attaching an adapter that already holds one item after the empty
        // view still shows the list.
        other.setAdapter(next);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, other.getVisibility());
    }

    @Test
    public void flipCardsTurnsTheChosenPair() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Runs the forward case (backVisible true) and the reverse case once each, with fresh
        // views every time.
        for (boolean backVisible : new boolean[]{true, false}) {
            View back = new View(activity);
            View front = new View(activity);
            CardFlipAnimator.flipCards(activity, back, front, backVisible);
            // Forward: back turns in from the left, front out to the right (to -180);
            // reverse: back out to the left (to 180), front in from the right.
            ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
            // The 0.01 tolerance absorbs float rounding in the final animated rotation values.
            assertEquals(backVisible ? 0f : 180f, back.getRotationY(), 0.01f);
            assertEquals(backVisible ? -180f : 0f, front.getRotationY(), 0.01f);
            // Only requires the two final alphas to differ; no particular values are checked.
            assertNotEquals(back.getAlpha(), front.getAlpha(), 0f);
        }
    }
}
