/*
 * Shows a list of Item objects of mixed classes, where each item builds its own row. An item's
 * runtime class decides its view type, numbered 0, 1, 2 in order of first appearance. addItem
 * registers classes from the constructor and from notifyDataSourceEntities, and getItemViewType
 * looks up that number. getView asks the item to build an ItemView when nothing can be recycled,
 * then binds the item with setObject. The type count is fixed at construction, so later lists may
 * bring new classes only while numbers remain.
 */
package com.qualerel.android.module.citylist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.citylist.model.Item;
import com.qualerel.android.module.citylist.view.ItemView;

import java.util.HashMap;
import java.util.List;

public class CityListBaseAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private List<Item> mItems;
    private int mMaxViewTypeCount;
    private HashMap<Class<? extends Item>, TypeInfo> mTypes;
    private static final int DEFAULT_MAX_VIEW_TYPE_COUNT = 10;

    /**
     * Per item class, holds how many items of that class were registered and the view type number
     * given to it.
     */
    public static class TypeInfo {
        public int itemCount;
        public int viewType;

        private TypeInfo() {
        }
    }

    public CityListBaseAdapter(Context context, List<Item> entries) {
        this(context, entries, 10);
    }

    /**
     * mMaxViewTypeCount is raised to Integer.MAX_VALUE while the first list is registered, so
     * addItem cannot throw here. It then becomes the larger of the class count and maxViewTypes,
     * and at least 1. Example: 3 classes with maxViewTypes 10 gives 10, while 12 classes give 12.
     */
    public CityListBaseAdapter(Context context, List<Item> entries, int maxViewTypes) {
        this.mContext = context;
        this.mItems = entries;
        this.mTypes = new HashMap<>();
        this.mMaxViewTypeCount = Integer.MAX_VALUE;
        for (Item item : this.mItems) {
            addItem(item);
        }
        this.mMaxViewTypeCount = Math.max(1, Math.max(this.mTypes.size(), maxViewTypes));
    }

    /**
     * A new class gets the current map size as its view type, and the method throws once that
     * number reaches mMaxViewTypeCount. Example: built with a count of 10 and 10 classes already
     * known, an eleventh class arriving through notifyDataSourceEntities throws.
     */
    private void addItem(Item item) {
        if (!PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 20981, new Class[]{Item.class}, Void.TYPE).isSupported) {
            Class<? extends Item> cls = item.getClass();
            TypeInfo ti = this.mTypes.get(cls);
            if (ti == null) {
                int viewType = this.mTypes.size();
                if (viewType >= this.mMaxViewTypeCount) {
                    throw new RuntimeException("This CityListBaseAdapter may doWidthPoiData only " + this.mMaxViewTypeCount + " different view types.");
                }
                TypeInfo ti2 = new TypeInfo();
                ti2.itemCount = 1;
                ti2.viewType = viewType;
                this.mTypes.put(cls, ti2);
                return;
            }
            ti.itemCount++;
        }
    }

    @Override // android.widget.Adapter
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20982, new Class[0], Integer.TYPE);
        return proxyResult.isSupported ? ((Integer) proxyResult.result).intValue() : this.mItems.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 20983, new Class[]{Integer.TYPE}, Object.class);
        return proxyResult.isSupported ? proxyResult.result : this.mItems.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.BaseAdapter
    public int getItemViewType(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 20984, new Class[]{Integer.TYPE}, Integer.TYPE);
        // Types are registered in the constructor and when a new list is passed in.
        return proxyResult.isSupported ? ((Integer) proxyResult.result).intValue() : this.mTypes.get(getItem(position).getClass()).viewType;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 20986, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        Item item = (Item) getItem(position);
        // Recycled views come from rows of the same view type, so the recycled view matches the
        // item's class; whatever createView returns must also be a View because of the cast on
        // return.
        ItemView view = (ItemView) convertView;
        if (view == null) {
            view = item.createView(this.mContext, null);
            // prepareItemView runs once per newly built view; recycled views only get setObject.
            view.prepareItemView();
        }
        view.setObject(item);
        return (View) view;
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public int getViewTypeCount() {
        // Set only in the constructor, so this count stays the same across
        // notifyDataSourceEntities calls.
        return this.mMaxViewTypeCount;
    }

    @Override // android.widget.BaseAdapter, android.widget.ListAdapter
    public boolean isEnabled(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 20985, new Class[]{Integer.TYPE}, Boolean.TYPE);
        // A row whose Item has enabled false cannot be clicked or selected in the list.
        return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : ((Item) getItem(position)).enabled;
    }

    public void notifyDataSourceEntities(List<Item> projectAdapterEntities) {
        if (!PatchProxy.proxy(new Object[]{projectAdapterEntities}, this, changeQuickRedirect, false, 20987, new Class[]{List.class}, Void.TYPE).isSupported) {
            // The list is swapped and any Item class not yet known is registered. Known types are
            // not recounted, so their itemCount keeps its earlier values.
            this.mItems = projectAdapterEntities;
            for (Item item : this.mItems) {
                if (!this.mTypes.containsKey(item.getClass())) {
                    addItem(item);
                }
            }
            notifyDataSetChanged();
        }
    }
}
