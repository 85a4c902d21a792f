/*
 * Lists saved scan history and lets the user open or bulk-delete entries. The list adapter reads
 * rows straight from the ScannerHistory instance. isEditor switches between two modes: in browse
 * mode a row tap opens the entry, and in edit mode it toggles the entry in mSelected. The
 * select-all control and the delete button act on mSelected, and setEditorMode keeps the action
 * bar title, the bottom controller bar and the selection in step with the mode. onCreate must run
 * initUI before initActionbar, because the menu callback and setEditorMode use the views and
 * adapter that initUI creates.
 */
package com.qualerel.android.module.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.qualerel.android.module.qrcode.history.ScannerHistory;
import com.qualerel.android.module.qrcode.history.entity.HistoryObject;
import com.qualerel.android.module.qrcode.utils.QRCodeUtils;
import com.qualerel.android.widget.load.error.LoadErrLayout;
import com.qualerel.android.widget.tcactionbar.ActionbarMenuItemView;
import com.qualerel.android.widget.tcactionbar.TCActionBarInfo;
import com.qualerel.android.widget.tcactionbar.TCActionbarSelectedView;
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;

import java.util.ArrayList;

/**
 * 扫描历史记录界面
 */
@NBSInstrumented
public class ScannerHistoryActivity extends BaseActionBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;

    private TCActionbarSelectedView actionbarSelectedView;

    private ListView mScannerHistoryListView;
    private View mHistoryControllerView;
    private TextView mSelectAllCheckBox;
    private Button mBtnDelete;
    private View mLoadErrLayoutController;
    private LoadErrLayout mLoadErrLayout;

    private ScannerAdapter mScannerAdapter;
    private ScannerHistory mScannerHistory;

    /**
     * Entries checked in edit mode. The adapter reads it to draw each row's selected state, and
     * delete removes exactly these from the history.
     */
    private ArrayList<HistoryObject.ScannerInfo> mSelected = new ArrayList<HistoryObject.ScannerInfo>();
    /**
     * False until the action bar menu is tapped. getView reads it to show or hide each row's
     * option area.
     */
    private boolean isEditor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 27002, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_activity_scanner_history);
        // Taken with the application context, so the history store does not hold a reference to
        // this activity.
        mScannerHistory = ScannerHistory.getInstance(getApplicationContext());
        initUI();
        initActionbar();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Builds the action bar with a right-hand menu item that toggles edit mode. Its title flips
     * between "编辑" (edit) and "取消" (cancel).
     */
    private void initActionbar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27003, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        actionbarSelectedView = new TCActionbarSelectedView(this, true, true);
        actionbarSelectedView.setTitle("历史记录");
        TCActionBarInfo info = new TCActionBarInfo();
        info.setTitle("编辑");
        info.setOnMenuItemClickListener(new ActionbarMenuItemView.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27009, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The edit event is tracked only when entering edit mode, not when cancelling it.
                if (!isEditor) {
                    Track.getInstance(getApplicationContext()).trackActivity(ScannerHistoryActivity.this, "a_1252", "QR_history_editor");
                }
                setEditorMode(!isEditor);
            }
        });
        actionbarSelectedView.setRightMenuItemInfo(info);
        // With an empty history there is nothing to edit, so the menu item starts hidden.
        actionbarSelectedView.getLastMenuItem().setVisibility(mScannerHistory.getSize() <= 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Single place that switches modes. The menu title, the controller bar visibility and a row
     * redraw all follow isEditor. The redraw is needed because getView shows the option area only
     * in edit mode.
     */
    public void setEditorMode(boolean edit) {
        if (PatchProxy.proxy(new Object[]{new Byte(edit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27005, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        isEditor = edit;
        actionbarSelectedView.getLastMenuItem().setTitle(isEditor ? "取消" : "编辑");
        // Forces the menu visible in either mode. After a delete that empties the history, onClick
        // hides it again once this call returns.
        actionbarSelectedView.getLastMenuItem().setVisibility(View.VISIBLE);
        mHistoryControllerView.setVisibility(isEditor ? View.VISIBLE : View.GONE);
        mScannerAdapter.notifyDataSetChanged();

        // Leaving edit mode drops every selection, so re-entering edit mode always starts with
        // nothing checked.
        if (!isEditor) {
            mSelected.clear();
            mSelectAllCheckBox.setSelected(false);
        }
    }

    public void initUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27004, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mScannerHistoryListView = (ListView) findViewById(R.id.list_scanner_history);
        mSelectAllCheckBox = (TextView) findViewById(R.id.check_scanner_history_all);
        mBtnDelete = (Button) findViewById(R.id.btn_scanner_history_del);
        mHistoryControllerView = findViewById(R.id.rel_scanner_history_controller);

        mLoadErrLayout = (LoadErrLayout) findViewById(R.id.loaderrorlayout);
        mLoadErrLayoutController = findViewById(R.id.ll_loaderrorlayout);

        // The empty-state layout is visible only when the history has no entries at screen
        // creation. Later it is shown again only by a delete that empties the list.
        mLoadErrLayoutController.setVisibility(mScannerHistory.getSize() != 0 ? View.GONE : View.VISIBLE);
        mLoadErrLayout.errShow("暂无扫描记录", R.drawable.icon_no_result_melt);
        mLoadErrLayout.setNoResultBtnGone();
        mLoadErrLayout.setNoWifiBtnGone();

        mScannerAdapter = new ScannerAdapter();

        mSelectAllCheckBox.setOnClickListener(this);
        mBtnDelete.setOnClickListener(this);

        mScannerHistoryListView.setAdapter(mScannerAdapter);
        mScannerHistoryListView.setOnItemClickListener(this);
    }

    /**
     * Stateless view of ScannerHistory. Count and items come from the store on every call, so
     * notifyDataSetChanged after any change to the store or to mSelected is enough to refresh the
     * list.
     */
    public class ScannerAdapter extends BaseAdapter {
        /**
         * Shared across calls and reassigned on every getView. It only holds the holder of the row
         * currently being bound.
         */
        public ViewHolder viewHolder;

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27010, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return mScannerHistory.getSize();
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 27011, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            // Positions at or past the current size yield null. onItemClick checks for null before
            // casting and selecting.
            return position < getCount() ? mScannerHistory.getScannerInfo(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // All rows report id 0, so row identity is never taken from the id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 27012, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // Recycled rows keep their ViewHolder in the view tag, so findViewById runs only when
            // a row is first inflated. onItemClick reads the same tag back.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.qrcode_item_scanner_history, null);
                viewHolder.optionLayout = (RelativeLayout) convertView.findViewById(R.id.rel_scanner_history_op);
                viewHolder.infoText = (TextView) convertView.findViewById(R.id.txt_scanner_history_info);
                viewHolder.dateText = (TextView) convertView.findViewById(R.id.txt_scanner_history_date);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            HistoryObject.ScannerInfo info = mScannerHistory.getScannerInfo(position);
            // A null entry leaves the recycled row showing whatever it held before.
            if (info != null) {
                if (isEditor) {
                    viewHolder.optionLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.optionLayout.setVisibility(View.GONE);
                }

                // The row's selected state is recomputed from mSelected on every bind. A recycled
                // row therefore never carries over the previous row's check mark.
                viewHolder.optionLayout.setSelected(mSelected.contains(info));

                viewHolder.infoText.setText(info.info);
                viewHolder.dateText.setText(info.date);
            }
            return convertView;
        }
    }

    public static class ViewHolder {
        public RelativeLayout optionLayout;
        public TextView infoText;
        public TextView dateText;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 27006, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = v.getId();
        // Removes each selected entry from the store and then leaves edit mode, which also clears
        // the selection and deselects select-all.
        if (id == R.id.btn_scanner_history_del) {// 删除按钮
            Track.getInstance(getApplicationContext()).trackActivity(this, "a_1252", "QR_history_delete");
            for (HistoryObject.ScannerInfo info : mSelected) {
                mScannerHistory.removeScannerInfo(info);
            }
            mSelected.clear();
            setEditorMode(false);

            // Once the last entry is gone, the edit menu is hidden and the "暂无扫描记录" (no scan
            // records) empty state is shown.
            if (mScannerHistory.getSize() == 0) {
                actionbarSelectedView.getLastMenuItem().setVisibility(View.GONE);
                mLoadErrLayoutController.setVisibility(View.VISIBLE);// 暂无数据
            }
        } else if (id == R.id.check_scanner_history_all) {
            // Toggles on the control's own selected flag. Example: with 3 entries and select-all
            // off, a tap fills mSelected with all 3 and turns it on. A second tap leaves mSelected
            // empty and turns it off.
            mSelected.clear();
            if (v.isSelected()) {
                mSelectAllCheckBox.setSelected(false);
            } else {
                mSelected.addAll(mScannerHistory.getHistory());
                mSelectAllCheckBox.setSelected(true);
            }
            mScannerAdapter.notifyDataSetChanged();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        Object[] args = new Object[]{parent, view, new Integer(position), new Long(id)};
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 27007, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        // In edit mode, a tap flips the row between selected and unselected. The current state is
        // read from the row view, which getView set from mSelected.
        if (isEditor) {
            ViewHolder holder = (ViewHolder) view.getTag();
            boolean selected = holder.optionLayout.isSelected();

            Adapter adapter = parent.getAdapter();
            if (adapter != null) {
                Object object = adapter.getItem(position);
                if (object != null) {
                    if (!selected) {
                        mSelected.add((HistoryObject.ScannerInfo) object);
                    } else {
                        mSelected.remove(object);
                    }
                    ((BaseAdapter) adapter).notifyDataSetChanged();
                }
            }
            // Keeps select-all in sync with manual picks. Example: with 3 entries, checking the
            // third one gives 3 == 3 and turns it on, and unchecking any one turns it off.
            mSelectAllCheckBox.setSelected(mSelected.size() == mScannerHistory.getSize());
        } else {
            // In browse mode, the position is bounds-checked against the current history size
            // before reading the entry and opening it.
            if (position < mScannerHistory.getSize()) {

                HistoryObject.ScannerInfo info = mScannerHistory.getScannerInfo(position);
                if (info != null) {
                    Track.getInstance(getApplicationContext()).trackActivity(ScannerHistoryActivity.this, "a_1252", "QR_history_record");
                    jump(this, info.info);
                }
            }
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    /**
     * Routes the scanned text by its shape. Text that QRCodeUtils accepts as a valid URL goes to
     * the URL router. Any other text opens QRCodeResultActivity with the text in the "qr_result"
     * extra, which that screen reads back.
     */
    private void jump(Activity activity, String text) {
        if (PatchProxy.proxy(new Object[]{activity, text}, this, changeQuickRedirect, false, 27008, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (QRCodeUtils.isValidUrl(text)) {
            URLBridge.createOuterRouter(text).routeFromContext(activity);
        } else {
            Intent i = new Intent(activity, QRCodeResultActivity.class);
            i.putExtra("qr_result", text);
            activity.startActivity(i);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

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
        // As on the result screen, the started and start-end hooks bracket super.onStart so the
        // superclass work is traced.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
