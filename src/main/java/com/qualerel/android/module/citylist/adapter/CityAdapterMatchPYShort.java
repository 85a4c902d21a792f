/*
 * Backs a text list with a Filter that matches typed text against up to three parallel lists of
 * alternate texts and against each item's own toString. Rows are TextViews built by
 * createViewFromResource. The first filter pass copies the visible list into mOriginalValues. From
 * then on, add, insert, remove and clear edit that cache under mLock, while publishResults swaps
 * the visible mObjects for each pass's matches. Most methods first call PatchProxy, and when it
 * reports isSupported, its result is returned instead of running the body.
 */
package com.qualerel.android.module.citylist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.utils.string.style.StringFormatBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Items are both displayed and matched through toString, so T needs a readable toString.
 */
public class CityAdapterMatchPYShort<T> extends BaseAdapter implements Filterable {
    /**
     * Passed as the redirect target to every PatchProxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<T> mObjects;// 保存进来的
    /**
     * Parallel to the item list: entry i holds a text for item i that the filter checks first.
     */
    private List<T> mObjects2;
    /**
     * Parallel list whose entry i the filter checks third, after the mObjects4 entry.
     */
    private List<T> mObjects3;
    /**
     * Optional fourth parallel list, null unless the four-array constructor was used; when
     * present, it is checked second.
     */
    private List<T> mObjects4;
    private ArrayList<T> mOriginalValues; // 充当缓存
    /**
     * Guards mOriginalValues, which performFiltering reads on the Filter's worker thread while
     * add, insert, remove and clear may change it.
     */
    private final Object mLock = new Object();
    private int mResource;// 填充数据使用的布局
    /**
     * Layout for drop-down rows; it starts equal to mResource and can be changed by
     * setDropDownViewResource.
     */
    private int mDropDownResource;
    /**
     * Id of the TextView inside each inflated row; 0 means the inflated root itself must be the
     * TextView.
     */
    private int mFieldId = 0;
    /**
     * Cleared by setNotifyOnChange(false) and set back to true by every notifyDataSetChanged call.
     */
    private boolean mNotifyOnChange = true;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Created on the first getFilter call and reused after that.
     */
    public ArrayFilter mFilter;
    public int filterType = 0; //为1时匹配开头，否则匹配包含关系，由ArrayFilter实现

    public CityAdapterMatchPYShort(Context context, int resource) {
        init(context, resource, 0, new ArrayList(), new ArrayList(), new ArrayList());
    }

    public CityAdapterMatchPYShort(Context context, int resource, int textViewResourceId) {
        init(context, resource, textViewResourceId, new ArrayList(), new ArrayList(), new ArrayList());
    }

    /**
     * Arrays.asList gives fixed-size lists backed by the arrays, so add or insert before the first
     * filter pass throws UnsupportedOperationException.
     */
    public CityAdapterMatchPYShort(Context context, int resource, T[] objects, T[] objects2, T[] objects3) {
        init(context, resource, 0, Arrays.asList(objects), Arrays.asList(objects2), Arrays.asList(objects3));
    }

    public CityAdapterMatchPYShort(Context context, int resource, int textViewResourceId, T[] objects, T[] objects2, T[] objects3) {
        init(context, resource, textViewResourceId, Arrays.asList(objects), Arrays.asList(objects2), Arrays.asList(objects3));
    }

    /**
     * The only constructor that supplies the fourth list; every other one leaves mObjects4 null.
     */
    public CityAdapterMatchPYShort(Context context, int resource, T[] objects, T[] objects2, T[] objects3, T[] objects4) {
        init(context, resource, 0, Arrays.asList(objects), Arrays.asList(objects2), Arrays.asList(objects3), Arrays.asList(objects4));
    }

    public CityAdapterMatchPYShort(Context context, int resource, List<T> objects, List<T> objects2, List<T> objects3) {
        init(context, resource, 0, objects, objects2, objects3);
    }

    public CityAdapterMatchPYShort(Context context, int resource, int textViewResourceId, List<T> objects, List<T> objects2, List<T> objects3) {
        init(context, resource, textViewResourceId, objects, objects2, objects3);
    }

