/*
 * Draws a copy of the nearest pinned-type item at the top of a RecyclerView laid out by a
 * LinearLayoutManager, and pushes it up as the next pinned item scrolls into it. onDraw calls
 * updatePinnedView, which syncs the adapter and its data observer, walks back from the first
 * visible position to the closest pinned item, and binds and lays out a detached view for it only
 * when that position changes. onDraw then works out an upward offset and clips the canvas so
 * children draw only below the header. onDrawOver unwinds that clip and draws the header at the
 * offset. The clip bounds, offset and save count pass from onDraw to onDrawOver, so onDraw must
 * run first in each frame.
 */
package com.qualerel.widget.recyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * restrained pinned decoration support only {@linkplain LinearLayoutManager}.
 */
@SuppressWarnings({"rawtypes", "unused", "unchecked"})
public class RecyclerPinnedDecoration extends RecyclerView.ItemDecoration {
    // Each method first passes its call to PatchProxy with this field; when the returned result is
    // supported, the method returns that result and skips its own body.
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String logTag = getClass().getSimpleName();

    public interface PinnedHeaderAdapter {
        /**
         * @param viewType a pinned view type.
         * @return returns true if pinned the specific view type, otherwise returns false.
         */
        boolean isPinnedViewType(int viewType);
    }

    // Holds the parent's adapter only when it implements PinnedHeaderAdapter; otherwise null,
    // which turns pinning off.
    private RecyclerView.Adapter adapter = null;

    private View pinnedView = null;

    // NO_POSITION means no header is cached, so the next draw rebuilds it whenever a pinned
    // position is found.
    private int pinnedPosition = RecyclerView.NO_POSITION;
    // Written by onDraw and read by onDrawOver in the same frame, together with the two fields
    // below.
    private Rect clipBounds;
    private int pinnedOffset;
    private int clipSaveCount;

    // Caches isPinnedViewType answers per view type; only resetPinnedState clears it, so data
    // changes keep it.
    private Map<Integer, Boolean> pinnedTypeCache = new HashMap<>();

