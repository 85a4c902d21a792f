/*
 * Shows the list of supported bank cards grouped under headings, with a side index bar for jumping
 * between groups. onCreate reads three intent extras, wires up the index bar and the error layout,
 * and calls loadData. loadData builds a request from those extras and sends it without a dialog.
 * On success, the response's groups are flattened into one item list, and their names and sizes
 * build a MySectionIndexer. Both the index bar's click handler and BankListAdapter use that
 * indexer to map between list rows and groups. On failure the error layout shows the error, and
 * its noWifiState callback reloads.
 */
package com.qualerel.android.module.pay.bankcardnew.supportlist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.pay.R;
import com.qualerel.android.module.pay.bankcardnew.webservice.BankCardParameter;
import com.qualerel.android.module.pay.entity.BankCardSupportListWithPyGroup;
import com.qualerel.android.module.pay.entity.BankCardSupportListWithPyObject;
import com.qualerel.android.module.pay.entity.reqBody.BankCardSupportListWithPyReqBody;
import com.qualerel.android.module.pay.entity.resBody.BankCardSupportListWithPyResBody;
import com.qualerel.android.module.pay.view.BladeView;
import com.qualerel.android.module.pay.view.MySectionIndexer;
import com.qualerel.android.widget.load.error.LoadErrLayout;
import com.qualerel.immersion.ImmersionBar;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;

import java.util.ArrayList;

/**
 * 支持的银行卡列表
 */
@Router(module = "supportBankCardList", project = "payment", visibility = Visibility.OUTER)
@NBSInstrumented
public class BankCardSupportListActivity extends BaseActionBarActivity {
    /**
     * Read by every PatchProxy.proxy call in this class and its inner classes' own copies; never
     * assigned here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;

    /**
     * Value of the "isFrom" extra, or null if absent. loadData compares it with "authIDCard",
     * "authSuccess" and "elGuaranteeOrOverseaCard" to shape the request.
     */
    private String isFrom;
    /**
     * When this extra equals "1", loadData sets isXingYong in the request, just as the two auth
     * callers do.
     */
    private String shieldCreditCard;

    /**
     * Copied into reqBody.isOut only when isFrom is "elGuaranteeOrOverseaCard".
     */
    private String isOverseaCard;

    private ListView listView;
    private BankListAdapter adapter;
    private BladeView bladeView;
    /**
     * Group names in response order, handed to both the index bar and the section indexer, so
     * index i means the same group in each.
     */
    private String[] letters;

    private LoadErrLayout loadErrLayout;
    private FrameLayout loadingLayout;

    /**
     * Same names as letters, kept as a list for indexOf lookups. It stays null until the first
     * successful response.
     */
    private ArrayList<String> groupNames;
    private MySectionIndexer sectionIndexer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the patch check so that the early return below can still close it
        // with activityCreateEndIns.
        NBSTraceEngine.startTracing(getClass().getName());
        // When a patch handles onCreate, everything after this check is skipped, including
        // super.onCreate; only the trace end call runs.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 25283, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paylib_bank_card_support_list);

        setActionBarTitle("支持的银行卡");

        Intent intent = getIntent();
        isFrom = intent.getStringExtra("isFrom");
        isOverseaCard = intent.getStringExtra("isOverseaCard");
        shieldCreditCard = intent.getStringExtra("shieldCreditCard");

        listView = (ListView) findViewById(R.id.list_view);
        bladeView = (BladeView) findViewById(R.id.blade_view);

