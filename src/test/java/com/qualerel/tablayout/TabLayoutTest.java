/*
 * Robolectric tests for the tab widget. The first wires a TabLayout to a TabContentSelectManager,
 * an OnTabItemStateChangedListener and a two-title adapter. It then selects positions and checks
 * which content fragments, tagged by title and placed in the R.id.tab_container view, are shown or
 * hidden, and which events the listener got. The second bypasses the layout and drives the
 * adapter's click handling on a bound view holder to tell single clicks from double clicks.
 */
package com.qualerel.tablayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class TabLayoutTest {
    /**
     * The titles double as the tags that the content fragments are looked up by.
     */
    private static final String[] TITLES = {"ui1_tab_a", "ui1_tab_b"};

    static class Adapter extends TabAdapter<RecyclerView.ViewHolder> {
        @Override
        public String getItemTitle(int position) {
            // Out-of-range positions get a null title instead of an exception.
            return position >= 0 && position < TITLES.length ? TITLES[position] : null;
        }

        @Override
        public Bundle getItemArguments(int position) {
            // Each tab's fragment receives its position; the first test reads it back as 0.
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            return bundle;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Anonymous subclass because ViewHolder is abstract; a bare TextView is enough for
            // click tests.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
        }

        @Override
        public int getItemCount() {
            return TITLES.length;
        }
    }

    @Test
    public void selectingTabsSwitchesTheirContentFragments() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The container must carry R.id.tab_container; the test expects the tab fragment's view to
        // be its direct child.
        container.setId(R.id.tab_container);
        activity.setContentView(container);
        // An empty attribute set, so the layout starts with its defaults.
        TabLayout tabs = new TabLayout(activity, Robolectric.buildAttributeSet().build());
        TabContentSelectManager manager = new TabContentSelectManager(activity.getSupportFragmentManager());
        List<String> events = new ArrayList<>();
        tabs.setTabManager(manager);
        tabs.setTabItemSelectedListener(new OnTabItemStateChangedListener() {
            @Override
            public void onTabItemSelected(@NonNull Fragment fragment, int position) {
                events.add("selected " + position);
            }

            @Override
            public void onTabItemUnselected(@NonNull Fragment fragment, int position) {
                events.add("unselected " + position);
            }

            @Override
            public void onTabItemReselected(@NonNull Fragment fragment, int position) {
                events.add("reselected " + position);
            }

            @Override
            public void onTabItemDoubleClick(@NonNull Fragment fragment, int position) {
                events.add("double " + position);
            }
        });
        tabs.setAdapter(new Adapter());

        tabs.setSelectedPosition(0);
        Fragment first = activity.getSupportFragmentManager().findFragmentByTag("ui1_tab_a");
        // The fragment made for position 0 is expected to be an EmptyFragment inside the
        // container, holding the adapter's arguments.
        assertTrue(first instanceof EmptyFragment);
        assertSame(container, first.getView().getParent());
        assertEquals(0, first.getArguments().getInt("position"));

        tabs.setSelectedPosition(1);
        Fragment second = activity.getSupportFragmentManager().findFragmentByTag("ui1_tab_b");
        // Switching tabs hides the old fragment instead of removing it, so it can be shown again
        // unchanged.
        assertTrue(first.isHidden());
        assertFalse(second.isHidden());

        // Selecting the current tab again adds only a "reselected" event and changes no
        // visibility.
        tabs.setSelectedPosition(1);
        tabs.setSelectedPosition(0);
        assertFalse(first.isHidden());
        assertTrue(second.isHidden());
        // The manager's current fragment tracks the last selection.
        assertSame(first, manager.getCurrentFragment());
        // Each switch reports the old tab's unselect before the new tab's select; the very first
        // selection has no unselect.
        assertEquals(List.of("selected 0", "unselected 0", "selected 1", "reselected 1", "unselected 1", "selected 0"), events);
    }

    @Test
    public void aSecondTapWithinHalfASecondIsADoubleClickAndAThirdStartsOver() {
        Adapter adapter = new Adapter();
        List<String> events = new ArrayList<>();
        adapter.addOnItemClickListener(p -> {
            events.add("click " + p);
            return Unit.INSTANCE;
        });
        adapter.addOnItemDoubleClickListener(p -> {
            events.add("double " + p);
            return Unit.INSTANCE;
        });
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(org.robolectric.RuntimeEnvironment.getApplication()), 0);
        // Binding at position 1 makes every listener call below receive 1.
        adapter.onBindViewHolder(holder, 1);
        holder.itemView.performClick();
        holder.itemView.performClick();
        // No time passes between taps: the second falls within half a second of the first and
        // counts as a double click, and the third begins a new sequence and counts as a click.
        holder.itemView.performClick();
        assertEquals(List.of("click 1", "double 1", "click 1"), events);
    }
}
