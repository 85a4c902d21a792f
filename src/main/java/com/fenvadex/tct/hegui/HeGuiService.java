/*
 * Runs the privacy-consent flow and wraps permission helpers behind one static entry point. init
 * stores the application, app key, permission list and consent callback, registers the activity
 * lifecycle listener, reports the current consent state to the callback and starts fetching the
 * newest policy version. showPrivacyDialog uses isPrivacyNeeded to choose between listener.next(),
 * a host-supplied outer dialog, or a built PrivacyDialog with an optional second confirmation on
 * refusal. Agreement writes version numbers to preferences, and most consent changes reach the
 * IAgreePrivacyPolicy callback through dispatchAgree. init must run before anything that reads
 * application, appKey or the callback.
 */
package com.fenvadex.tct.hegui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fenvadex.tct.hegui.activity.PermissionManageActivity;
import com.fenvadex.tct.hegui.activity.PrivacySettingActivity;
import com.fenvadex.tct.hegui.config.HeGuiTrackConfig;
import com.fenvadex.tct.hegui.entity.HeGuiArg;
import com.fenvadex.tct.hegui.entity.PermissionBean;
import com.fenvadex.tct.hegui.entity.SettingSwitchItem;
import com.fenvadex.tct.hegui.interfaces.IAgreePrivacyPolicy;
import com.fenvadex.tct.hegui.interfaces.INetCallBack;
import com.fenvadex.tct.hegui.interfaces.IOuterPrivacyDialog;
import com.fenvadex.tct.hegui.interfaces.IPermissionListener;
import com.fenvadex.tct.hegui.interfaces.IPrivacyPolicyListener;
import com.fenvadex.tct.hegui.interfaces.ISettingItemClickListener;
import com.fenvadex.tct.hegui.listener.ActivityLifeCycleListener;
import com.fenvadex.tct.hegui.utils.HeGuiUtil;
import com.fenvadex.tct.hegui.utils.HttpUtil;
import com.fenvadex.tct.hegui.utils.SpUtils;
import com.fenvadex.tct.hegui.widget.PrivacyDialog;
import com.fenvadex.tct.hegui.widget.PrivacyDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HeGuiService {
  /**
   * Read by every PatchProxy.proxy call in this class and its callbacks. When a call reports
   * isSupported, the method returns at once and the rest of its body is skipped.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Cached consent state. It starts true, agreePrivacy clears it, and resetPrivacyState sets it
   * again. While it is true, isPrivacyNeeded recomputes it from preferences, so once it is false
   * it stays false for the process until a reset.
   */
  private static boolean privacyNeeded = true;
  private static Application application;
  private static String appKey;
  /**
   * Set only by init and handed to PrivacySettingActivity in openPrivacySetting.
   */
  private static ArrayList<PermissionBean> permissionBeans;
  /**
   * Created eagerly so exitApp and getTopActivity always have an instance, but it only sees
   * activities once init registers it with the application.
   */
  private static ActivityLifeCycleListener activityLifeCycleListener = new ActivityLifeCycleListener();
  /**
   * Remembered from the last call that supplied one, so later calls without a builder reuse it.
   * getPrivacyDialogBuilder also creates it lazily.
   */
  private static PrivacyDialogBuilder primaryBuilder;
  /**
   * Remembered like primaryBuilder. When it is set, refusing the first dialog opens this second
   * confirmation instead of ending the flow.
   */
  private static PrivacyDialogBuilder secondaryBuilder;
  /**
   * Host callback that hears the consent state and may supply its own outer dialog. It stays null
   * until init.
   */
  private static IAgreePrivacyPolicy agreePrivacyPolicy;

  /**
   * 隐私协议弹窗
   */
  public static void showPrivacyPolicy(Context context,
                                       IPrivacyPolicyListener listener) {
    if (PatchProxy.proxy(new Object[]{context, listener}, null, changeQuickRedirect, true, 16674, new Class[]{Context.class, IPrivacyPolicyListener.class}, Void.TYPE).isSupported) {
      return;
    }
    // Passes no builders, so showPrivacyDialog uses any stored by an earlier call. If none was
    // ever stored, the listener gets disAgree.
    showPrivacyDialog(context, null, null, listener);
  }

  /**
   * 隐私协议弹窗
   */
  public static void showPrivacyPolicyWithBuilder(final Context context,
                                                  PrivacyDialogBuilder primaryBuilder, final IPrivacyPolicyListener listener) {
    if (PatchProxy.proxy(new Object[]{context, primaryBuilder, listener}, null, changeQuickRedirect, true, 16669, new Class[]{Context.class, PrivacyDialogBuilder.class, IPrivacyPolicyListener.class}, Void.TYPE).isSupported) {
      return;
    }
    // Passing a primary builder also stores it and sets trackFrom to the launch text in
    // showPrivacyDialog.
    showPrivacyDialog(context, primaryBuilder, null, listener);
  }

  /**
   * 隐私协议弹窗
   */
  public static void showPrivacyDialog(final Context context,
                                       PrivacyDialogBuilder primaryBuilder,
                                       PrivacyDialogBuilder secondaryBuilder,
                                       final IPrivacyPolicyListener listener) {
    if (PatchProxy.proxy(new Object[]{context, primaryBuilder, secondaryBuilder, listener}, null, changeQuickRedirect, true, 16671, new Class[]{Context.class, PrivacyDialogBuilder.class, PrivacyDialogBuilder.class, IPrivacyPolicyListener.class}, Void.TYPE).isSupported) {
      return;
    }
    // A null context or listener returns without calling anything, so the caller gets no callback
    // at all.
    if (context == null) {
      return;
    }
    if (listener == null) {
      return;
    }
    // When no consent is needed, only listener.next() runs: no dialog is shown and nothing is
    // reported.
    if (isPrivacyNeeded()) {
      // A host outer dialog takes priority and skips the builders entirely. On this path neither
      // trackFrom nor the stored builders change.
      if (agreePrivacyPolicy != null && agreePrivacyPolicy.getOuterPrivacyDialog() != null) {
        HeGuiArg arg = new HeGuiArg();
        // HeGuiTrackConfig.trackType is non-empty here because checkPrivacyUpdate just returned true. The
        // default text gives show type 1, and any other text gives 2.
        if ("启动授权".equals(HeGuiTrackConfig.trackType)) {
          arg.setShowType(1);
        } else {
          arg.setShowType(2);
        }
        agreePrivacyPolicy.getOuterPrivacyDialog().showDialog(context, arg, new IOuterPrivacyDialog.IOuterPrivacyDialogCallBack() {
          @Override
          public void onAgree() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16693, new Class[0], Void.TYPE).isSupported) {
              return;
            }
            // agreePrivacy runs first, so the stored versions and the policy callback are updated
            // before the listener reacts.
            agreePrivacy();
            listener.agree();
            HeGuiUtil.reportPrivacyClick(context, "同意并继续");
          }

          @Override
          public void onDisAgree() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16694, new Class[0], Void.TYPE).isSupported) {
              return;
            }
            listener.disAgree();
            // Calls the callback directly rather than through dispatchAgree. This is safe because
            // this branch is only reached when agreePrivacyPolicy is non-null.
            getAgreePrivacyPolicy().onAgree(false);
            HeGuiUtil.reportPrivacyClick(context, "不同意");
          }

          @Override
          public void onShow() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16692, new Class[0], Void.TYPE).isSupported) {
              return;
            }
            HeGuiUtil.reportPrivacyShow();
          }
        });
        return;
      }

      PrivacyDialogBuilder builder;
      // A passed builder replaces the stored one and marks the entry as launch. Otherwise the
      // stored builder is used and the entry is marked non-launch.
      if (primaryBuilder != null) {
        builder = HeGuiService.primaryBuilder = primaryBuilder;
        HeGuiTrackConfig.trackFrom = "启动";
      } else {
        builder = HeGuiService.primaryBuilder;
        HeGuiTrackConfig.trackFrom = "非启动";
      }
      // With no builder passed or stored, the call counts as a refusal: listener.disAgree, then
      // the callback hears false.
      if (builder == null) {
        listener.disAgree();
        dispatchAgree(false);
        return;
      }

      final boolean useSecondBuilder;
      final PrivacyDialogBuilder secondBuilder;
      // Chooses the second builder. A passed one is stored and used. Otherwise the stored one is
      // used. Otherwise secondBuilder is null and refusal ends the flow directly. Example: a first
      // call passes A and B, and a later call passes neither, so the later call shows A with B as
      // its confirmation.
      if (secondaryBuilder != null) {
        HeGuiService.secondaryBuilder = secondaryBuilder;
        secondBuilder = secondaryBuilder;
        useSecondBuilder = true;
      } else {
        if (HeGuiService.secondaryBuilder != null) {
          secondBuilder = HeGuiService.secondaryBuilder;
          useSecondBuilder = true;
        } else {
          useSecondBuilder = false;
          secondBuilder = secondaryBuilder;
        }
      }

      // Button type, style and both listeners are set on the shared builder each time, replacing
      // those from earlier calls, so the listeners always point at this call's context and
      // listener.
      builder.setButtonType(PrivacyDialog.ButtonType.NO2YES)
          .setButtonStyle(PrivacyDialog.ButtonStyle.Horizontal)
          .setDisAgreeBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Every return path calls onClickEventExit, including the patched early return, so
              // each enter is paired with an exit.
              NBSActionInstrumentation.onClickEventEnter(v, this);
              if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16696, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
              }
              // With a second builder, refusing opens the confirmation dialog, and
              // listener.disAgree is deferred until the user refuses there too.
              if (useSecondBuilder) {
                showDisagreeDialog(context, secondBuilder, listener);
              } else {
                listener.disAgree();
                notifyAgree(false);
                HeGuiUtil.reportPrivacyClick(context, "不同意");
              }
              NBSActionInstrumentation.onClickEventExit();
            }
          })
          .setAgreeBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              NBSActionInstrumentation.onClickEventEnter(v, this);
              if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16695, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
              }
              agreePrivacy();
              listener.agree();
              HeGuiUtil.reportPrivacyClick(context, "同意并继续");
              NBSActionInstrumentation.onClickEventExit();
            }
          })
          .build(context).show();

      // Reported right after show() on the built-dialog path. The outer-dialog path reports from
      // onShow instead.
      HeGuiUtil.reportPrivacyShow();
    } else {
      listener.next();
    }
  }


  /**
   * Sets all three button listeners on the given builder, replacing any earlier ones, so the
   * builder must be non-null. Refuse calls disAgree and notifies false. Agree goes through
   * agreePrivacy. Close only reports and then closes every tracked activity, without calling the
   * listener or the callback.
   */
  private static void showDisagreeDialogInternal(final Context context, PrivacyDialogBuilder builder, final IPrivacyPolicyListener listener) {
    if (PatchProxy.proxy(new Object[]{context, builder, listener}, null, changeQuickRedirect, true, 16673, new Class[]{Context.class, PrivacyDialogBuilder.class, IPrivacyPolicyListener.class}, Void.TYPE).isSupported) {
      return;
    }
    builder.setDisAgreeBtnListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16699, new Class[]{View.class}, Void.TYPE).isSupported) {
          NBSActionInstrumentation.onClickEventExit();
          return;
        }
        listener.disAgree();
        notifyAgree(false);
        // The label passed here differs from the close button's label, so reports can tell a
        // refusal that stays in the app from one that exits.
        HeGuiUtil.reportSecondConfirmClick(context, "不同意进入浏览模式");
        NBSActionInstrumentation.onClickEventExit();
      }
    }).setAgreeBtnListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16698, new Class[]{View.class}, Void.TYPE).isSupported) {
          NBSActionInstrumentation.onClickEventExit();
          return;
        }
        agreePrivacy();
        listener.agree();
        HeGuiUtil.reportSecondConfirmClick(context, "同意并继续");
        NBSActionInstrumentation.onClickEventExit();
      }
    }).setCloseBtnListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16697, new Class[]{View.class}, Void.TYPE).isSupported) {
          NBSActionInstrumentation.onClickEventExit();
          return;
        }
        HeGuiUtil.reportSecondConfirmClick(context, "不同意退出APP");
        exitApp();
        NBSActionInstrumentation.onClickEventExit();
      }
    }).build(context).show();

    HeGuiUtil.reportSecondConfirmShow();
  }



  /**
   * Builds a relative path with appKey appended, so init must have set appKey first.
   */
  private static void fetchLatestPolicyVersion() {
    if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16686, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    String url = "privacyApp/api/latest/version?appkey=" + appKey;
    HttpUtil.fetchPolicy(url, new INetCallBack() {
      @Override
      public void onSuccess(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 16700, new Class[]{String.class}, Void.TYPE).isSupported) {
          return;
        }
        try {
          JSONObject jsonObject = new JSONObject(json);
          int code = jsonObject.getInt("code");
          if (code == 200) {
            JSONObject data = jsonObject.getJSONObject("data");
            long effectiveTime = data.getLong("effectiveTime");
            if (effectiveTime > 0) {
              // Goes through saveNewPrivacyVersion, so only larger values are kept. With 5 stored,
              // effectiveTime 7 is saved and 3 is ignored. Because privacyNeeded stays false once
              // checked, a newer version fetched here only matters at a later check in a fresh
              // process or after a reset.
              updatePrivacyVersion(effectiveTime);
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onFail(String msg) {

      }
    });
  }

  public static IAgreePrivacyPolicy getAgreePrivacyPolicy() {
    return agreePrivacyPolicy;
  }

  /**
   * Only forwards to the callback. It leaves the stored versions and privacyNeeded unchanged.
   */
  public static void notifyAgree(boolean isAgree) {
    dispatchAgree(isAgree);
  }

  /**
   * Public entry to the second confirmation dialog. builder must not be null.
   */
  public static void showDisagreeDialog(final Context context, final PrivacyDialogBuilder builder, final IPrivacyPolicyListener listener) {
    showDisagreeDialogInternal(context, builder, listener);
  }

  public static void updatePrivacyVersion(long version) {
    saveNewPrivacyVersion(version);
  }

  /**
   * Marks consent for this process and records the agreed version so later checks return false.
   */
  public static void agreePrivacy() {
    if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16684, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    privacyNeeded = false;
    long preference = SpUtils.getPreference("NEW_USER_PRIVACY_POLICY_VERSION", 0L);
    // With no newest version stored (0), both keys are set to "1". With 7 stored, the agreed key
    // becomes "7", so checkPrivacyUpdate sees 7 <= 7 and returns false.
    if (preference == 0L) {
      SpUtils.savePreference("NEW_USER_PRIVACY_POLICY_VERSION", "1");
      SpUtils.savePreference("PRE_USER_PRIVACY_POLICY_VERSION", "1");
    } else {
      SpUtils.savePreference("PRE_USER_PRIVACY_POLICY_VERSION", preference + "");
    }
    dispatchAgree(true);
  }

  private static void clearLaunchDialogFlag() {
    if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16682, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Uses application, so init must have run. commit writes synchronously before returning.
    SharedPreferences preferences = application.getSharedPreferences("global_sp", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    editor.remove("lauch_privacy_dialog_show_20190801");
    editor.commit();
  }

  public static void exitApp() {
    if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16687, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Exits by closing every activity the lifecycle listener tracks. Activities opened before init
    // registered it are not tracked.
    activityLifeCycleListener.closeAllActivity();
  }

  /**
   * Undoes consent. Both version keys are removed, so the next check reads -1 and 0 and needs the
   * dialog. The callback hears false, and the launch flag in global_sp is cleared.
   */
  public static void resetPrivacyState() {
    if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16681, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    SpUtils.removePreference(application, "PRE_USER_PRIVACY_POLICY_VERSION");
    SpUtils.removePreference(application, "NEW_USER_PRIVACY_POLICY_VERSION");
    privacyNeeded = true;
    dispatchAgree(false);
    clearLaunchDialogFlag();
  }

  private static void saveNewPrivacyVersion(long version) {
    if (PatchProxy.proxy(new Object[]{new Long(version)}, null, changeQuickRedirect, true, 16683, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    long preference = SpUtils.getPreference("NEW_USER_PRIVACY_POLICY_VERSION", 0L);
    // The stored newest version only grows: with 5 stored, 7 replaces it and 5 or 3 leave it
    // unchanged.
    if (version > preference) {
      SpUtils.savePreference("NEW_USER_PRIVACY_POLICY_VERSION", version + "");
    }
  }

  public static String getAppKey() {
    return appKey;
  }

  public static Context getApplication() {
    return application;
  }

  public static ArrayList<PermissionBean> getPermissionBeans() {
    return permissionBeans;
  }

  public static PrivacyDialogBuilder getPrivacyDialogBuilder() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16667, new Class[0], PrivacyDialogBuilder.class);
    if (result.isSupported) {
      return (PrivacyDialogBuilder) result.result;
    }
    // Lazily creates the shared builder so callers can configure it. showPrivacyDialog then uses
    // it whenever no builder is passed.
    if (primaryBuilder == null) {
      primaryBuilder = new PrivacyDialogBuilder();
    }
    return primaryBuilder;
  }

  public static String getHeGuiValue() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16689, new Class[0], String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    return HeGuiUtil.getPrivacyUrl("0");
  }

  public static Activity getTopActivity() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16688, new Class[0], Activity.class);
    if (result.isSupported) {
      return (Activity) result.result;
    }
    // Only accurate after init has registered the listener with the application.
    return activityLifeCycleListener.getTopActivity();
  }

  public static void openPermissionManage(Activity mActivity) {
    if (PatchProxy.proxy(new Object[]{mActivity}, null, changeQuickRedirect, true, 16670, new Class[]{Activity.class}, Void.TYPE).isSupported) {
      return;
    }
    Intent intent = new Intent(mActivity, PermissionManageActivity.class);
    mActivity.startActivity(intent);
  }

  public static void openPrivacySetting(Activity mActivity, List<SettingSwitchItem> switchItems, ISettingItemClickListener listener) {
    if (PatchProxy.proxy(new Object[]{mActivity, switchItems, listener}, null, changeQuickRedirect, true, 16668, new Class[]{Activity.class, List.class, ISettingItemClickListener.class}, Void.TYPE).isSupported) {
      return;
    }
    // A null activity is ignored. The parameters are set statically before the activity is
    // started.
    if (mActivity != null) {
      PrivacySettingActivity.setParams(switchItems, permissionBeans, listener);
      Intent intent = new Intent(mActivity, PrivacySettingActivity.class);
      mActivity.startActivity(intent);
    }
  }

  public static boolean hasPermissions(Context context, String... permissions) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{context, permissions}, null, changeQuickRedirect, true, 16679, new Class[]{Context.class, String[].class}, Boolean.TYPE);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    // Delegates to PermissionService with the same arguments.
    return PermissionService.hasPermissions(context, permissions);
  }

  public static void init(Application application1, String key,
                          ArrayList<PermissionBean> beans,
                          IAgreePrivacyPolicy policy) {
    if (PatchProxy.proxy(new Object[]{application1, key, beans, policy}, null, changeQuickRedirect, true, 16665, new Class[]{Application.class, String.class, ArrayList.class, IAgreePrivacyPolicy.class}, Void.TYPE).isSupported) {
      return;
    }
    // All state is stored before any use. Calling init again overwrites it and registers the same
    // listener a second time.
    application = application1;
    appKey = key;
    permissionBeans = beans;
    application1.registerActivityLifecycleCallbacks(activityLifeCycleListener);
    agreePrivacyPolicy = policy;
    if (agreePrivacyPolicy != null) {
      // The callback first hears true only when no consent is needed. isPrivacyNeeded may also set
      // HeGuiTrackConfig.trackType here.
      agreePrivacyPolicy.onAgree(!isPrivacyNeeded());
    }
    // Started last, so its result never affects the state reported just above.
    fetchLatestPolicyVersion();
  }

  public static boolean isPrivacyNeeded() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16666, new Class[0], Boolean.TYPE);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    // Recomputes only while the flag is true. A false result is cached until resetPrivacyState.
    if (privacyNeeded) {
      privacyNeeded = checkPrivacyUpdate();
    }
    return privacyNeeded;
  }

  /**
   * Compares the last agreed version with the newest known one. Missing values read as -1 and 0,
   * so a user who never agreed always needs the dialog. For example, agreed 5 and newest 7 returns
   * true and overwrites HeGuiTrackConfig.trackType with the update text, while agreed 7 and newest 7
   * returns false. The default text is filled in only when HeGuiTrackConfig.trackType is still empty.
   */
  private static boolean checkPrivacyUpdate() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16685, new Class[0], Boolean.TYPE);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    long newestPrivacyVersion = SpUtils.getPreference("NEW_USER_PRIVACY_POLICY_VERSION", 0L);
    long prePrivacyVersion = SpUtils.getPreference("PRE_USER_PRIVACY_POLICY_VERSION", -1L);
    if (prePrivacyVersion > 0 && newestPrivacyVersion > 0) {
      if (newestPrivacyVersion <= prePrivacyVersion) {
        return false;
      }
      HeGuiTrackConfig.trackType = "隐私政策更新";
    }
    if (TextUtils.isEmpty(HeGuiTrackConfig.trackType)) {
      HeGuiTrackConfig.trackType = "启动授权";
    }
    return true;
  }

  private static void dispatchAgree(boolean isAgree) {
    if (PatchProxy.proxy(new Object[]{new Byte(isAgree ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16672, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    // A null callback is skipped, so notifications before init, or with a null policy, are
    // silently dropped.
    if (agreePrivacyPolicy != null) {
      agreePrivacyPolicy.onAgree(isAgree);
    }
  }

  public static void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, null, changeQuickRedirect, true, 16680, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
      return;
    }
    // Forwards permission results to PermissionService unchanged.
    PermissionService.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  public static void showPrivacyPolicyContent() {
    if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 16691, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Only reports the click with its label; nothing is opened here. getApplication is null before
    // init.
    HeGuiUtil.reportPrivacyClick(getApplication(), "隐私政策");
  }

  public static void showServiceAgreement() {
    if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 16690, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Same as showPrivacyPolicyContent except for the reported label.
    HeGuiUtil.reportPrivacyClick(getApplication(), "服务协议");
  }

  public static void requestPermissions(final Activity mActivity, int requestCode,
                                        String permissionDesc, IPermissionListener permissionListener,
                                        String... params) {
    if (PatchProxy.proxy(new Object[]{mActivity, new Integer(requestCode), permissionDesc, permissionListener, params}, null, changeQuickRedirect, true, 16675, new Class[]{Activity.class, Integer.TYPE, String.class, IPermissionListener.class, String[].class}, Void.TYPE).isSupported) {
      return;
    }
    // useSetting is fixed to true, and the sixth argument is true. requestPermissionsSilently
    // passes false there instead.
    PermissionService.requestPermission(mActivity, requestCode, permissionDesc, true, permissionListener, true, params);
  }

  public static void requestPermissionsUseSetting(final Activity mActivity, int requestCode,
                                                  String permissionDesc, boolean useSetting,
                                                  IPermissionListener permissionListener,
                                                  String... params) {
    if (PatchProxy.proxy(new Object[]{mActivity, new Integer(requestCode), permissionDesc, new Byte(useSetting ? (byte) 1 : (byte) 0), permissionListener, params}, null, changeQuickRedirect, true, 16676, new Class[]{Activity.class, Integer.TYPE, String.class, Boolean.TYPE, IPermissionListener.class, String[].class}, Void.TYPE).isSupported) {
      return;
    }
    // Same as requestPermissions except that the caller chooses useSetting.
    PermissionService.requestPermission(mActivity, requestCode, permissionDesc, useSetting, permissionListener, true, params);
  }

  public static void requestPermissionsSilently(final Activity mActivity, int requestCode,
                                                String permissionDesc,
                                                IPermissionListener permissionListener,
                                                String... params) {
    if (PatchProxy.proxy(new Object[]{mActivity, new Integer(requestCode), permissionDesc, permissionListener, params}, null, changeQuickRedirect, true, 16677, new Class[]{Activity.class, Integer.TYPE, String.class, IPermissionListener.class, String[].class}, Void.TYPE).isSupported) {
      return;
    }
    // Differs from requestPermissions only in passing false as the sixth argument.
    PermissionService.requestPermission(mActivity, requestCode, permissionDesc, true, permissionListener, false, params);
  }

  public static void requestPermissionsUseSettingSilently(final Activity mActivity,
                                                         int requestCode,
                                                         String permissionDesc, boolean useSetting,
                                                         IPermissionListener permissionListener,
                                                         String... params) {
    if (PatchProxy.proxy(new Object[]{mActivity, new Integer(requestCode), permissionDesc, new Byte(useSetting ? (byte) 1 : (byte) 0), permissionListener, params}, null, changeQuickRedirect, true, 16678, new Class[]{Activity.class, Integer.TYPE, String.class, Boolean.TYPE, IPermissionListener.class, String[].class}, Void.TYPE).isSupported) {
      return;
    }
    // Combines the caller's useSetting with false as the sixth argument, the silent form of
    // requestPermissionsUseSetting.
    PermissionService.requestPermission(mActivity, requestCode, permissionDesc, useSetting, permissionListener, false, params);
  }
}
