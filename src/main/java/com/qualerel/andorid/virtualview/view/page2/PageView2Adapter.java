/*
 * Feeds a JSONArray of item objects to the ViewPager2, one page per item. Each item's "type"
 * string is given an int view type the first time it is seen, and onCreateViewHolder reverses that
 * mapping to ask the container service for a view of that type. In loop mode two extra positions
 * are added and every adapter position is turned into a data index through
 * Utils.computeLoopPosition. Binding hands the JSON object to the page's virtual view and sends an
 * event through the context.
 */
package com.qualerel.andorid.virtualview.view.page2;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.framework.cm.ContainerService;
import com.tmall.wireless.vaf.virtualview.core.IContainer;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.event.EventData;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageView2Adapter extends RecyclerView.Adapter<PageView2Adapter.MyViewHolder> {
    private static final String TAG = "PageView2Adapter";
    private VafContext context;
    private ContainerService containerService;
    private JSONArray data;
    /**
     * Next view type number to hand out; the first new type gets 0.
     */
    private AtomicInteger viewTypeCounter = new AtomicInteger(0);
    private ConcurrentHashMap<String,Integer> typeToViewType = new ConcurrentHashMap<>();
    /**
     * Reverse of typeToViewType, read by onCreateViewHolder; RecyclerView asks getItemViewType
     * before creating a holder, so the entry exists by then.
     */
    private SparseArrayCompat<String> viewTypeToType = new SparseArrayCompat<>();
    private int loopOffset = 0; //判断LOOP类型 非LOOP则为0，LOOP则为2(首尾各加一个view)。
    /**
     * Copied during binding onto the page's virtual view and all of its children.
     */
    public boolean exposureEnabled = false;

    public PageView2Adapter(VafContext context) {
        this.context = context;
        containerService = context.j();
    }

    /**
     * Drops the data and service references; getDataCount then returns 0.
     */
    public void release() {
        data = null;
        context = null;
        containerService = null;
    }

    /**
     * Takes a data index, not an adapter position: no loop mapping is applied here.
     */
    public Object getItem(int position){
        if (data != null && position < data.length()){
            try {
                return data.getJSONObject(position);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public int getDataCount(){
        return data != null ? data.length() : 0;
    }

    public int getRealPosition(int position){
        int dataCount = getDataCount();
        // E.g. loop mode with 3 items: position 0 gives 2, position 2 gives 1, position 4 gives 0.
        return Utils.computeLoopPosition(loopOffset == 2, position, dataCount);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        String type = viewTypeToType.get(viewType);
        Object o = containerService.c(type);
        View view = (View) o;
        // MATCH_PARENT because ViewPager2 requires each page to fill the pager.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new MyViewHolder(view, ((IContainer) view).getVirtualView());
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            int real = getRealPosition(position);
            Object item = null;
            if(data != null){
                item = data.get(real);
            }
            // Stores the real data index, not the padded adapter position.
            holder.itemView.setTag(real);
            // Non-object items are logged and the holder keeps whatever it showed before.
            if (item instanceof JSONObject){
                holder.viewBase.B0 = exposureEnabled;
                Iterator<ViewBase> viewBaseIt = holder.viewBase.q0().c().iterator();
                while (viewBaseIt.hasNext()) {
                    ViewBase itChild = viewBaseIt.next();
                    itChild.B0 = exposureEnabled;
                }
                holder.viewBase.U1(item);
                holder.viewBase.X0();
                context.m().a(7, EventData.e(context, holder.viewBase));
            }else {
                Log.e(TAG,"failed");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "onBindViewHolder:" + e);
        }
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ViewBase viewBase;
        public MyViewHolder(@NonNull View itemView, ViewBase viewBase) {
            super(itemView);
            this.viewBase = viewBase;
        }
    }

    public void setData(Object data){
        if (data instanceof JSONArray){
            // Any other value is logged and the previous data is kept.
            this.data = (JSONArray) data;
        }else {
            Log.e(TAG,"setData failed:" + data);
        }
    }

    public void setLoop(boolean isLoop){
        // 2 means one extra page at each end.
        loopOffset = isLoop ? 2 : 0;
    }

    @Override
    public int getItemCount() {
        // Padding applies only with two or more items: 3 items in loop mode give 5, 1 item gives
        // 1, no data gives 0.
        return getDataCount() > 1 ? getDataCount() + loopOffset : getDataCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Stays -1 when data is null or the item at the mapped index cannot be read as an object.
        int viewType = -1;
        if (data != null){
            try {
                int real = getRealPosition(position);
                JSONObject jsonObject = data.getJSONObject(real);
                // Items without a "type" key all share one view type, since optString returns the
                // same value for each.
                String type = jsonObject.optString("type");
                if (typeToViewType.containsKey(type)){
                    viewType = typeToViewType.get(type);
                }else {
                    // Both maps are filled together so onCreateViewHolder can turn the number back
                    // into the type string.
                    viewType = viewTypeCounter.getAndIncrement();
                    typeToViewType.put(type, viewType);
                    viewTypeToType.put(viewType,type);
                }
            } catch (JSONException e) {
                Log.e(TAG, "getItemViewType:" + e);
            }
        }else {
            Log.e(TAG, "getItemViewType data is null");
        }
        return viewType;
    }
}
