/*
 * Only one set exists per tracker, so a position is counted once for the tracker's lifetime,
 * across every list it is bound to.
 */
package app.util2;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

/**
 * Records which rows of a list have been shown: when scrolling stops, each visible position is
 * counted once.
 */
public class ExposureTracker {
    private final Set<Integer> exposed = new HashSet<>();

    public void bindScrollListener(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                // Works only with a LinearLayoutManager or a subclass such as GridLayoutManager;
                // other managers and non-idle states are ignored.
                if (newState != RecyclerView.SCROLL_STATE_IDLE || !(rv.getLayoutManager() instanceof LinearLayoutManager)) {
                    return;
                }
                LinearLayoutManager manager = (LinearLayoutManager) rv.getLayoutManager();
                int first = manager.findFirstVisibleItemPosition();
                int last = manager.findLastVisibleItemPosition();
                // With nothing visible, first is -1 (NO_POSITION), hence the max with 0. For
                // example, first 3 and last 6 with 5 items checks positions 3 and 4.
                for (int i = Math.max(first, 0); i <= last && i < adapter.getItemCount(); i++) {
                    // add returns false for a position already counted, so each position is logged
                    // only once.
                    if (exposed.add(i)) {
                        Log.d("exposure", "item " + i + " type " + adapter.getItemViewType(i));
                    }
                }
            }
        });
    }
}
