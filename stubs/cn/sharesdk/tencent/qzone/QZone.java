// Stand-in for ShareSDK's cn.sharesdk.tencent.qzone.QZone (the share SDK is not served).
package cn.sharesdk.tencent.qzone;

import android.content.Context;

import cn.sharesdk.tencent.utils.QQClientPlatform;

public class QZone extends QQClientPlatform {
    public static final String NAME = "QZone";

    public QZone(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