    /**
     * Static helper that returns a plain ArrayAdapter, not this class, over a string-array
     * resource, using textViewResId as the row layout.
     */
    public static ArrayAdapter<CharSequence> createFromResource(Context context, int textArrayResId, int textViewResId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, Integer.valueOf(textArrayResId), Integer.valueOf(textViewResId)}, (Object) null, changeQuickRedirect, true, 20976, new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, ArrayAdapter.class);
        return proxyResult.isSupported ? (ArrayAdapter) proxyResult.result : new ArrayAdapter<>(context, textViewResId, context.getResources().getTextArray(textArrayResId));
    }

    /**
     * Stores the given lists by reference. The drop-down layout starts as the row layout, and
     * mObjects4 stays null.
     */
    private void init(Context context, int resource, int textViewResourceId, List<T> objects, List<T> objects2, List<T> objects3) {
        if (!PatchProxy.proxy(new Object[]{context, Integer.valueOf(resource), Integer.valueOf(textViewResourceId), objects, objects2, objects3}, this, changeQuickRedirect, false, 20969, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, List.class, List.class, List.class}, Void.TYPE).isSupported) {
            mContext = context;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mResource = resource;
            mDropDownResource = resource;
            mObjects = objects;
            mObjects2 = objects2;
            mObjects3 = objects3;
            mFieldId = textViewResourceId;
        }
    }

    private void init(Context context, int resource, int textViewResourceId, List<T> objects, List<T> objects2, List<T> objects3, List<T> objects4) {
        if (!PatchProxy.proxy(new Object[]{context, Integer.valueOf(resource), Integer.valueOf(textViewResourceId), objects, objects2, objects3, objects4}, this, changeQuickRedirect, false, 20968, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, List.class, List.class, List.class, List.class}, Void.TYPE).isSupported) {
            mContext = context;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mResource = resource;
            mDropDownResource = resource;
            mObjects = objects;
            mObjects2 = objects2;
            mObjects3 = objects3;
            mObjects4 = objects4;
            mFieldId = textViewResourceId;
        }
    }

    /**
     * Once a filter pass has created mOriginalValues, new items go only into that cache, and the
     * visible rows change only when the next pass publishes.
     */
    public void add(T object) {
        if (!PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 20962, new Class[]{Object.class}, Void.TYPE).isSupported) {
            if (mOriginalValues != null) {
                synchronized (mLock) {
                    mOriginalValues.add(object);
                    if (mNotifyOnChange) {
                        notifyDataSetChanged();
                    }
                }
                return;
            }
            mObjects.add(object);
            if (mNotifyOnChange) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Before any filter pass, the visible list is replaced by a new empty ArrayList, so the
     * caller's list is left as it was; after a pass, only the cache is emptied.
     */
    public void clear() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20965, new Class[0], Void.TYPE).isSupported) {
            if (mOriginalValues != null) {
                synchronized (mLock) {
                    mOriginalValues.clear();
                }
            } else {
                mObjects = new ArrayList<T>();
            }
            if (mNotifyOnChange) {
                notifyDataSetChanged();
            }
        }
    }

    public Context getContext() {
        return mContext;
    }

    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20970, new Class[0], Integer.TYPE);
        // A null list, as left by a failed filter pass, counts as 0 rows.
        return proxyResult.isSupported ? ((Integer) proxyResult.result).intValue() : mObjects != null ? mObjects.size() : 0;
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 20975, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        return proxyResult.isSupported ? (View) proxyResult.result : createViewFromResource(position, convertView, parent, mDropDownResource);
    }

    @Override // android.widget.Filterable
    public Filter getFilter() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20977, new Class[0], Filter.class);
        if (proxyResult.isSupported) {
            return (Filter) proxyResult.result;
        }
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    /**
     * Reads the visible list, so positions refer to the rows currently shown, which are the
     * filtered matches after a pass.
     */
    public T getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 20971, new Class[]{Integer.TYPE}, Object.class);
        return proxyResult.isSupported ? (T) proxyResult.result : mObjects.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns -1 when the item is not among the visible rows, as List.indexOf does.
     */
    public int getPosition(T item) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 20972, new Class[]{Object.class}, Integer.TYPE);
        return proxyResult.isSupported ? ((Integer) proxyResult.result).intValue() : mObjects.indexOf(item);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 20973, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        return proxyResult.isSupported ? (View) proxyResult.result : createViewFromResource(position, convertView, parent, mResource);
    }

    /**
     * Routed like add, so index is a position in the cache after a filter pass and in the visible
     * list before one.
     */
    public void insert(T object, int index) {
        if (!PatchProxy.proxy(new Object[]{object, Integer.valueOf(index)}, this, changeQuickRedirect, false, 20963, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            if (mOriginalValues != null) {
                synchronized (mLock) {
                    mOriginalValues.add(index, object);
                    if (mNotifyOnChange) {
                        notifyDataSetChanged();
                    }
                }
                return;
            }
            mObjects.add(index, object);
            if (mNotifyOnChange) {
                notifyDataSetChanged();
            }
        }
    }

    @Override // android.widget.BaseAdapter
    public void notifyDataSetChanged() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20967, new Class[0], Void.TYPE).isSupported) {
            super.notifyDataSetChanged();
            // Because this flag is restored here, setNotifyOnChange(false) only silences the
            // automatic notifications until the next explicit notify.
            mNotifyOnChange = true;
        }
    }

    /**
     * Removes the first equal element, from the cache after a filter pass and from the visible
     * list before one.
     */
    public void remove(T object) {
        if (!PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 20964, new Class[]{Object.class}, Void.TYPE).isSupported) {
            if (mOriginalValues != null) {
                synchronized (mLock) {
                    mOriginalValues.remove(object);
                }
            } else {
                mObjects.remove(object);
            }
            if (mNotifyOnChange) {
                notifyDataSetChanged();
            }
        }
    }

    public void setDropDownViewResource(int resource) {
        this.mDropDownResource = resource;
    }

    public void setNotifyOnChange(boolean notifyOnChange) {
        this.mNotifyOnChange = notifyOnChange;
    }

    /**
     * Sorts only the visible list; the cache and the parallel lists keep their order.
     */
    public void sort(Comparator<? super T> comparator) {
        if (!PatchProxy.proxy(new Object[]{comparator}, this, changeQuickRedirect, false, 20966, new Class[]{Comparator.class}, Void.TYPE).isSupported) {
            Collections.sort(mObjects, comparator);
            if (mNotifyOnChange) {
                notifyDataSetChanged();
            }
        }
    }

    private View createViewFromResource(int position, View convertView, ViewGroup parent, int resource) {
        TextView text;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent, Integer.valueOf(resource)}, this, changeQuickRedirect, false, 20974, new Class[]{Integer.TYPE, View.class, ViewGroup.class, Integer.TYPE}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Reuses the recycled row when one is given; otherwise it inflates with parent for layout
        // params but does not attach the row.
        View view = convertView == null ? mInflater.inflate(resource, parent, false) : convertView;
        try {
            // With mFieldId 0, the row root must itself be a TextView; a wrong view type becomes
            // the IllegalStateException below.
            if (mFieldId == 0) {
                text = (TextView) view;
            } else {
                text = (TextView) view.findViewById(mFieldId);
            }
        } catch (ClassCastException e) {
            throw new IllegalStateException("ArrayAdapter requires the resource ID to be a TextView", e);
        }
        // The item text and showHightLightText() go to StringFormatBuilder with the fixed color
        // -45016, and the resulting spannable becomes the row text.
        text.setText(new StringFormatBuilder(getItem(position).toString(), showHightLightText()).setColor(-45016).getSpannableBuilder());
        return view;
    }

    /**
     * Returns an empty string here; a subclass can override it to supply the second argument that
     * createViewFromResource passes to StringFormatBuilder.
     */
    public String showHightLightText() {
        return "";
    }

    /**
     * As with any android.widget.Filter, performFiltering runs on a worker thread and
     * publishResults runs on the UI thread.
     */
    public class ArrayFilter extends Filter {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Returns false when either string is null or empty, so a null mShort never matches.
         * Example for mode 1, name "bei jing" and chars "ji": startsWith fails, the split gives
         * "bei" and "jing", and "jing" starts with "ji", so the result is true. Any other mode
         * uses contains on the whole name and on each space-separated part.
         */
        private boolean checkFilterString(String mClientName, String chars) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mClientName, chars}, this, changeQuickRedirect, false, 20979, new Class[]{String.class, String.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
            if (TextUtils.isEmpty(mClientName) || TextUtils.isEmpty(chars)) {
                return false;
            }
            if (filterType == 1) {
                // 匹配开头，或空格分隔后任一部分的开头
                if (mClientName.startsWith(chars)) {
                    return true;
                }
                if (mClientName.contains(" ")) {
                    for (String part : mClientName.split(" ")) {
                        if (part.startsWith(chars)) {
                            return true;
                        }
                    }
                }
                return false;
            }
            if (mClientName.contains(chars)) {
                return true;
            }
            if (mClientName.contains(" ")) {
                for (String part : mClientName.split(" ")) {
                    if (part.contains(chars)) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Replaces the visible list with the pass's matches. After an aborted pass, values is null
         * and getCount then reports 0. A pass with zero matches invalidates the data set instead
         * of announcing a change.
         */
        public void publishResults(CharSequence constraint, Filter.FilterResults results) {
            if (!PatchProxy.proxy(new Object[]{constraint, results}, this, changeQuickRedirect, false, 20980, new Class[]{CharSequence.class, Filter.FilterResults.class}, Void.TYPE).isSupported) {
                mObjects = (List) results.values;
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        }

        /**
         * Example: prefix "BJ" becomes "bj". An item whose mObjects2 entry is "bj" is added at the
         * first check and skips the other three, so each item is added at most once and in cache
         * order.
         */
        public Filter.FilterResults performFiltering(CharSequence prefix) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{prefix}, this, changeQuickRedirect, false, 20978, new Class[]{CharSequence.class}, Filter.FilterResults.class);
            if (proxyResult.isSupported) {
                return (Filter.FilterResults) proxyResult.result;
            }
            Filter.FilterResults results = new Filter.FilterResults();
            // The first pass snapshots the visible list as the master copy. Later passes filter
            // from that copy, even though mObjects by then holds only earlier matches.
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList(mObjects);
                }
            }
            // A null or empty prefix publishes a copy of every cached item.
            if (prefix == null || prefix.length() == 0) {
                synchronized (mLock) {
                    ArrayList list = new ArrayList(mOriginalValues);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                String prefixString = prefix.toString().toLowerCase();
                ArrayList<T> values;
                synchronized (mLock) {
                    // Copies under the lock so the loop walks a list that other threads cannot
                    // change while it runs.
                    values = new ArrayList<T>(mOriginalValues);
                }
                int count = values.size();
                ArrayList arrayList = new ArrayList(count);
                try {
                    for (int i = 0; i < count; i++) {
                        T value = values.get(i);
                        String valueText = value.toString().toLowerCase();
                        // Index i of mObjects2, mObjects3 and mObjects4 must describe item i of
                        // the cache; a shorter list throws IndexOutOfBoundsException, which is
                        // caught below.
                        Object simplePinyin = mObjects2.get(i);
                        Object simplePinyin2 = mObjects3.get(i);
                        Object simplePinyin3 = null;
                        if (mObjects4 != null) {
                            simplePinyin3 = mObjects4.get(i);
                        }
                        String mClientName = simplePinyin.toString().toLowerCase();
                        String mCityDistribute = simplePinyin2.toString().toLowerCase();
                        String mShort = null;
                        if (simplePinyin3 != null) {
                            mShort = simplePinyin3.toString().toLowerCase();
                        }
                        // Check order is the mObjects2 text, then the mObjects4 text, then the
                        // mObjects3 text, then the item's own text; the else-if chain stops at the
                        // first hit.
                        if (checkFilterString(mClientName, prefixString)) {
                            arrayList.add(value);
                        } else if (checkFilterString(mShort, prefixString)) {
                            arrayList.add(value);
                        } else if (checkFilterString(mCityDistribute, prefixString)) {
                            arrayList.add(value);
                        } else if (checkFilterString(valueText, prefixString)) {
                            arrayList.add(value);
                        }
                    }
                    results.values = arrayList;
                    results.count = arrayList.size();
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
            return results;
        }
    }
}