    // A data change may rebind the pinned position, so the cached header is rebuilt on the next
    // draw.
    private final RecyclerView.AdapterDataObserver pinnedObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            pinnedPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Every range callback funnels into onChanged, so any change, even one far from the
            // header, forces a rebuild.
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    };

    private void syncAdapter(RecyclerView parent) {
        if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 38704, new Class[]{RecyclerView.class}, void.class).isSupported) {
            return;
        }
        RecyclerView.Adapter parentAdapter = parent.getAdapter();
        // Reference comparison; the old adapter is unregistered before the new one is registered,
        // so the old adapter's changes stop resetting this decoration.
        if (adapter != parentAdapter) {
            resetPinnedState();
            if (adapter != null) {
                adapter.unregisterAdapterDataObserver(pinnedObserver);
            }
            adapter = parentAdapter instanceof PinnedHeaderAdapter ? parentAdapter : null;
            if (adapter != null) {
                adapter.registerAdapterDataObserver(pinnedObserver);
            }
        }
    }

    // The header is rebuilt only when the nearest pinned position at or above the first visible
    // item changes or the adapter's data change, so it is bound once per header rather than once
    // per frame. The view is created through the adapter but never attached to the parent, so it
    // is measured and laid out here by hand.
    private void updatePinnedView(RecyclerView parent) {
        if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 38700, new Class[]{RecyclerView.class}, void.class).isSupported) {
            return;
        }
        syncAdapter(parent);
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof LinearLayoutManager && adapter != null) {
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            // On an empty list findFirstVisibleItemPosition gives NO_POSITION (-1); the backward
            // scan then does not run and the pinned state is cleared just below.
            int findPosition = findPinnedPositionAtOrBefore(llm.findFirstVisibleItemPosition());
            if (findPosition < 0) {
                pinnedView = null;
                pinnedPosition = RecyclerView.NO_POSITION;
            }
            if (findPosition >= 0 && pinnedPosition != findPosition) {
                pinnedPosition = findPosition;
                int viewType = adapter.getItemViewType(pinnedPosition);
                RecyclerView.ViewHolder vh = adapter.createViewHolder(parent, viewType);
                adapter.bindViewHolder(vh, pinnedPosition);
                pinnedView = vh.itemView;

                ViewGroup.LayoutParams lp = pinnedView.getLayoutParams();
                // A view inflated without params gets full width and wrap-content height here.
                if (lp == null) {
                    lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    pinnedView.setLayoutParams(lp);
                }

                // With a parent content height of 960, WRAP_CONTENT (-2) gives AT_MOST 960,
                // MATCH_PARENT (-1) gives EXACTLY 960, and a fixed 48 gives EXACTLY 48.
                int heightMode = lp.height == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY;
                int heightSize = lp.height >= 0 ? lp.height : Integer.MAX_VALUE;

                int maxHeight = parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom();
                if (heightSize > maxHeight) {
                    heightSize = maxHeight;
                }
                int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(heightSize, heightMode);

                pinnedView.measure(widthSpec, heightSpec);
                // The layout is placed at the origin, so getTop() is 0; onDraw relies on this when
                // it finds the header's bottom edge.
                pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
            }
        }
    }

    private void resetPinnedState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38705, new Class[0], void.class).isSupported) {
            return;
        }
        this.pinnedView = null;
        this.pinnedPosition = RecyclerView.NO_POSITION;
        this.pinnedTypeCache.clear();
    }

    private int findPinnedPositionAtOrBefore(int fromPosition) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(fromPosition)}, this, changeQuickRedirect, false, 38701, new Class[]{int.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // A start past the item count yields no header.
        if (fromPosition > adapter.getItemCount()) {
            return RecyclerView.NO_POSITION;
        }
        // Linear scan backwards, so its cost grows with the distance to the previous pinned item;
        // type checks go through the cache.
        for (int position = fromPosition; position >= 0; position--) {
            if (isPinnedType(adapter.getItemViewType(position))) {
                return position;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    private boolean isPinnedChild(RecyclerView parent, View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, view}, this, changeQuickRedirect, false, 38703, new Class[]{RecyclerView.class, View.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // The child's adapter position selects the type, which is answered through the same cache
        // as the scan.
        int viewAdapterPos = parent.getChildPosition(view);
        int viewType = adapter.getItemViewType(viewAdapterPos);
        return isPinnedType(viewType);
    }

    private boolean isPinnedType(int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(viewType)}, this, changeQuickRedirect, false, 38702, new Class[]{int.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // The first query for a type asks the adapter and later ones hit the map. The cast holds
        // because syncAdapter keeps only PinnedHeaderAdapter instances.
        if (!pinnedTypeCache.containsKey(viewType)) {
            pinnedTypeCache.put(viewType, ((PinnedHeaderAdapter) adapter).isPinnedViewType(viewType));
        }
        return pinnedTypeCache.get(viewType);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{c, parent, state}, this, changeQuickRedirect, false, 38698, new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, void.class).isSupported) {
            return;
        }
        updatePinnedView(parent);

        if (pinnedView != null) {
            // if the next pinned view doesn't pinned top
            // scroll pinned view to (top - this.pinnedView.getHeight())
            int nextViewTop = pinnedView.getTop() + pinnedView.getHeight();
            // Probes one pixel below the header's bottom at the horizontal center to find the
            // child the header overlaps.
            View nextView = parent.findChildViewUnder(c.getWidth() / 2, nextViewTop + 1);
            if (nextView != null && isPinnedChild(parent, nextView)) {
                // With a header 100 high and the next pinned child's top at 60, the offset is -40,
                // so the header slides up 40 pixels as if pushed by that child.
                pinnedOffset = nextView.getTop() - pinnedView.getHeight();
            } else {
                pinnedOffset = 0;
            }

            // restrict drawing to the area below the pinned view
            clipBounds = c.getClipBounds();
            // Children are clipped to start at the header's visible bottom, 60 in the example
            // above, so they do not show through it.
            clipBounds.top = pinnedOffset + pinnedView.getHeight();
            // The save count is kept so onDrawOver can unwind exactly this save, even if other
            // saves were made in between.
            clipSaveCount = c.save();
            c.clipRect(clipBounds);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{c, parent, state}, this, changeQuickRedirect, false, 38699, new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, void.class).isSupported) {
            return;
        }
        if (pinnedView != null) {
            // save and restore keep the clip and the translate from leaking into later
            // drawing.
            c.restoreToCount(clipSaveCount);
            c.save();
            // Resetting the top to 0 reopens the header band while keeping the other clip edges
            // taken in onDraw.
            clipBounds.top = 0;
            c.clipRect(clipBounds);
            // The offset is zero or negative, so the translation only moves the header upward.
            c.translate(0, pinnedOffset);
            pinnedView.draw(c);
            c.restore();
        }
    }
}
