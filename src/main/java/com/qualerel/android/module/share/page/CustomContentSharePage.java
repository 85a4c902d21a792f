/*
 * Reuses the common share dialog, layout and click routing, but asks a listener for each
 * platform's data at the moment a target is tapped instead of reading the page's ShareData. Each
 * override sends the sendTrackEvent event but not the parent's reportClick event. With no listener
 * set, nothing is shared, but the inherited onClick still closes the dialog and finishes the
 * activity.
 */
package com.qualerel.android.module.share.page;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.share.ShareAPIEntry;
import com.qualerel.share.model.QQShareData;
import com.qualerel.share.model.ShareData;
import com.qualerel.share.model.WechatShareData;

public class CustomContentSharePage extends CommonSharePage implements View.OnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Read only when a target is tapped, so it can be set any time before the first tap.
   */
  private CustomContentListener listener;

  public CustomContentSharePage(ShareData shareData) {
    super(shareData);
  }

  public void setCustomContentListener(CustomContentListener customContentListener) {
    this.listener = customContentListener;
  }

  @Override
  public void shareQQ() {
    if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 27636,
        new Class[] {}, Void.TYPE).isSupported) {
      return;
    }
    if (listener != null) {
      // Whatever the listener returns, null included, is passed straight to ShareAPIEntry without
      // checks.
      QQShareData shareData = listener.shareQQ();
      ShareAPIEntry.shareQQ(activity.getApplicationContext(),
          shareData, mPlatformActionListener);
      sendTrackEvent("3", "QQ好友");
    }
  }

  @Override
  public void shareQZone() {
    if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 27637,
        new Class[] {}, Void.TYPE).isSupported) {
      return;
    }
    if (listener != null) {
      QQShareData shareData = listener.shareQZone();
      ShareAPIEntry.shareQZone(activity.getApplicationContext(),
          shareData, mPlatformActionListener);
      sendTrackEvent("4", "QQ空间");
    }
  }

  @Override
  public void shareWX() {
    if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 27634,
        new Class[] {}, Void.TYPE).isSupported) {
      return;
    }
    if (listener != null) {
      WechatShareData shareData = listener.shareWX();
      ShareAPIEntry.shareWechat(activity.getApplicationContext(),
          shareData, mPlatformActionListener);
      sendTrackEvent("1", "微信好友");
    }
  }

  @Override
  public void shareWXCircle() {
    if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 27635,
        new Class[] {}, Void.TYPE).isSupported) {
      return;
    }
    if (listener != null) {
      WechatShareData shareData = listener.shareWXCircle();
      ShareAPIEntry.shareWechatMoments(activity.getApplicationContext(),
          shareData, mPlatformActionListener);
      sendTrackEvent("2", "微信朋友圈");
    }
  }

  /**
   * Each method supplies the data for one share target and is called once for each tap on that
   * target.
   */
  public interface CustomContentListener {
    WechatShareData shareWX();

    WechatShareData shareWXCircle();

    QQShareData shareQQ();

    QQShareData shareQZone();
  }
}
