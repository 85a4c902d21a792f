/*
 * Wraps a ShareSDK Platform for one share action. ShareCallBuilder collects settings through
 * chained setters; build configures the platform through SharePlatformRegistryKit, looks it up by
 * name, applies the listener and SSO flag, and returns a RealShareCall bound to it. share then
 * forwards params to that platform. The private constructor means instances come only from build.
 */
package com.qualerel.share;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.share.utils.SharePlatformRegistryKit;

public class RealShareCall {
  public static ChangeQuickRedirect changeQuickRedirect;

  private Platform platform;

  public void share(Platform.ShareParams shareParams) {
    if(PatchProxy.proxy(new Object[]{shareParams},this,changeQuickRedirect,false,36220,new Class[]{Platform.ShareParams.class},Void.TYPE).isSupported)
        return;
    // platform is fixed at construction by build and never reassigned.
    platform.share(shareParams);
  }

  public static class ShareCallBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String platformName;
    private ShareExtraConfig extraConfig;
    private PlatformActionListener platformActionListener;
    /**
     * Defaults to false when setDisableSSO is never called.
     */
    private boolean disableSSO;

    public ShareCallBuilder() {
    }

    public RealShareCall build(Context context) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,36221,new Class[]{Context.class},RealShareCall.class);
      if(result.isSupported)
          return(RealShareCall) result.result;
      // The platform is configured for this name before ShareSDK.getPlatform is asked for it, so
      // setPlatformName must be called before build.
      SharePlatformRegistryKit.configurePlatform(context, platformName);
      Platform platform = ShareSDK.getPlatform(platformName);
      // A null listener is passed through as is when setPlatformActionListener was never called.
      platform.setPlatformActionListener(platformActionListener);
      platform.SSOSetting(disableSSO);
      return new RealShareCall(platform);

    }

    public ShareCallBuilder setPlatformActionListener(PlatformActionListener platformActionListener) {
      this.platformActionListener = platformActionListener;
      return this;
    }

    public ShareCallBuilder setDisableSSO(boolean disableSSO) {
      this.disableSSO = disableSSO;
      return this;
    }

    public ShareCallBuilder setExtraConfig(ShareExtraConfig extraConfig) {
      this.extraConfig = extraConfig;
      return this;
    }

    public ShareCallBuilder setPlatformName(String platformName) {
      this.platformName = platformName;
      return this;
    }
  }

  private RealShareCall(Platform platform) {
    this.platform = platform;
  }

  public Platform getPlatform() {
    return platform;
  }
}
