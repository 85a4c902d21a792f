/*
 * Shows home-page promotion pop-ups that Flutter asks for through "popHomePagePushInfo". A call
 * that passes a two-second throttle goes to handlePopCall, which acts only when the top tracked
 * page is the Flutter home page, and clears stale ad cache before branching on popType. Type 0
 * converts the image entries with collectPushInfo, loads the first entry's template image, and
 * shows it in an AdvDialog that reports page changes back over methodChannel. Type 1 converts the
 * single h5 map, opens its template as a popup web page and records the push with AdCacheUtils.
 */
package com.fenvadex.module.hotel.plugins.handler;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.velralio.android.flutter.TCELFlutterBoostActivity;
import com.velralio.android.hotelcontainer.apm.lifecycle.HotelActivityLifecycleManager;
import com.velralio.android.hotelcontainer.apm.opt.UserTrackOperator;
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodCallHandler;
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodResult;
import com.velralio.android.hotelcontainer.utils.HotelJumpUtils;
import com.velralio.common.image.ImageLoader;
import com.velralio.common.image.interfaces.ImageLoadingCallBack;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.tchotel.homepage.AdvDialog;
import com.fenvadex.module.hotel.tchotel.homepage.entity.HomePagePushCacheInfo;
import com.fenvadex.module.hotel.utils.AdCacheUtils;
import com.fenvadex.module.hotel.utils.HotelUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

public class HomePageActivityPopMethodCallHandler extends HotelMethodCallHandler {

  /**
   * Static, so the throttle window is shared by every instance of this handler.
   */
  private static long lastPopTime = 0;
  private AdvDialog advDialog;
  private final Activity hostActivity;
  private final MethodChannel methodChannel;
  public static ChangeQuickRedirect changeQuickRedirect;
  public HomePageActivityPopMethodCallHandler(
          MethodChannel mChannel,
          FlutterPlugin.FlutterPluginBinding mRegistrar,
          Activity mActivity,
          Stack<HotelMethodCallHandler> mChannelStack) {
    super(mChannel, mRegistrar, mActivity, mChannelStack);
    this.hostActivity = mActivity;
    this.methodChannel = mChannel;
  }

  /**
   * Only an accepted call moves lastPopTime, so the window counts from the last pop that went
   * through. With lastPopTime 10000, a call at 11500 gives 1500 and is throttled; a call at 12500
   * gives 2500, is accepted, and sets lastPopTime to 12500. A difference of zero or less is not
   * throttled.
   */
  public static boolean isThrottled() {
    PatchProxyResult proxy =
        PatchProxy.proxy(
            new Object[0],
            null,
            changeQuickRedirect,
            true,
            14401,
            new Class[0],
            Boolean.TYPE);
    if (proxy.isSupported) {
      return (Boolean) proxy.result;
    }
    long now = System.currentTimeMillis();
    if (0 < (now - lastPopTime) && (now - lastPopTime) < 2000) {
      return true;
    }
    lastPopTime = now;
    return false;
  }

  /**
   * Copies each present key from a Flutter map into a new HomePagePushCacheInfo and appends it to
   * the list. Absent or null keys are left unset. Present values must have the cast types, String,
   * Integer or Boolean, or a ClassCastException is thrown.
   */
  private void collectPushInfo(
      ArrayList<HomePagePushCacheInfo> pagePushCacheInfos, HashMap<String, Object> activity) {
    if (PatchProxy.proxy(
            new Object[] {pagePushCacheInfos, activity},
            this,
            changeQuickRedirect,
            false,
            14400,
            new Class[] {ArrayList.class, HashMap.class},
            Void.TYPE)
        .isSupported) {
      return;
    }
    HomePagePushCacheInfo info = new HomePagePushCacheInfo();
    if (activity.get("activityId") != null)
      info.setActivityId((String) activity.get("activityId"));

    if (activity.get("activityDesc") != null)
      info.setActivityDesc((String) activity.get("activityDesc"));

    if (activity.get("activityLatestTime") != null)
      info.setActivityLatestTime((String) activity.get("activityLatestTime"));

    if (activity.get("activityName") != null)
      info.setActivityName((String) activity.get("activityName"));

    if (activity.get("activityTemplate") != null)
      info.setActivityTemplate((String) activity.get("activityTemplate"));

    if (activity.get("activityTemplateType") != null)
      info.setActivityTemplateType((Integer) activity.get("activityTemplateType"));

    if (activity.get("frequencyType") != null)
      info.setFrequencyType((Integer) activity.get("frequencyType"));

    if (activity.get("jumpPath") != null)
      info.setJumpPath((String) activity.get("jumpPath"));

    if (activity.get("jumpType") != null) info.setJumpType((Integer) activity.get("jumpType"));

    if (activity.get("needLogin") != null)
      info.setNeedLogin((Boolean) activity.get("needLogin"));

    if (activity.get("activityCode") != null)
      info.setActivityCode((String) activity.get("activityCode"));

    if (activity.get("sceneId") != null)
      info.setSceneId((String) activity.get("sceneId"));

    if (activity.get("sceneCode") != null)
      info.setSceneCode((String) activity.get("sceneCode"));

    if (activity.get("xianzhiId") != null)
      info.setXianzhiId((String) activity.get("xianzhiId"));

    if (activity.get("crowdList") != null)
      info.setCrowdList((String) activity.get("crowdList"));
    pagePushCacheInfos.add(info);
  }

