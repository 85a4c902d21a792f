/*
 * Draws a copy of the current section's header row over the top of the list as it scrolls. After
 * the children are drawn, it searches back from the first visible row for the nearest header. It
 * draws that row's view at the top unless the header itself is fully in view. The copied view is
 * fetched from the adapter, measured and laid out only when the header position changes. A
 * data-set observer clears the cached position so that a data change forces a fresh copy.
 */
package com.qualerel.widget.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps the header of the section being scrolled through drawn at its top. The
 * adapter tells which rows are section headers by implementing {@link PinnedSectionListAdapter}.
 */
public class PinnedSectionListView extends ListView {

    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private View pinnedView;
    /**
     * The header position the cached pinnedView was built for; -1 means that nothing is pinned.
     */
    private int pinnedPosition = -1;

    private final DataSetObserver pinnedObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Clearing the position forces the next draw to fetch the header view again with the
            // changed data.
            pinnedPosition = -1;
        }

        @Override
        public void onInvalidated() {
            pinnedPosition = -1;
        }
    };

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer moves to the new adapter, so changes in an adapter that is no longer shown
        // stop resetting the pin.
        ListAdapter old = getAdapter();
        if (old != null) {
            old.unregisterDataSetObserver(pinnedObserver);
        }
        if (adapter != null) {
            adapter.registerDataSetObserver(pinnedObserver);
        }
        pinnedView = null;
        pinnedPosition = -1;
        super.setAdapter(adapter);
    }

    /** The position of the header row pinned now, or -1. */
    public int getPinnedPosition() {
        return pinnedPosition;
    }

    private int findSectionHeader(int fromPosition) {
        ListAdapter adapter = getAdapter();
        if (!(adapter instanceof PinnedSectionListAdapter)) {
            return -1;
        }
        PinnedSectionListAdapter sections = (PinnedSectionListAdapter) adapter;
        // Starts at fromPosition, clamped to the last row, and walks up: with headers at 0 and 5,
        // a first visible row of 7 gives 5; an empty adapter skips the loop and gives -1.
        for (int position = Math.min(fromPosition, adapter.getCount() - 1); position >= 0; position--) {
            if (sections.isItemViewTypePinned(adapter.getItemViewType(position))) {
                return position;
            }
        }
        return -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The copy is drawn after the children, so it covers whatever rows scroll under it.
        super.dispatchDraw(canvas);
        int first = getFirstVisiblePosition();
        View firstChild = getChildAt(0);
        int header = findSectionHeader(first);
        // the header row still shown in full at the top needs no copy
        if (header < 0 || (header == first && firstChild != null && firstChild.getTop() >= getPaddingTop())) {
            // The cached view is kept for reuse as convertView; only the position is cleared, so
            // the next pin rebuilds it.
            pinnedPosition = -1;
            return;
        }
        if (header != pinnedPosition || pinnedView == null) {
            // The old pinned view is handed back as convertView so that the adapter can reuse it.
            pinnedView = getAdapter().getView(header, pinnedView, this);
            // The width is exactly the list's width inside its padding, and the height is left
            // unspecified so the header takes its natural height.
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            pinnedView.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
            pinnedPosition = header;
        }
        canvas.save();
        // Moves the canvas to the top-left inside the padding, since the view was laid out at the
        // origin.
        canvas.translate(getPaddingLeft(), getPaddingTop());
        pinnedView.draw(canvas);
        canvas.restore();
    }
}
