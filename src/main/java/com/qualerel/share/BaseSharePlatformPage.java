/*
 * Base for share screens built on FakeActivity, holding the share data fixed at construction plus
 * an optional extra config and platform listener set afterwards for subclasses to read.
 */
package com.qualerel.share;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mob.tools.FakeActivity;
import com.qualerel.share.model.ShareData;

public abstract class BaseSharePlatformPage extends FakeActivity {
  public static ChangeQuickRedirect changeQuickRedirect;
  public final ShareData mShareData;
  /**
   * Stays null until setExtraConfig is called.
   */
  public ShareExtraConfig extraConfig;
  public PlatformActionListener mPlatformActionListener;

  public BaseSharePlatformPage(ShareData shareData) {
    this.mShareData = shareData;
  }
  public void setExtraConfig(ShareExtraConfig extraConfig) {
    this.extraConfig = extraConfig;
  }

  public void setPlatformActionListener(PlatformActionListener platformActionListener) {
    this.mPlatformActionListener = platformActionListener;
  }

  public void show(Context context) {
    if(PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,36219,new Class[]{Context.class},Void.TYPE).isSupported)
        return;
    // Delegates to the inherited two-argument show, passing null as the second argument.
    show(context, null);
  }
}
