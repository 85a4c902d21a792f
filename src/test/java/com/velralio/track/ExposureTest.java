/*
 * Checks exposure reporting, first on ExposureManager alone and then through
 * RecyclerViewExposureManager over a laid-out list. Reports go to a Kotlin function that takes a
 * type and an ExposureEntity, so the Java lambdas return Unit.INSTANCE. In the reports, type 2
 * marks a child and type 1 the parent. Leaving the range reports a child, and parentOut reports
 * the parent followed by every child still held.
 */
package com.velralio.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velralio.track.exposure.ExposureManager;
import com.velralio.track.exposure.RecyclerViewExposureManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExposureTest {
    /** Children seen long enough are reported when they leave the range; pausing closes the parent first. */
    @Test
    public void exposureManagerReportsLeavingChildren() {
        List<String> events = new ArrayList<>();
        // Built with 0; in this test, none of the added children is left unreported.
        ExposureManager manager = new ExposureManager(0);
        for (int i = 1; i <= 3; i++) {
            // Positions 1 to 3 come in, each with an entity carrying the same position.
            manager.childIn(i, new com.velralio.track.exposure.ExposureEntity(i, 0));
        }
        // Keeps positions 2 to 3 in range, so only position 1 leaves, which gives the event 2:1.
        manager.childOutRange(2, 3, (type, entity) -> {
            events.add(type + ":" + entity.getPosition());
            return kotlin.Unit.INSTANCE;
        });
        // Reports the parent (1:0), then the two children still held; afterwards the manager holds
        // no children.
        manager.parentOut((type, entity) -> {
            events.add(type + ":" + entity.getPosition());
            return kotlin.Unit.INSTANCE;
        });
        assertEquals(List.of("2:1", "1:0", "2:2", "2:3"), events);
        assertTrue(manager.isChildEmpty());
    }

    /** A shown list reports its visible items, and closing the list reports them as exposed. */
    @Test
    public void recyclerViewItemsOnScreenAreExposed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                // Each item is 100 px tall; together with the 450 px list, this fixes which items
                // are visible.
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(item) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // Far more items than fit, so only the leading items are laid out.
                return 50;
            }
        });
        activity.setContentView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 450));
        // Runs the layout pass so the visible children exist before reporting.
        shadowOf(Looper.getMainLooper()).idle();

        List<Integer> exposed = new ArrayList<>();
        // 0.8f is the share of an item that must be visible for it to count.
        RecyclerViewExposureManager exposure = new RecyclerViewExposureManager(list, 0.8f, 0L);
        exposure.setExposureListener((type, entity) -> {
            // Only child reports are kept; the parent report is ignored.
            if (type == ExposureManager.TYPE_CHILD) {
                exposed.add(entity.getPosition());
            }
            return kotlin.Unit.INSTANCE;
        });
        // Takes in the items on screen; parentOut then reports them as exposed.
        exposure.reportExposure();
        exposure.getExposureManager().parentOut(exposure.getExposureListener());
        // items 0-3 are fully shown; item 4 shows 50 of its 100 px, under the 80 % needed
        assertEquals(List.of(0, 1, 2, 3), exposed);
    }
}
