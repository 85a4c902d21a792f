// Stand-in for ScrollerImp of the VirtualView engine (com.tmall.wireless.vaf): the served engine needs the old support libraries and differs from what this app calls; only the members the app's code uses.
package com.tmall.wireless.vaf.virtualview.view.scroller;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.IContainer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The Android view of a Scroller: a list whose items are rendered templates, one per data item,
 * the template named by the item's "type".
 */
public class ScrollerImp extends RecyclerView {
    public static final String KEY_TYPE = "type";

    private final VafContext vafContext;
    private final ItemAdapter adapter = new ItemAdapter();

    public ScrollerImp(VafContext context) {
        super(context.c());
        this.vafContext = context;
        setAdapter(adapter);
    }

    public void setData(JSONArray data) {
        adapter.items.clear();
        adapter.types.clear();
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            if (item == null) continue;
            String type = item.optString(KEY_TYPE);
            if (vafContext.getViewManager().c(type) == null) continue;
            adapter.items.add(item);
            if (!adapter.types.contains(type)) adapter.types.add(type);
        }
        adapter.notifyDataSetChanged();
    }

    public int getItemCount() {
        return adapter.items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        ItemHolder(View itemView) {
            super(itemView);
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {
        final List<JSONObject> items = new ArrayList<>();
        final List<String> types = new ArrayList<>();

        @Override
        public int getItemViewType(int position) {
            return types.indexOf(items.get(position).optString(KEY_TYPE));
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = vafContext.j().c(types.get(viewType));
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
            return new ItemHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            ((IContainer) holder.itemView).getVirtualView().U1(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
