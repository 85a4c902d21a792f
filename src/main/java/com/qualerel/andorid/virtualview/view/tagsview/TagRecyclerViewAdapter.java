/*
 * Adapts a JSON array of item objects to a RecyclerView. The first time an item's "type" string is
 * seen it gets a small integer view type, and two maps keep that pairing both ways, so
 * onCreateViewHolder can turn the integer back into the type and get a view from the container
 * service. onBindViewHolder then hands the item object to the holder's virtual view. addData
 * appends and reports the inserted range, setData replaces the array without notifying, and
 * release drops the data and context references.
 */
package com.qualerel.andorid.virtualview.view.tagsview;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.framework.cm.ContainerService;
import com.tmall.wireless.vaf.virtualview.core.IContainer;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagRecyclerViewAdapter extends RecyclerView.Adapter<TagRecyclerViewAdapter.MyViewHolder> {

    private VafContext mContext;
    private JSONArray mData;
    /**
     * Next view type id to hand out; ids run 0, 1, 2 in order of first appearance.
     */
    private AtomicInteger mViewTypeCounter = new AtomicInteger(0);
    /**
     * Maps type to id; mTypeNames holds the reverse, id to type, and getItemViewType fills both
     * together.
     */
    private ConcurrentHashMap<String, Integer> mTypeIndexMap = new ConcurrentHashMap<>();
    private SparseArrayCompat<String> mTypeNames = new SparseArrayCompat<>();
    private ContainerService mContainerService;

    public TagRecyclerViewAdapter(VafContext context) {
        mContext = context;
        mContainerService = context.j();
    }

    /**
     * Keeps the item view's virtual view so that binding can push new data without looking it up
     * again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ViewBase virtualView;

        public MyViewHolder(View view, ViewBase vb) {
            super(view);
            virtualView = vb;
        }
    }

    /**
     * Only a JSONArray is accepted. The first call adopts the given array and refreshes
     * everything; later calls put each element onto the end of the held array and notify that
     * range, e.g. 10 existing and 4 new items report an insert at position 10 covering 4
     * positions.
     */
    public void addData(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 17289, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data instanceof JSONArray) {
            JSONArray array = (JSONArray) data;
            if (mData == null) {
                mData = array;
                notifyDataSetChanged();
            } else {
                int startPosition = mData.length();
                int addCount = array.length();
                for (int i = 0; i < addCount; i++) {
                    try {
                        mData.put(array.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                notifyItemRangeInserted(startPosition, addCount);
            }

        }

    }

    /**
     * Afterwards the adapter holds no data, so getItemCount returns 0.
     */
    public void release() {
        mData = null;
        mContext = null;
        mContainerService = null;
    }

    /**
     * Returns null when there is no data, when the index is past the end, or when the element is
     * not a JSON object.
     */
    public Object getItem(int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 17288, new Class[]{int.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        if (mData == null || index >= mData.length()) {
            return null;
        } else {
            try {
                return mData.getJSONObject(index);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }




    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        if (PatchProxy.proxy(new Object[]{myViewHolder, i}, this, changeQuickRedirect, false, 17291, new Class[]{MyViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        try {
            Object data = null;
            if(mData!=null){
                data = mData.get(i);
            }
            // Tags the item view with its position as an Integer.
            myViewHolder.itemView.setTag(Integer.valueOf(i));
            // Elements that are not objects are left unbound, so the holder keeps whatever it
            // showed before.
            if (data instanceof JSONObject) {
                ViewBase vb = myViewHolder.virtualView;
                vb.U1(data);
                vb.X0();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Static redirect handle passed to the PatchProxy calls of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, i}, this,  changeQuickRedirect, false, 17290, new Class[]{ViewGroup.class, Integer.TYPE}, MyViewHolder.class);
        if (proxy.isSupported) {
            return (MyViewHolder) proxy.result;
        }
        // Relies on getItemViewType having registered this id; RecyclerView asks for the view type
        // before it creates a holder.
        String itemType = mTypeNames.get(i);

        View view = mContainerService.c(itemType);
        ViewBase viewBase = ((IContainer)view).getVirtualView();
        return new MyViewHolder(view, viewBase);
    }

    /**
     * Replaces the array without notifying the RecyclerView, so the caller must trigger the
     * refresh; any other type is ignored.
     */
    public void setData(Object data) {
        if (data instanceof JSONArray) {
            mData = (JSONArray) data;
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,  changeQuickRedirect, false, 17293, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        return mData != null ? mData.length() : 0;
    }

    /**
     * Example: items of types "tag", "more", "tag" get 0, 1, 0. Returns -1 when there is no data
     * or when the element is not an object.
     */
    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{position}, this,  changeQuickRedirect, false, 17292, new Class[]{int.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        if (mData != null) {
            try {
                JSONObject jo = mData.getJSONObject(position);
                String vafType = jo.optString("type");
                if (mTypeIndexMap.containsKey(vafType)) {
                    return mTypeIndexMap.get(vafType);
                } else {
                    int newType = mViewTypeCounter.getAndIncrement();
                    mTypeIndexMap.put(vafType, newType);
                    mTypeNames.put(newType, vafType);
                    return newType;
                }

            } catch (JSONException e) {
                return -1;
            }
        }
        return -1;
    }


}
