/*
 * Lists the orders saved on the phone for the project named by the intent's "projectTag" extra,
 * and opens an order's jumpUrl when its row is tapped. onCreate connects the ListView to an
 * adapter that reads the shared orders list. load then fills that list from NonLoginOrderTools and
 * sets the title and the empty text. onNewIntent reruns load when a new tag arrives for the same
 * screen. The adapter and the click listener both index that one list, so load refills it in place
 * and then notifies the adapter.
 */
package com.qualerel.android.module.webapp.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qualerel.android.R;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.webapp.entity.project.params.NonLoginOrderBean;
import com.qualerel.android.module.webapp.entity.project.params.NonLoginOrdersParamsObject;
import com.qualerel.android.module.webapp.utils.NonLoginOrderTools;
import com.qualerel.urlroute.URLBridge;

import java.util.ArrayList;
import java.util.List;

/**
 * The orders that a visitor placed in one project's web pages (saved on this phone by the bridge
 * functions of the project), for the extra "projectTag"; a tap opens the order's page.
 */
public class WebappNonLoginOrderListActivity extends BaseActionBarActivity {

    /**
     * The adapter and the click listener both read this list. load clears and refills it instead
     * of replacing it, so both keep the same reference.
     */
    private final List<NonLoginOrderBean> orders = new ArrayList<>();
    private OrderAdapter adapter;
    private TextView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ord_activity_nonlogin_order_list);
        ListView listView = findViewById(R.id.ord_lv_nonlogin_orders);
        emptyView = findViewById(R.id.ord_tv_nonlogin_empty);
        adapter = new OrderAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes orders directly, which holds because no header rows are
                // added to the ListView.
                String jumpUrl = orders.get(position).jumpUrl;
                if (!TextUtils.isEmpty(jumpUrl)) {
                    URLBridge.createOuterRouter(jumpUrl).open(mActivity);
                }
            }
        });
        load(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls see the new projectTag, not the one
        // the screen first started with.
        setIntent(intent);
        load(intent);
    }

    private void load(Intent intent) {
        String projectTag = intent.getStringExtra("projectTag");
        String title = null;
        // There is no break, so if several projects share the tag, the last match's name wins.
        // With no match, the default title string is used.
        for (NonLoginOrdersParamsObject project : NonLoginOrderTools.getInstance().getProjects(null)) {
            if (project != null && TextUtils.equals(projectTag, project.projectTag)) {
                title = project.projectShowName;
            }
        }
        setActionBarTitle(TextUtils.isEmpty(title) ? getString(R.string.ord_nonlogin_orders_title) : title);
        orders.clear();
        List<NonLoginOrderBean> saved = NonLoginOrderTools.getInstance().getOrders(projectTag);
        if (saved != null) {
            orders.addAll(saved);
        }
        // The empty text is shown when the project has no saved orders, including when getOrders
        // returns null.
        emptyView.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private class OrderAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return orders.size();
        }

        @Override
        public NonLoginOrderBean getItem(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when the ListView passes one, and inflates ord_item_order
            // only otherwise.
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.ord_item_order, parent, false);
            // The order's fields are copied straight into the row. An empty totalPrice shows
            // nothing, and "128" shows as "¥128".
            NonLoginOrderBean order = getItem(position);
            ((TextView) view.findViewById(R.id.ord_tv_order_title)).setText(order.mainTitle);
            ((TextView) view.findViewById(R.id.ord_tv_order_state)).setText(order.orderStateDesc);
            ((TextView) view.findViewById(R.id.ord_tv_order_date)).setText(order.createDate);
            ((TextView) view.findViewById(R.id.ord_tv_order_price)).setText(
                    TextUtils.isEmpty(order.totalPrice) ? "" : "¥" + order.totalPrice);
            return view;
        }
    }
}
