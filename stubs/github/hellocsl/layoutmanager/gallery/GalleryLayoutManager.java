/*
 * Stand-in for the gallery layout manager library (github.hellocsl.layoutmanager.gallery, not
 * served by any registry): only what the app calls. A one-row list, laid out by RecyclerView's own
 * LinearLayoutManager, whose item nearest the middle is snapped to the middle and reported as the
 * selected one; each item is handed to the transformer with its distance from the middle.
 */
package github.hellocsl.layoutmanager.gallery;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class GalleryLayoutManager extends LinearLayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /** Changes an item's look from its distance to the middle: 0 in the middle, -1/1 one item away. */
    public interface ItemTransformer {
        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position);
    }

    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private RecyclerView recyclerView;
    private ItemTransformer itemTransformer;
    private OnItemSelectedListener onItemSelectedListener;
    private int pendingPosition = RecyclerView.NO_POSITION;
    private int selectedPosition = RecyclerView.NO_POSITION;

    public GalleryLayoutManager(int orientation) {
        super(null, orientation == VERTICAL ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false);
    }

    /** Becomes the list's layout manager with the item at selectedPosition in the middle. */
    public void attach(RecyclerView recyclerView, int selectedPosition) {
        this.recyclerView = recyclerView;
        this.pendingPosition = Math.max(0, selectedPosition);
        recyclerView.setLayoutManager(this);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportSelected();
                }
            }
        });
    }

    public void setItemTransformer(ItemTransformer itemTransformer) {
        this.itemTransformer = itemTransformer;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public int getCurrentSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (pendingPosition != RecyclerView.NO_POSITION && getItemCount() > 0 && getWidth() > 0) {
            // Puts the item in the middle once the list's width is known.
            int itemSize = getOrientation() == HORIZONTAL ? itemWidth(recycler) : 0;
            int side = getOrientation() == HORIZONTAL ? getWidth() : getHeight();
            scrollToPositionWithOffset(Math.min(pendingPosition, getItemCount() - 1), (side - itemSize) / 2);
        }
        super.onLayoutChildren(recycler, state);
    }

    private int itemWidth(RecyclerView.Recycler recycler) {
        View view = recycler.getViewForPosition(Math.min(pendingPosition, getItemCount() - 1));
        measureChildWithMargins(view, 0, 0);
        int width = getDecoratedMeasuredWidth(view);
        recycler.recycleView(view);
        return width;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (pendingPosition != RecyclerView.NO_POSITION && getChildCount() > 0) {
            pendingPosition = RecyclerView.NO_POSITION;
        }
        transformItems();
        reportSelected();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformItems();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        transformItems();
        return scrolled;
    }

    private void transformItems() {
        if (itemTransformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            itemTransformer.transformItem(this, child, fraction(child));
        }
    }

    /** The item's distance from the middle in item sizes, between -1 and 1. */
    private float fraction(View child) {
        boolean horizontal = getOrientation() == HORIZONTAL;
        float middle = horizontal ? getWidth() / 2f : getHeight() / 2f;
        float childMiddle = horizontal ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
                : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
        float size = horizontal ? getDecoratedMeasuredWidth(child) : getDecoratedMeasuredHeight(child);
        if (size <= 0) {
            return 0;
        }
        return Math.max(-1f, Math.min(1f, (childMiddle - middle) / size));
    }

    private void reportSelected() {
        if (recyclerView == null || getChildCount() == 0) {
            return;
        }
        View middle = snapHelper.findSnapView(this);
        if (middle == null) {
            return;
        }
        int position = getPosition(middle);
        if (position != selectedPosition) {
            selectedPosition = position;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(recyclerView, middle, position);
            }
        }
    }
}
