// Stand-in for ShareSDK's cn.sharesdk.tencent.qq.QQ (the share SDK is not served).
package cn.sharesdk.tencent.qq;

import android.content.Context;

import cn.sharesdk.tencent.utils.QQClientPlatform;

public class QQ extends QQClientPlatform {
    public static final String NAME = "QQ";

    public QQ(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
