// Part of the stand-in for ShareSDK's QQ platforms (the share SDK is not served): hands the content
// to the QQ app with a send intent.
package cn.sharesdk.tencent.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

public abstract class QQClientPlatform extends Platform {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    protected QQClientPlatform(Context context) {
        super(context);
    }

    @Override
    public boolean isClientValid() {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void doShare(ShareParams params) {
        if (!isClientValid()) {
            notifyError(new Throwable("QQClientNotExistException"));
            return;
        }
        StringBuilder text = new StringBuilder();
        // The real SDK's QQ platforms can also share images. This stub sends only the title, text
        // and title URL, joined as plain text, so any image set in the params is not sent.
        for (String part : new String[]{params.getTitle(), params.getText(), params.getTitleUrl()}) {
            if (!TextUtils.isEmpty(part)) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(part);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(QQ_PACKAGE);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            notifyComplete();
        } catch (ActivityNotFoundException e) {
            notifyError(new Throwable("QQClientNotExistException"));
        }
    }
}
