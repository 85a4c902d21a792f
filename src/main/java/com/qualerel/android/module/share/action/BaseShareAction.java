/*
 * Base for routed share actions. actEvent copies the known bundle keys into public fields and then
 * calls the subclass's share, which reads those fields rather than the bundle. The fields are
 * rewritten on every event before share runs.
 */
package com.qualerel.android.module.share.action;

import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * 分享-基类
 */

public abstract class BaseShareAction extends ContextAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String KEY_TYPE = "type";
    private final String KEY_TITLE = "title";
    private final String KEY_TEXT = "text";
    private final String KEY_IMAGE = "image";
    private final String KEY_URL = "url";
    private final String KEY_PATH = "path";
    private final String KEY_USER_NAME = "userName";
    private final String KEY_FILE_PATH = "filePath";

    /**
     * A field is null when its key is absent from the bundle, because Bundle.getString returns
     * null for a missing key, so subclasses must handle null values.
     */
    public String type;
    public String title;
    public String text;
    public String image;
    public String url;
    public String path;
    public String userName;
    public String filePath;

    @Override
    public void actEvent(Context context, BridgeData bridgeData) {
        if (PatchProxy.proxy(new Object[]{context, bridgeData}, this, changeQuickRedirect, false, 27613, new Class[]{Context.class, BridgeData.class}, Void.TYPE).isSupported)
            return;
        Bundle bundle = bridgeData.getBundle();
        title = bundle.getString(KEY_TITLE);
        text = bundle.getString(KEY_TEXT);
        image = bundle.getString(KEY_IMAGE);
        url = bundle.getString(KEY_URL);
        userName = bundle.getString(KEY_USER_NAME);
        path = bundle.getString(KEY_PATH);
        type = bundle.getString(KEY_TYPE);
        filePath = bundle.getString(KEY_FILE_PATH);
        // share is called only after every field has been assigned, so a subclass can read any of
        // them.
        share(context, bundle);
    }

    public abstract void share(Context context, Bundle bundle);
}