  private void showImagePop(final List<HomePagePushCacheInfo> homePagePushCacheInfos) {
    if (PatchProxy.proxy(
            new Object[] {homePagePushCacheInfos},
            this,
            changeQuickRedirect,
            false,
            14399,
            new Class[] {List.class},
            Void.TYPE)
        .isSupported) {
      return;
    }
    // A null or empty list shows nothing.
    if (homePagePushCacheInfos == null || homePagePushCacheInfos.size() == 0) {
      return;
    }
    // The Flutter side passes the entries as maps, so each one is converted here
    final ArrayList<HomePagePushCacheInfo> infos = new ArrayList<>();
    // At runtime the elements are maps sent from Flutter, not HomePagePushCacheInfo objects;
    // generic erasure lets the list hold them, and each one is cast and converted here.
    for (int i = 0; i < homePagePushCacheInfos.toArray().length; i++) {
      collectPushInfo(infos, (HashMap<String, Object>) homePagePushCacheInfos.toArray()[i]);
    }
    // Only the first entry's template is loaded as the image, while the dialog receives every
    // converted entry.
    final String imgUrl = infos.get(0).getActivityTemplate();
    ImageLoader.loadBitmapWithGlide(
        hostActivity,
        imgUrl,
        new ImageLoadingCallBack() {
          public static ChangeQuickRedirect changeQuickRedirect;

          // Start and failure callbacks do nothing, so a failed load simply shows no dialog.
          @Override
          public void onLoadingStarted(String uri) {}

          @Override
          public void onLoadingFailed(String uri) {}

          @Override
          public void onLoadingComplete(Object loadedImage) {
            if (PatchProxy.proxy(new Object[]{loadedImage}, this, changeQuickRedirect, false, 14402, new Class[]{Object.class}, Void.TYPE).isSupported) {
              return;
            }
            // Only a Bitmap result opens the dialog; any other loaded type is ignored.
            if (loadedImage instanceof Bitmap) {
              Bitmap bitmap = (Bitmap) loadedImage;
              advDialog = new AdvDialog(hostActivity, R.style.ih_common_dialog, imgUrl, bitmap, infos);
              advDialog.setPageSelectListener(new AdvDialog.IPageSelectListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPageSelect(int pos) {
                  if (PatchProxy.proxy(new Object[]{pos}, this, changeQuickRedirect, false, 14403, new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                  }
                  // The selected page index is sent to Flutter as the argument of
                  // "homepage_pushInfo_scrollCallBack".
                  methodChannel.invokeMethod("homepage_pushInfo_scrollCallBack", pos);
                }
              });
              advDialog.show();
            }
          }
        });
  }

  /**
   * Acts only when the tracked page stack is non-empty and its top activity is a
   * TCELFlutterBoostActivity whose URL is "hotel_homepage" or "hotel/homepage"; otherwise the call
   * does nothing.
   */
  private void handlePopCall(MethodCall methodCall) {
    if (PatchProxy.proxy(new Object[]{methodCall}, this, changeQuickRedirect, false, 14398, new Class[]{MethodCall.class}, Void.TYPE).isSupported) {
      return;
    }
    UserTrackOperator trackOperator =
        HotelActivityLifecycleManager.getUserTrackOperator();
    Stack<UserTrackOperator.HotelPageObject> pageStack = trackOperator.pageStack;
    if (pageStack != null && pageStack.size() > 0) {
      UserTrackOperator.HotelPageObject topActivity = pageStack.peek();
      Activity activity = topActivity.getActivity();
      if (activity instanceof TCELFlutterBoostActivity) {
        FlutterBoostActivity page = (TCELFlutterBoostActivity) activity;
        if (page.getUrl().equals("hotel_homepage") || page.getUrl().equals("hotel/homepage")) {
          // Stale ad cache is cleared before either kind of pop is shown.
          AdCacheUtils.checkAndClearAdCache();
          if (methodCall != null) {
            // popType must be present, because the Integer is unboxed to int; values other than 0
            // and 1 show nothing.
            int popType = (Integer) methodCall.argument("popType"); // 0：图片 1：h5
            if (popType == 0) {
              List<HomePagePushCacheInfo> arguments = methodCall.argument("image");
              showImagePop(arguments);
            } else if (popType == 1) {
              // The h5 entry arrives as a single map, so it is wrapped into a one-element list to
              // reuse collectPushInfo.
              HashMap<String, Object> arguments = methodCall.argument("h5");
              ArrayList<HomePagePushCacheInfo> listData = new ArrayList<>();
              collectPushInfo(listData, arguments);
              String orgStr = listData.get(0).getActivityTemplate();
              // The template string of the h5 entry is the source that HotelUtils.toWebUrl turns
              // into the page address.
              String webUrl = HotelUtils.toWebUrl(orgStr);
              HotelJumpUtils.openPopupWeb(hostActivity, webUrl, true, false);
              // Only the h5 branch records the push here, after the web page is opened.
              AdCacheUtils.recordAdPush(listData);
            }
          }
        }
      }
    }
  }

  @Override
  public boolean handleMethodCall(
          @NonNull MethodCall methodCall, @NonNull HotelMethodResult result) {
    PatchProxyResult proxy =
        PatchProxy.proxy(
            new Object[] {methodCall, result},
            this,
            changeQuickRedirect,
            false,
            14397,
            new Class[] {MethodCall.class, HotelMethodResult.class},
            Boolean.TYPE);
    if (proxy.isSupported) {
      return (Boolean) proxy.result;
    }
    switch (methodCall.method) {
      case "popHomePagePushInfo":
        // A throttled call is dropped silently but still returns true, so it counts as handled.
        if (!isThrottled()) {
          handlePopCall(methodCall);
        }
        break;
      default:
        return false;
    }
    return true;
  }
}
