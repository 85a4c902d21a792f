/*
 * Base ListView adapter that keeps its own copy of a list of items and inflates the same row
 * layout, resId, for every position. getView creates a row and a ViewHolder on first use and
 * stores the holder in the view's tag. When a view is recycled, it takes the holder back from the
 * tag, then passes position, view and holder to the subclass's reuseItemView to bind. addAll,
 * removeItem and setData refresh the list themselves, while removeAll, clear, replaceAll and both
 * remove overloads leave notifyDataSetChanged to the caller.
 */
package com.fenvadex.tct.hegui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleBaseAdapter<T> extends BaseAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    public Context context;

    public List<T> data;

    public int resId;

    public SimpleBaseAdapter(Context _context, List<T> _data, int _resId) {
        this.context = _context;
        // The list is copied, so later edits to the caller's list do not reach the adapter, and a
        // null argument yields an empty list, so data starts non-null.
        this.data = _data == null ? new ArrayList<T>() : new ArrayList<T>(_data);
        this.resId = _resId;
    }


    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16761, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (data != null) {
            // A single null element makes the adapter report zero rows, so the whole list shows as
            // empty, not just that entry.
            if (data.contains(null)) {
                return 0;
            }
            return data.size();
        }
        return 0;
    }

    /**
     * Returns the live internal list, not a copy; edits made through it do not refresh the view.
     */
    public List<T> getData() {
        return data;
    }

    @Override
    public T getItem(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{i}, this, changeQuickRedirect,
                false, 16762, new Class[]{int.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // Positions at or past the end return null instead of throwing; with 3 items, getItem(3)
        // returns null.
        if (i >= data.size()) {
            return null;
        }
        return this.data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so an item's id shifts when an earlier item is removed.
        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{i, v, viewGroup}, this,
                changeQuickRedirect, false, 16763, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder vh;
        if (v == null) {
            // A new row is inflated without a parent, and its holder is stored as the tag so a
            // recycled view can hand it back below.
            v = View.inflate(context, resId, null);
            vh = new ViewHolder(v);
            v.setTag(vh);
        } else {
            // The cast assumes every recycled view came from this method and so carries a
            // ViewHolder tag.
            vh = (ViewHolder) v.getTag();
        }
        reuseItemView(i, v, vh);
        return v;
    }


    /**
     * Subclasses bind item pos into v here and should look up children through vh.findView, so
     * each id is searched only once per row.
     */
    public abstract void reuseItemView(int pos, View v, ViewHolder vh);

    public void removeAll() {
        // Empties the list without refreshing the view.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16760, new Class[0], void.class).isSupported) {
            return;
        }
        if (data != null) {
            data.clear();
        }
    }

    public void remove(int i) {
        if (PatchProxy.proxy(new Object[]{i}, this, changeQuickRedirect, false, 16766,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Throws IndexOutOfBoundsException for a position outside the list, and does not refresh
        // the view.
        data.remove(i);
    }

    public void remove(T t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 16765, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        // Removes only the first element equal to t, and does not refresh the view.
        data.remove(t);
    }

    public void replaceAll(List<T> t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 16767, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }
        // Replaces the contents without notifying, so the caller must call notifyDataSetChanged.
        data.clear();
        data.addAll(t);
    }

    public void addAll(List<T> t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 16764, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }
        // A null list is ignored and triggers no refresh.
        if (t != null) {
            data.addAll(t);
            notifyDataSetChanged();
        }
    }

    public void removeItem(T t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 16768, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        if (data != null) {
            data.remove(t);
            notifyDataSetChanged();
        }
    }

    public void setData(List<T> t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 16759, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }
        data.clear();
        // A null or empty t leaves the list empty, and the view is refreshed in every case.
        if (t != null && t.size() > 0) {
            data.addAll(t);
        }
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16769, new Class[0], void.class).isSupported) {
            return;
        }
        if (data != null)
            data.clear();
    }

    /**
     * Per-row cache of child views keyed by view id, created once per inflated row.
     */
    public class ViewHolder {
        private SparseArray<View> viewCache = new SparseArray<>();
        private View itemView;

        public ViewHolder(View view) {
            this.itemView = view;
        }

        public <T extends View> T findView(int resId) {
            View v = viewCache.get(resId);
            // On a miss it searches the row and stores the result; an id not in the row stores
            // null, so it is searched again on the next call.
            if (v == null) {
                v = itemView.findViewById(resId);
                viewCache.put(resId, v);
            }
            return (T) v;
        }
    }

}