        // Maps a touched heading to a list row in two steps. The name becomes a group index via
        // groupNames, and then that index becomes the row the indexer reports for the group. The
        // adapter treats that row as the group's first row, so groups A with 3 banks and B with 2
        // put B at row 3.
        bladeView.setOnItemClickListener(new BladeView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(String s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 25285, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                int i = groupNames.indexOf(s);
                int position = sectionIndexer.getPositionForSection(i);
                listView.setSelection(position);
            }
        });

        loadErrLayout = (LoadErrLayout) findViewById(R.id.err_layout);
        loadingLayout = (FrameLayout) findViewById(R.id.loading_layout);

        // The error layout starts hidden and has no button in its no-result state; it is shown
        // only by the error callbacks in loadData.
        loadErrLayout.setNoResultIcon(R.drawable.paylib_icon_no_result_browse);
        loadErrLayout.setNoResultBtnGone();
        loadErrLayout.setVisibility(View.GONE);
        loadErrLayout.setInnerMarginTopHeight(getResources().getDimensionPixelSize(R.dimen.common_errlayout_top_margin));
        // Only noWifiState reacts: it swaps back to the loading view and requests again.
        // noResultState does nothing.
        loadErrLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void noWifiState() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25286, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                loadingLayout.setVisibility(View.VISIBLE);
                loadErrLayout.setVisibility(View.GONE);
                loadData();
            }

            @Override
            public void noResultState() {
            }
        });

        loadData();

        // Applies full-screen layout with status-bar fitting after the content view is set.
        ImmersionBar.with(this).setFitStatusBar(true).setFullScreen(true).apply();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25284, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BankCardSupportListWithPyReqBody reqBody = new BankCardSupportListWithPyReqBody();
        // TextUtils.equals accepts null, so missing extras simply fail to match and isXingYong
        // keeps the request body's default.
        if (TextUtils.equals("authIDCard", isFrom)
                || TextUtils.equals("authSuccess", isFrom)
                || TextUtils.equals(shieldCreditCard, "1")) {
            reqBody.isXingYong = "1";
        }
        // isOut may be null here if the caller sent no "isOverseaCard" extra.
        if(TextUtils.equals("elGuaranteeOrOverseaCard", isFrom)){
            reqBody.isOut = isOverseaCard;
        }
        // No blocking dialog is shown, so loadingLayout is the only progress indicator. Each
        // callback hides it; onSuccess does so only after getting a non-null body.
        sendRequestWithNoDialog(RequesterFactory.createWithResponseType(
                new WebService(BankCardParameter.BANK_CARD_SUPPORT_LIST), reqBody, BankCardSupportListWithPyResBody.class), new IRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(JsonResponse response, RequestInfo info) {
                if (PatchProxy.proxy(new Object[]{response, info}, this, changeQuickRedirect, false, 25287, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The body was already parsed into BankCardSupportListWithPyResBody because the
                // requester was created with that response type.
                BankCardSupportListWithPyResBody resBody = (BankCardSupportListWithPyResBody) response.getPreParseResponseBody();
                if(resBody == null) return;

                loadingLayout.setVisibility(View.GONE);
                ArrayList<BankCardSupportListWithPyGroup> groups = resBody.supportBankList;

                // Names, letters, indexer and adapter are all rebuilt on each success, so a reload
                // replaces them together and they stay in step.
                groupNames = new ArrayList<>();
                // Sized to the group count; slot i receives the bank count of group i in the
                // second pass.
                int[] groupCandidateSize = new int[groups.size()];

                for (BankCardSupportListWithPyGroup group : groups) {
                    groupNames.add(group.groupName);
                }

                letters = groupNames.toArray(new String[0]);
                bladeView.setLetters(letters);

                ArrayList<BankCardSupportListWithPyObject> items = new ArrayList<>();
                // The second pass flattens banks in group order, so each group's rows directly
                // follow the previous group's rows. For example, groups A [x, y, z] and B [u, v]
                // give items x, y, z, u, v and sizes {3, 2}.
                for (BankCardSupportListWithPyGroup group : groups) {
                    int index = groupNames.indexOf(group.groupName);
                    groupCandidateSize[index] = group.bankList.size();
                    items.addAll(group.bankList);
                }

                // The indexer is built from the same letters array the index bar got, plus the
                // per-group counts.
                sectionIndexer = new MySectionIndexer(letters, groupCandidateSize);

                // A new adapter is created for each response instead of the existing one being
                // updated.
                adapter = new BankListAdapter(items, sectionIndexer);
                listView.setAdapter(adapter);

            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo info) {
                if (PatchProxy.proxy(new Object[]{errorInfo, info}, this, changeQuickRedirect, false, 25288, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Network-level failure: errorInfo is passed with no message. The layout's
                // noWifiState callback can then reload.
                loadErrLayout.showError(errorInfo, null);
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo info) {
                if (PatchProxy.proxy(new Object[]{response, info}, this, changeQuickRedirect, false, 25289, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Business-level failure: the server's response description is shown as the
                // message, with no ErrorInfo.
                loadErrLayout.showError(null, response.getRspDesc());
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * These lifecycle overrides only wrap the super call with tracing begin and end hooks; they
     * add no behaviour of their own.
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

    /**
     * Binds the flattened bank items to rows. It uses the indexer it was given to decide whether a
     * row starts a group.
     */
    public class BankListAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ArrayList<BankCardSupportListWithPyObject> items;
        private MySectionIndexer sectionIndexer;

        /**
         * Child views are cached in each row's tag, so recycled rows skip findViewById.
         */
        public class ViewHolder {
            public LinearLayout groupTitleContainer;
            public TextView groupTitle;
            public TextView midLine;
            public TextView bankName;
            public TextView cardType;
        }

        public BankListAdapter(ArrayList<BankCardSupportListWithPyObject> list, MySectionIndexer indexer) {
            this.items = list;
            this.sectionIndexer = indexer;
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25290, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 25291, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids do not distinguish items.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView,parent}, this, changeQuickRedirect, false, 25292, new Class[]{Integer.TYPE,View.class,ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            ViewHolder viewHolder;
            if(convertView == null){
                viewHolder = new ViewHolder();
                // Inflating with the parent but attachToRoot false gives correct layout params
                // while leaving attachment to ListView.
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.paylib_bank_card_support_list_item, parent, false);

                viewHolder.groupTitleContainer = convertView.findViewById(R.id.group_title_container);
                viewHolder.groupTitle = convertView.findViewById(R.id.group_title);
                viewHolder.midLine = convertView.findViewById(R.id.mid_line);

                viewHolder.bankName = convertView.findViewById(R.id.bank_name);
                viewHolder.cardType = convertView.findViewById(R.id.card_type);

                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder)convertView.getTag();
            }

            BankCardSupportListWithPyObject item = items.get(position);

            // A row is a group's first row when the indexer's first position for its group equals
            // this position. With sizes {3, 2}, rows 0 and 3 show a title and the rest show the
            // mid line. Both branches set visibility because recycled rows keep whatever state
            // they had before. The title text comes from item.pinYin, not from the group name.
            int groupIndex = sectionIndexer.getSectionForPosition(position);
            // 分组首项显示分组标题，其余项显示分隔线
            if(sectionIndexer.getPositionForSection(groupIndex) == position){
                viewHolder.groupTitleContainer.setVisibility(View.VISIBLE);
                viewHolder.midLine.setVisibility(View.GONE);
                viewHolder.groupTitle.setText(item.pinYin);
            }else {
                viewHolder.groupTitleContainer.setVisibility(View.GONE);
                viewHolder.midLine.setVisibility(View.VISIBLE);
            }

            viewHolder.bankName.setText(item.bankName);
            String cardType;

            // Labels come from the two flags: both "1" gives "储蓄卡 | 信用卡", one flag gives just that
            // label, and neither or null gives an empty string. The empty string also clears text
            // left on a recycled row. Calling equals on the literal "1" keeps null flags from
            // throwing.
            if("1".equals(item.isChuxu) && "1".equals(item.isXinyong)){
                cardType = "储蓄卡 | 信用卡";
            }else if("1".equals(item.isChuxu)){
                cardType = "储蓄卡";
            }else if("1".equals(item.isXinyong)){
                cardType = "信用卡";
            }else{
                cardType = "";
            }
            viewHolder.cardType.setText(cardType);

            return convertView;
        }
    }
}
