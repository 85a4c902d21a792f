/*
 * Turns incoming platform share parameters into a ShareData and opens the common share page with
 * it, passing along the inherited extra config and platform action listener unchanged. getImpl
 * returns this same instance.
 */
package com.qualerel.android.module.share.impl;

import android.content.Context;

import cn.sharesdk.framework.Platform;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.share.page.CommonSharePage;
import com.qualerel.share.IShareTheme;
import com.qualerel.share.ShareThemeImpl;
import com.qualerel.share.model.ShareData;

public class CommonShareImpl extends ShareThemeImpl implements IShareTheme {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void share(Context context, Platform.ShareParams params) {
    // If a Robust patch for this method is installed, PatchProxy runs it and reports it as
    // supported, so the original body below is skipped.
    if (PatchProxy.proxy(new Object[] { context, params }, this, changeQuickRedirect,
        false, 27618, new Class[] { Context.class, Platform.ShareParams.class },
        Void.TYPE).isSupported) {
      return;
    }
    ShareData shareData =
        ShareData.create(params.getTitle(), params.getText(), params.getImageUrl(),
            params.getUrl());
    CommonSharePage page = new CommonSharePage(shareData);
    page.setExtraConfig(extraConfig);
    page.setPlatformActionListener(mPlatformActionListener);
    page.show(context);
  }

  @Override
  public ShareThemeImpl getImpl() {
    return this;
  }
}
