/*
 * Opens a share page whose content comes from a caller-supplied listener rather than from the
 * share parameters, which are not read here. The listener given to the constructor is handed to a
 * fresh page on each share call.
 */
package com.qualerel.android.module.share.impl;

import android.content.Context;

import cn.sharesdk.framework.Platform;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.share.page.CustomContentSharePage;
import com.qualerel.share.IShareTheme;
import com.qualerel.share.ShareThemeImpl;

public class CustomContentImpl extends ShareThemeImpl implements IShareTheme {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * May be null; the page then shares nothing on a tap, though the tap still closes the dialog.
   */
  private CustomContentSharePage.CustomContentListener customContentListener;

  public CustomContentImpl(CustomContentSharePage.CustomContentListener customContentListener) {
    this.customContentListener = customContentListener;
  }

  @Override
  public void share(Context context, Platform.ShareParams params) {
    if (PatchProxy.proxy(new Object[] { context, params }, this, changeQuickRedirect,
        false, 27620, new Class[] { Context.class, Platform.ShareParams.class },
        Void.TYPE).isSupported) {
      return;
    }
    // No ShareData is given because each of this page's four share methods asks the listener for
    // its data instead.
    CustomContentSharePage page = new CustomContentSharePage(null);
    page.setCustomContentListener(customContentListener);
    page.setPlatformActionListener(mPlatformActionListener);
    page.show(context);
  }

  @Override
  public ShareThemeImpl getImpl() {
    return this;
  }
}
