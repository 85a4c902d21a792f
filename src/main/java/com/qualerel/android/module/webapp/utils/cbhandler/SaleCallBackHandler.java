/*
 * Parses the call's parameters, falling back to an empty parameter object, and answers status "1"
 * without any request when no member is logged in. Otherwise it sends one request with the member
 * id, project tag and, except for get_redpackage, the price. Its outcomes map to statuses: "0"
 * with the list on success, "2" with a description on a business or transport error, and, for
 * select_redpackage with a non-empty list, a dialog whose row tap answers "0" with the chosen
 * package or whose closing answers "3".
 */
package com.qualerel.android.module.webapp.utils.cbhandler;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.redpackage.entity.obj.RedPackageObject;
import com.qualerel.android.module.webapp.entity.http.reqbody.GetRedPackageReqBody;
import com.qualerel.android.module.webapp.entity.http.resbody.GetRedPackageResBody;
import com.qualerel.android.module.webapp.entity.sale.cbdata.RedPackageCBData;
import com.qualerel.android.module.webapp.entity.sale.params.RedPackageParamsObject;
import com.qualerel.android.module.webapp.entity.webservice.WebappParameter;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.WrapperFactory;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.BridgeEnv;
import com.qualerel.simplebridge.BridgeService;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;

import java.util.ArrayList;

/**
 * The red package service (RED_PACKAGE) of get_redpackage, get_redpackage_with_price and
 * select_redpackage: asks the back end for the logged-in member's red packages of the page's
 * project (with the page's price, only those usable at it) and answers the page with them;
 * select_redpackage lets the user choose one of them and answers the chosen one.
 */
public class SaleCallBackHandler implements BridgeService {

    @Override
    public void callService(final BridgeEnv env, final BridgeCallBack callBack, Object params, final String funcType) {
        // params must be an H5CallContentWrapper; anything else throws ClassCastException here.
        final H5CallContentWrapper h5CallContent = (H5CallContentWrapper) params;
        H5CallTObject<RedPackageParamsObject> h5CallTObject = h5CallContent.getH5CallContentObject(RedPackageParamsObject.class);
        // Missing or unparsable params still let the request go out, using the fields of a freshly
        // built parameter object.
        RedPackageParamsObject param = h5CallTObject == null || h5CallTObject.param == null
                ? new RedPackageParamsObject() : h5CallTObject.param;
        // Not logged in: answers status "1" with no list and sends nothing.
        if (!MemoryCache.Instance.isLogin()) {
            callBack.onResult(h5CallContent, answer("1", null, null));
            return;
        }
        GetRedPackageReqBody reqBody = new GetRedPackageReqBody();
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        reqBody.projectTag = param.projectTag;
        // get_redpackage asks for all of the project's red packages, the others for those usable at the price.
        if (!"get_redpackage".equals(funcType)) {
            reqBody.price = param.price;
        }
        // Each of the three outcomes below answers the same h5CallContent.
        WrapperFactory.createForegroundWrapper().sendRequest(RequesterFactory.createWithResponseType(
                new WebService(WebappParameter.GET_RED_PACKAGE_LIST), reqBody, GetRedPackageResBody.class), new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                GetRedPackageResBody resBody = response.getResponseBody(GetRedPackageResBody.class);
                // A missing body or list becomes an empty list, so a successful answer always
                // carries a non-null list.
                ArrayList<RedPackageObject> list = resBody == null || resBody.redPackageList == null
                        ? new ArrayList<RedPackageObject>() : resBody.redPackageList;
                // select_redpackage with an empty list skips the dialog and answers "0" with the
                // empty list; any other function answers "0" with the list directly.
                if ("select_redpackage".equals(funcType) && !list.isEmpty()) {
                    showChoice(env.context, callBack, h5CallContent, list);
                } else {
                    RedPackageCBData cbData = answer("0", null, list);
                    callBack.onResult(h5CallContent, cbData);
                }
            }

            @Override
            public void onBizError(JsonResponse bizError, RequestInfo requestInfo) {
                // Business and transport errors both answer "2" and differ only in where the
                // description comes from.
                callBack.onResult(h5CallContent, answer("2", bizError.getRspDesc(), null));
            }

            @Override
            public void onError(ErrorInfo error, RequestInfo requestInfo) {
                callBack.onResult(h5CallContent, answer("2", error.getDesc(), null));
            }
        });
    }

    /**
     * The usable red packages, one row each; a tapped row answers the page with that red package,
     * closing the choice otherwise answers status "3".
     */
    private void showChoice(Context context, final BridgeCallBack callBack, final H5CallContentWrapper h5CallContent,
                            final ArrayList<RedPackageObject> list) {
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels, with the fraction cut off: a density of 2.625 gives 42.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        // The cancel button has no listener of its own; it only dismisses, which the dismiss
        // listener below turns into status "3".
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle("选择红包").setView(rows)
                .setNegativeButton("取消", null).create();
        // A one-element array lets the click lambdas set a flag that the dismiss listener reads,
        // since a lambda cannot assign a captured local.
        final boolean[] chosen = new boolean[1];
        for (final RedPackageObject redPackage : list) {
            TextView row = new TextView(context);
            row.setPadding(padding, padding, padding, padding);
            // Title, a space, the yen sign and the amount, e.g. "Hotel ¥20" for title "Hotel" and
            // amount 20.
            row.setText(redPackage.title + " ¥" + redPackage.amount);
            row.setOnClickListener(v -> {
                // The flag is set before dismiss() because the dismiss listener also runs for this
                // dismissal and would otherwise answer "3" for the same call.
                chosen[0] = true;
                dialog.dismiss();
                // The tapped answer carries the whole list plus the chosen package in redPackage.
                RedPackageCBData cbData = answer("0", null, list);
                cbData.redPackage = redPackage;
                callBack.onResult(h5CallContent, cbData);
            });
            rows.addView(row);
        }
        // Runs for every dismissal, whether from the cancel button, the back key or a row tap;
        // only a row tap sets chosen, so every other path answers "3" with the list.
        dialog.setOnDismissListener(d -> {
            if (!chosen[0]) {
                callBack.onResult(h5CallContent, answer("3", null, list));
            }
        });
        dialog.show();
    }

    /**
     * Builds one answer; the callers here use "0" for success, "1" for not logged in, "2" for a
     * failed request and "3" for a choice closed without picking.
     */
    private static RedPackageCBData answer(String status, String desc, ArrayList<RedPackageObject> list) {
        RedPackageCBData cbData = new RedPackageCBData();
        cbData.status = status;
        cbData.desc = desc;
        cbData.redPackageList = list;
        return cbData;
    }
}
