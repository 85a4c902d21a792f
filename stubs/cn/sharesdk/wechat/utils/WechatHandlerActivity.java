// Stand-in for ShareSDK's WeChat callback activity (the share SDK is not served): the activity that
// WeChat's answers are delivered to. The subclass handles the WeChat SDK's intent itself.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
}
