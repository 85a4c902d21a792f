package com.qualerel.android.module.comment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.webapp.utils.WebappCacheTools;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * Opens ImageDetailActivity with all of the bridge's extras; images come either from "imgList" or
 * from the web-app cache.
 */
@Router(project = "comment", visibility = Visibility.OUTER, module = "imageList")
public class CommentImageListAction extends ContextAction {

    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void actEvent(Context context, BridgeData data) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, data}, this, changeQuickRedirect, false, 21030, new Class[]{Context.class, BridgeData.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        String imgList = data.getString("imgList");
        Intent intent = new Intent(context, ImageDetailActivity.class);
        intent.putExtras(data.getBundle());
        // Without imgList a "projecttag" is required; if that is also empty, no activity starts.
        if (TextUtils.isEmpty(imgList)) {
            String projecttag = data.getString("projecttag");
            if (TextUtils.isEmpty(projecttag)) {
                return;
            }
            imgList = WebappCacheTools.getInstance().getValue(projecttag, "commentImageKey");
            // Whatever getValue returns is passed as "webJson", even when it is empty.
            intent.putExtra("webJson", imgList);
        }
        context.startActivity(intent);
    }
}
