/*
 * Lists the steps of a Baidu route as numbered instructions and returns the tapped step to the
 * caller. onCreate titles the page from the navType extra, reads the RouteLine from the route
 * extra, and caches its step count in count. It then attaches RouteAdapter, which reads count and
 * mRoute from the enclosing activity. Tapping a row finishes the activity with result code 1 and
 * the row index as an "index" string extra. Without a route, only the title is set.
 */
package com.qualerel.android.module.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.component.activity.BaseActionBarActivity;

@NBSInstrumented
public class LookRouteActivity extends BaseActionBarActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;

    /**
     * Step count is taken once in onCreate and returned by RouteAdapter.getCount, so the list does
     * not follow later changes to mRoute.
     */
    private int count;
    private RouteLine mRoute;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 22610, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.page_look_route);

        // The empty default applies only when there is no intent. If navType is absent,
        // getStringExtra returns null and the title reads 查看null路线.
        String type = "";
        if (getIntent() != null) {
            type = getIntent().getStringExtra("navType");
            mRoute = getIntent().getParcelableExtra("route");
        }
        setActionBarTitle("查看" + type + "路线");

        // Without a route the method returns before the list is set up, so it ends the create
        // trace itself, since the normal end call below is skipped.
        if (mRoute == null) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        count = mRoute.getAllStep().size();
        ListView lv = (ListView) findViewById(R.id.look_route_listview);
        // A cache color hint of 0 makes the list's scroll cache transparent.
        lv.setCacheColorHint(0);
        lv.setAdapter(new RouteAdapter());
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // Every exit path calls onItemClickExit to close the onItemClickEnter recorded
                // above.
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 22611, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }
                Intent it = new Intent();
                Bundle bundle = new Bundle();
                // getItemId returns the position, so id equals the row index; the first row sends
                // "0".
                bundle.putString("index", String.valueOf(id));
                it.putExtras(bundle);
                // Result code 1 is fixed; the caller reads the index extra from this intent.
                setResult(1, it);
                finish();
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These lifecycle overrides only wrap the base calls with tracing begin and end calls.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    public class RouteAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private RouteAdapter() {
        }

        @Override
        public int getCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22612, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 22613, new Class[]{Integer.TYPE}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // Each item is its own position; the step objects are fetched only in getView.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View contentView, ViewGroup parent) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), contentView, parent}, this, changeQuickRedirect, false, 22614, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxy.isSupported) {
                return (View) proxy.result;
            }
            LayoutInflater inflater = layoutInflater;
            // A fresh row is inflated on every call and contentView is not reused.
            LinearLayout itemView = (LinearLayout) inflater.inflate(R.layout.listitem_map_route_adapter, null);
            TextView num = (TextView) itemView.findViewById(R.id.route_number);
            TextView content = (TextView) itemView.findViewById(R.id.route_content);
            // Rows are numbered from 1, so position 0 shows 1、.
            num.setText(String.valueOf(1 + position) + "、");
            if (mRoute == null) {
                return itemView;
            }
            // Each step class has its own getInstructions, so the step is tested against the
            // driving, walking, transit and biking step types in turn. Any other type leaves ins
            // null, and setText shows empty text.
            Object step = mRoute.getAllStep().get(position);
            String ins = null;
            if (step instanceof DrivingRouteLine.DrivingStep) {
                ins = ((DrivingRouteLine.DrivingStep) step).getInstructions();
            } else if (step instanceof WalkingRouteLine.WalkingStep) {
                ins = ((WalkingRouteLine.WalkingStep) step).getInstructions();
            } else if (step instanceof TransitRouteLine.TransitStep) {
                ins = ((TransitRouteLine.TransitStep) step).getInstructions();
            } else if (step instanceof BikingRouteLine.BikingStep) {
                ins = ((BikingRouteLine.BikingStep) step).getInstructions();
            }
            content.setText(ins);
            return itemView;
        }
    }
}
