/*
 * Builds the same common share page as the plain theme, but first fills any blank title, text,
 * image URL or jump URL from the inherited default config. Each field is checked on its own. A
 * caller can supply some fields and let the rest fall back to defaults, and the page only sees the
 * completed values.
 */
package com.qualerel.android.module.share.impl;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.share.page.CommonSharePage;
import com.qualerel.share.IShareTheme;
import com.qualerel.share.ShareThemeImpl;
import com.qualerel.share.model.ShareData;

public class CompletionShareImpl extends ShareThemeImpl implements IShareTheme {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void share(Context context, Platform.ShareParams params) {
    if (PatchProxy.proxy(new Object[] { context, params }, this, changeQuickRedirect,
        false, 27619, new Class[] { Context.class, Platform.ShareParams.class },
        Void.TYPE).isSupported) {
      return;
    }
    String title = params.getTitle();
    String text = params.getText();
    String imageUrl = params.getImageUrl();
    String jumpUrl = params.getUrl();

    // TextUtils.isEmpty treats null and "" alike. With no default config the blank value passes
    // through, so a title of "" stays "".
    if (TextUtils.isEmpty(title)) {
      if (mDefaultConfig != null) {
        title = mDefaultConfig.defaultTitle();
      }
    }

    if (TextUtils.isEmpty(text)) {
      if (mDefaultConfig != null) {
        text = mDefaultConfig.defaultText();
      }
    }

    if (TextUtils.isEmpty(imageUrl)) {
      if (mDefaultConfig != null) {
        imageUrl = mDefaultConfig.defaultImageUrl();
      }
    }

    if (TextUtils.isEmpty(jumpUrl)) {
      if (mDefaultConfig != null) {
        jumpUrl = mDefaultConfig.defaultJumpUrl();
      }
    }

    // All four defaults are resolved before this point, so ShareData.create receives the final
    // values.
    ShareData shareData = ShareData.create(title, text, imageUrl, jumpUrl);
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
