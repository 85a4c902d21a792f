/*
 * Handles the outer route comment/details by turning the bridge parameters into a URL for the
 * comment detail page and opening it through URLBridge. actEvent reads reqFrom, an id and a
 * project tag, then asks ABTest which page variant applies. It formats either a react page URL or
 * a web page URL. formatString URL-encodes each value and turns null or empty into an empty
 * string, so the formatted URL never contains the text null.
 */
package com.qualerel.android.module.comment.action;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.abtest.ABTest;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

import java.net.URLEncoder;

/**
 * 订单-评价- 查看点评
 */
@Router(project = "comment", module = "details", visibility = Visibility.OUTER)
public class CommentDetailAction extends ContextAction {

    /**
     * When a patch sets this field, PatchProxy.proxy can answer a call in place of the method
     * body. That is why each method returns early when isSupported is true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void actEvent(Context context, BridgeData bridgeData) {
        if (PatchProxy.proxy(new Object[]{context, bridgeData}, this, changeQuickRedirect, false,
                21072, new Class[]{Context.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }

        String reqFrom = bridgeData.getString("reqFrom");
        String dpId = bridgeData.getString("detailDpId");
        // detailDpId wins; dpGuid is read only when detailDpId is null or empty.
        if (TextUtils.isEmpty(dpId)) {
            dpId = bridgeData.getString("dpGuid");
        }
        String projectTag = bridgeData.getString("detailProjectTag");

        //AB test，当value为B时打开新版点评详情，否则打开旧版点评详情。
        boolean rnFlag = "B".equals(ABTest.getTestValue(context, "20190307_RNComment"));
        String url = null;
        if (rnFlag) {
            url = String.format("tctclient://react/page?projectId=110011&reqFrom=%s&projectTag=%s&dpId=%s&pathName=CommentDetail", formatString(reqFrom), formatString(projectTag), formatString(dpId));
        } else {
            // The inner route values are encoded once, then the whole route is encoded again as
            // the route parameter. So a reqFrom of a&b becomes a%26b inside the route and a%2526b
            // in the final URL. The same dpId fills both dpId and guid.
            url = String.format("tctclient://web/hy?id=77&route=%s", formatString(String.format("main.html?&reqFrom=%s&projectTag=%s&dpId=%s&guid=%s#/commentdetail", formatString(reqFrom), formatString(projectTag), formatString(dpId), formatString(dpId))));
        }

        URLBridge.createOuterRouter(url).routeFromContext(context);
    }

    private String formatString(String s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 21073, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Null and empty both map to an empty string, so a missing parameter yields reqFrom= with
        // no value.
        if (TextUtils.isEmpty(s)) {
            return "";
        } else {
            return URLEncoder.encode(s);
        }
    }
}
