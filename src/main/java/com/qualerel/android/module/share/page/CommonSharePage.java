/*
 * Shows a bottom drag dialog with four share targets, styled from the platform registry, and
 * routes a tap to the matching share method. That method builds platform-specific data from the
 * page's ShareData and hands it to ShareAPIEntry with the action listener. onCreate builds the
 * dialog and wires the four buttons to onClick. onClick shares, dismisses the dialog and finishes
 * the host activity. Each share method records two tracking events, and opening the dialog records
 * an exposure event.
 */
package com.qualerel.android.module.share.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velralio.base.BaseApplication;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.qualerel.android.module.share.R;
import com.qualerel.share.BaseSharePlatformPage;
import com.qualerel.share.ShareAPIEntry;
import com.qualerel.share.ShareExtraConfig;
import com.qualerel.share.model.QQShareData;
import com.qualerel.share.model.ShareData;
import com.qualerel.share.model.WechatShareData;
import com.qualerel.share.utils.SharePlatformRegistryKit;
import com.qualerel.track.Track;
import com.qualerel.widget.dialog.bottomdialog.BottomDragDialog;

import java.util.Map;

import org.json.JSONObject;

@NBSInstrumented
public class CommonSharePage extends BaseSharePlatformPage implements View.OnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Created in onCreate, and onClick dereferences it, so clicks rely on onCreate having run first.
   */
  private BottomDragDialog mDragDialog;

  public CommonSharePage(ShareData shareData) {
    super(shareData);
  }

  /**
   * 配置分享的dialog
   */
  private void configDialog(BottomDragDialog straightDialog) {
    if (PatchProxy.proxy(new Object[] { straightDialog }, this, changeQuickRedirect,
        false, 27622, new Class[] { BottomDragDialog.class },
        Void.TYPE).isSupported) {
      return;
    }
    Bundle bundle = SharePlatformRegistryKit.getRegistration().getDialogSet();
    // The title is replaced only when non-empty, but color, size and drag-shape background are
    // applied whenever the bundle exists. Bundle.getInt and getFloat return 0 for absent keys, so
    // a bundle lacking them applies 0 values. onCreate calls this only after checking that
    // getRegistration is non-null.
    if (bundle != null) {
      if (!TextUtils.isEmpty(bundle.getString("Title"))) {
        straightDialog.setTitleCenter(bundle.getString("Title"));
      }
      straightDialog.setTitleCenterColor(bundle.getInt("TitleTextColor"));
      straightDialog.setTitleCenterSize(bundle.getFloat("TitleTextSize"));
      straightDialog.setDragShapeBackGround(bundle.getInt("DragShapeBackGround"));
    }
  }

  /**
   * 配置分享item
   */
  private void configItem(Map<String, Object> itemMap, TextView itemUI) {
    if (PatchProxy.proxy(new Object[] { itemMap, itemUI }, this, changeQuickRedirect,
        false, 27626, new Class[] { Map.class, TextView.class },
        Void.TYPE).isSupported) {
      return;
    }
    // A null view, null map or empty map leaves the button exactly as inflated.
    if (itemUI == null || itemMap == null || itemMap.size() <= 0) {
      return;
    }
    // item是否展示
    if ("true".equals(itemMap.get("UiShow"))) {
      itemUI.setVisibility(View.VISIBLE);
    }
    // item的配置项
    if (!itemMap.containsKey("UiConfig")) {
      return;
    }
    // The cast expects a Bundle under "UiConfig". A key that is present but holds null returns
    // early below.
    Bundle uiconfig = (Bundle) itemMap.get("UiConfig");
    if (uiconfig == null) {
      return;
    }
    String text = uiconfig.getString("Text");
    int iconId = uiconfig.getInt("IconId");
    if (!TextUtils.isEmpty(text)) {
      itemUI.setText(text);
    }
    // getInt returns 0 for a missing "IconId", so 0 keeps the layout's icon. A nonzero resource id
    // is drawn above the text at its intrinsic size.
    if (iconId != 0) {
      itemUI.setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
    }
  }

  /**
   * 分享弹窗点击埋点统计
   */
  private void reportClick(String buttonType) {
    if (PatchProxy.proxy(new Object[] { buttonType }, this, changeQuickRedirect, false,
        27624, new Class[] { String.class }, Void.TYPE).isSupported)
      return;
    // Any exception from building the JSON or sending the event is caught and printed, so a
    // tracking failure does not stop the share that triggered it.
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("channel", "分享组件");
      jsonObject.put("scene", "分享");
      jsonObject.put("buttontype", buttonType);
      Track.getInstance(BaseApplication.getContext())
          .trackPageEvent("", "ctg_app_share", "dialog_click", "分享弹框点击",
              NBSJSONObjectInstrumentation.toString(jsonObject));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 分享弹窗曝光统计
   */
  private void reportShow() {
    if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 27623,
        new Class[] {}, Void.TYPE).isSupported)
      return;
    // The payload matches reportClick without the button type and is sent as the dialog_show
    // event.
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("channel", "分享组件");
      jsonObject.put("scene", "分享");
      Track.getInstance(BaseApplication.getContext())
          .trackPageEvent("", "ctg_app_share", "dialog_show", "分享弹框曝光",
              NBSJSONObjectInstrumentation.toString(jsonObject));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onClick(View v) {
    // The instrumentation enter call is paired with an exit on both return paths, including the
    // patched early return.
    NBSActionInstrumentation.onClickEventEnter(v, this);
    if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 27627,
        new Class[] { View.class }, Void.TYPE).isSupported) {
      NBSActionInstrumentation.onClickEventExit();
      return;
    }
    if (v.getId() == R.id.share_wechat) {
      shareWX();
    } else if (v.getId() == R.id.share_wechat_moments) {
      shareWXCircle();
    } else if (v.getId() == R.id.share_qq) {
      shareQQ();
    } else if (v.getId() == R.id.share_qzone) {
      shareQZone();
    }
    // The dialog is dismissed and the activity finished after every click, whether or not the id
    // matched a share target.
    mDragDialog.dismiss();
    activity.finish();
    NBSActionInstrumentation.onClickEventExit();
  }

  @Override
  public void onCreate() {
    if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 27621,
        new Class[] {}, Void.TYPE).isSupported) {
      return;
    }
    super.onCreate();
    // This fixed title is a default that configDialog may overwrite with the registry's non-empty
    // Title.
    mDragDialog = new BottomDragDialog(activity);
    mDragDialog.setTitleCenter("分享到");
    View contentView = LayoutInflater.from(activity).inflate(R.layout.share_common_layout, null);
    contentView.findViewById(R.id.share_wechat).setOnClickListener(this);
    contentView.findViewById(R.id.share_wechat_moments).setOnClickListener(this);
    contentView.findViewById(R.id.share_qq).setOnClickListener(this);
    contentView.findViewById(R.id.share_qzone).setOnClickListener(this);

    // Without a registration, the dialog keeps its default title and the buttons keep their
    // inflated text, icon and visibility.
    if (SharePlatformRegistryKit.getRegistration() != null) {
      configDialog(mDragDialog);
      // Each platform's registration map is fetched with the activity and applied only to its own
      // button; for example, the wechat map affects only the share_wechat TextView.
      configItem(SharePlatformRegistryKit.getRegistration().wechatRegistrationInfo(activity), (TextView) contentView.findViewById(R.id.share_wechat));
      configItem(SharePlatformRegistryKit.getRegistration().wechatMomentsRegistrationInfo(activity), (TextView) contentView.findViewById(R.id.share_wechat_moments));
      configItem(SharePlatformRegistryKit.getRegistration().qqRegistrationInfo(activity), (TextView) contentView.findViewById(R.id.share_qq));
      configItem(SharePlatformRegistryKit.getRegistration().qzoneRegistrationInfo(activity), (TextView) contentView.findViewById(R.id.share_qzone));
    }

    mDragDialog.setContent(contentView);
    // Whenever the dialog reports a dismiss, the host activity is finished, so the activity does
    // not outlive the dialog.
    mDragDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onDismiss(DialogInterface dialogInterface) {
        if (PatchProxy.proxy(new Object[] { dialogInterface }, this, changeQuickRedirect,
            false, 27633, new Class[] { DialogInterface.class },
            Void.TYPE).isSupported) {
          return;
        }
        activity.finish();
      }
    });
    mDragDialog.show();
    reportShow(); //分享弹窗曝光埋点
  }

  public void sendTrackEvent(String share, String platName) {
    if (PatchProxy.proxy(new Object[] { share, platName }, this, changeQuickRedirect,
        false, 27628, new Class[] { String.class, String.class },
        Void.TYPE).isSupported) {
      return;
    }
    // getContext() is cast to Activity, so the page must run in an Activity context. The joined
    // data is the code "1419", the share index and the platform name; for example, shareQQ passes
    // index "3".
    Track.getInstance(getContext()).trackActivity((Activity) getContext(), "a_1025", Track.joinArray(new String[] { "1419", share, platName }));
  }

  public void shareQQ() {
    if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 27631,
        new Class[] {}, Void.TYPE).isSupported) {
      return;
    }
    // QQ and QZone both build a QQShareData from the same four ShareData fields. Only the entry
    // point and the tracking labels differ.
    ShareAPIEntry.shareQQ(activity.getApplicationContext(),
        QQShareData.create(mShareData.title, mShareData.text, mShareData.imageUrl,
            mShareData.jumpUrl), mPlatformActionListener);
    sendTrackEvent("3", "QQ好友");
    reportClick("QQ好友");
  }

  public void shareQZone() {
    if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 27632,
        new Class[] {}, Void.TYPE).isSupported) {
      return;
    }
    ShareAPIEntry.shareQZone(activity.getApplicationContext(),
        QQShareData.create(mShareData.title, mShareData.text, mShareData.imageUrl,
            mShareData.jumpUrl), mPlatformActionListener);
    sendTrackEvent("4", "QQ空间");
    reportClick("QQ空间");
  }

  public void shareWX() {
    if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 27629,
        new Class[] {}, Void.TYPE).isSupported) {
      return;
    }
    WechatShareData shareData = WechatShareData.create(mShareData.title, mShareData.text,
        mShareData.imageUrl, mShareData.jumpUrl);
    // userName and path are copied onto the Wechat data only when the extra config exists and both
    // are non-empty. Otherwise they stay as WechatShareData.create left them.
    ShareExtraConfig extraConfig = this.extraConfig;
    if (extraConfig != null
        && !TextUtils.isEmpty(extraConfig.userName) && !TextUtils.isEmpty(extraConfig.path)) {
      shareData.userName = extraConfig.userName;
      shareData.path = extraConfig.path;
    }
    ShareAPIEntry.shareWechat(activity.getApplicationContext(),
        shareData, mPlatformActionListener);
    sendTrackEvent("1", "微信好友");
    reportClick("微信好友"); //微信好友 分享弹窗点击埋点
  }

  public void shareWXCircle() {
    if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 27630,
        new Class[] {}, Void.TYPE).isSupported) {
      return;
    }
    // Unlike shareWX, this share ignores extraConfig and sends only the four ShareData fields.
    ShareAPIEntry.shareWechatMoments(activity.getApplicationContext(),
        WechatShareData.create(mShareData.title, mShareData.text, mShareData.imageUrl,
            mShareData.jumpUrl), mPlatformActionListener);
    sendTrackEvent("2", "微信朋友圈");
    reportClick("微信朋友圈");
  }

  @Override
  public void show(Context context) {
    if (PatchProxy.proxy(new Object[] { context }, this, changeQuickRedirect, false,
        27625, new Class[] { Context.class }, Void.TYPE).isSupported) {
      return;
    }
    super.show(context);
  }
}
