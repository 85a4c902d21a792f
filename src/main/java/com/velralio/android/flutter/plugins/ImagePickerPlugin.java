/*
 * Bridges the image_picker method channel to an ImagePickerDelegate, which does the picking and
 * camera work. The handler is registered when the engine attaches. The delegate is built lazily on
 * the first method call that finds storage write permission held. It uses the current activity's
 * external pictures directory, a cache and a resizer that copies EXIF data. Once built, the
 * delegate listens for activity results and permission results, and an application lifecycle
 * callback asks it to save state when the tracked activity saves its instance state. Replies go
 * through MethodResultWrapper, which posts each one to the main looper thread.
 */
package com.velralio.android.flutter.plugins;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.velralio.android.flutter.plugins.imagepicker.ExifDataCopier;
import com.velralio.android.flutter.plugins.imagepicker.ImagePickerCache;
import com.velralio.android.flutter.plugins.imagepicker.ImagePickerDelegate;
import com.velralio.android.flutter.plugins.imagepicker.ImageResizer;
import com.velralio.utils.permissions.ElongPermissions;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;

/**
 * Platform implementation of the image_picker plugin.
 */
public class ImagePickerPlugin implements MethodChannel.MethodCallHandler, FlutterPlugin, ActivityAware {

  public static final String METHOD_PICK_IMAGE = "pickImage";
  public static final String METHOD_PICK_VIDEO = "pickVideo";
  private static final String METHOD_RETRIEVE = "retrieve";
  /**
   * Values of the "source" argument for pickImage and pickVideo; any other value makes
   * onMethodCall throw.
   */
  private static final int IMAGE_SOURCE_CAMERA = 0;
  private static final int IMAGE_SOURCE_GALLERY = 1;
  private static final String CHANNEL_NAME = "plugins.flutter.io/image_picker";

  /**
   * Null until a method call finds storage write permission held; once set, each later activity
   * attach rebuilds it for the new activity.
   */
  private ImagePickerDelegate delegate;
  /**
   * Set on activity attach and cleared on detach; initDelegate adds the delegate's listeners to
   * this binding.
   */
  private ActivityPluginBinding activityPluginBinding;
  private FlutterPlugin.FlutterPluginBinding flutterPluginBinding;
  private Activity activity;
  /**
   * Kept so it can be unregistered before a replacement is registered, and again on activity
   * detach.
   */
  private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

  /** Plugin registration. */
  public static void registerWith(FlutterPlugin.FlutterPluginBinding binding) {
    if (binding.getApplicationContext() == null) {
      // Without an application context the plugin is not registered.
      return;
    }

    MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL_NAME);
    channel.setMethodCallHandler(new ImagePickerPlugin());
  }

  /**
   * Creates the delegate for the current activity and registers it for activity results,
   * permission results and activity lifecycle callbacks.
   *
   * @param activityPluginBinding the binding the delegate's listeners are added to.
   */
  private void initDelegate(ActivityPluginBinding activityPluginBinding ) {
    // The cache and the delegate are tied to the activity that is current at this moment, so a new
    // activity needs another initDelegate, which onAttachedToActivity runs.
    ImagePickerCache cache = new ImagePickerCache(activity);

    // The app-specific external pictures directory is passed to both the resizer and the delegate.
    File externalFilesDirectory =
            activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

    ExifDataCopier exifDataCopier = new ExifDataCopier();
    ImageResizer imageResizer = new ImageResizer(externalFilesDirectory, exifDataCopier);

    this.delegate =
            new ImagePickerDelegate(activity, externalFilesDirectory, imageResizer, cache);

    // onDetachedFromActivity removes both listeners again, as long as the delegate exists.
    activityPluginBinding.addActivityResultListener(this.delegate);
    activityPluginBinding.addRequestPermissionsResultListener(this.delegate);

    // Drops the callback from any earlier initDelegate so that a reattach does not leave two
    // callbacks registered with the application.
    unregisterLifecycleCallbacks();
    lifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
              @Override
              public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

              @Override
              public void onActivityStarted(Activity activity) {}

              @Override
              public void onActivityResumed(Activity activity) {}

              @Override
              public void onActivityPaused(Activity activity) {}

              @Override
              public void onActivityStopped(Activity activity) {}

              @Override
              public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                // getActivity is read when the event fires, so only the activity attached at that
                // time triggers a save, and other activities in the app are ignored.
                if (activity == getActivity()) {
                  getDelegate().saveState();
                }
              }

              @Override
              public void onActivityDestroyed(Activity activity) {
                // The callback removes itself when the tracked activity is destroyed; the null
                // check guards the cast of the application context.
                if (activity == getActivity() && getActivity().getApplicationContext() != null) {
                  ((Application) getActivity().getApplicationContext())
                          .unregisterActivityLifecycleCallbacks(this);
                }
              }
            };
    // Without an engine binding the callback is still stored in the field but is not registered
    // with the application.
    if (flutterPluginBinding != null && flutterPluginBinding.getApplicationContext() != null &&
            flutterPluginBinding.getApplicationContext().getApplicationContext() != null) {
      ((Application) flutterPluginBinding.getApplicationContext()
              .getApplicationContext())
              .registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }
  }

  private void unregisterLifecycleCallbacks() {
    // Unregisters only when both a callback and an application context exist; the field is cleared
    // in either case.
    if (lifecycleCallbacks != null && flutterPluginBinding != null
            && flutterPluginBinding.getApplicationContext() != null
            && flutterPluginBinding.getApplicationContext().getApplicationContext() != null) {
      ((Application) flutterPluginBinding.getApplicationContext().getApplicationContext())
              .unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }
    lifecycleCallbacks = null;
  }

  public ImagePickerPlugin() {

  }

  @Override
  public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
    this.flutterPluginBinding = flutterPluginBinding;
    MethodChannel channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), CHANNEL_NAME);
    channel.setMethodCallHandler(this);
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

  }

  @Override
  public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
    // The delegate is rebuilt here only when one already exists; the first one is built by
    // onMethodCall.
    this.activity = binding.getActivity();
    this.activityPluginBinding = binding;
    if (delegate != null) {
      initDelegate(binding);
    }
  }

  @Override
  public void onDetachedFromActivity() {
    // Listeners are only added once a delegate exists, so removal is skipped otherwise. The
    // delegate object itself is kept for the next attach.
    if (activityPluginBinding != null && delegate != null) {
      activityPluginBinding.removeActivityResultListener(delegate);
      activityPluginBinding.removeRequestPermissionsResultListener(delegate);
    }
    unregisterLifecycleCallbacks();
    activityPluginBinding = null;
    activity = null;
  }

  @Override
  public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
    // Reattaching after a configuration change takes the full attach path, so an existing delegate
    // is rebuilt for the new activity.
    onAttachedToActivity(binding);
  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {
    onDetachedFromActivity();
  }

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result rawResult) {
    // Every call is answered with no_activity while no activity is attached.
    if (activity == null) {
      rawResult.error("no_activity", "image_picker plugin requires a foreground activity.", null);
      return;
    }

    // The delegate is created on the first call, and only once storage write permission is held.
    // Otherwise permission is requested and this call is answered with an error. The delegate is
    // built on a later call.
    if (delegate == null) {
      // 弹框提示无权限
      if (!ElongPermissions.hasPermissions(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
        // The request goes through the permissions helper with request code 1, and this call is
        // answered at once without waiting for the user's choice.
        ElongPermissions.requestActivityPermissions(activity, "请求SD卡写权限", 1,
            "android.permission.WRITE_EXTERNAL_STORAGE");
        rawResult.error("no_permission", "image_picker plugin requires storage write permission.", null);
        return;
      }
      initDelegate(activityPluginBinding);
    }

    // Lets the delegate reply from any thread, since each reply is posted to the main looper.
    MethodResultWrapper result = new MethodResultWrapper(rawResult);

    switch (call.method) {
      case METHOD_PICK_IMAGE:
        // The Integer argument is unboxed, so a missing "source" throws NullPointerException
        // before the switch.
        int imageSource = call.<Integer>argument("source");
        switch (imageSource) {
          case IMAGE_SOURCE_GALLERY:
            delegate.chooseImageFromGallery(call, result);
            break;
          case IMAGE_SOURCE_CAMERA:
            delegate.takeImageWithCamera(call, result);
            break;
          default:
            // An invalid source or an unknown method throws instead of replying through
            // result.error.
            throw new IllegalArgumentException("Invalid image source: " + imageSource);
        }
        break;
      case METHOD_PICK_VIDEO:
        int videoSource = call.<Integer>argument("source");
        switch (videoSource) {
          case IMAGE_SOURCE_GALLERY:
            delegate.chooseVideoFromGallery(call, result);
            break;
          case IMAGE_SOURCE_CAMERA:
            delegate.takeVideoWithCamera(call, result);
            break;
          default:
            throw new IllegalArgumentException("Invalid video source: " + videoSource);
        }
        break;
      case METHOD_RETRIEVE:
        delegate.retrieveResult(result);
        break;
      default:
        throw new IllegalArgumentException("Unknown method " + call.method);
    }
  }

  /**
   * Forwards success, error and notImplemented to the wrapped result through a Handler on the main
   * looper. Replies keep the order in which they were posted.
   */
  public static class MethodResultWrapper implements MethodChannel.Result {
    private MethodChannel.Result result;
    private Handler handler;

    public MethodResultWrapper(MethodChannel.Result result) {
      this.result = result;
      handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void success(final Object value) {
      handler.post(
          new Runnable() {
            @Override
            public void run() {
              result.success(value);
            }
          });
    }

    @Override
    public void error(final String errorCode, final String errorMessage, final Object errorDetails) {
      handler.post(
          new Runnable() {
            @Override
            public void run() {
              result.error(errorCode, errorMessage, errorDetails);
            }
          });
    }

    @Override
    public void notImplemented() {
      handler.post(
          new Runnable() {
            @Override
            public void run() {
              result.notImplemented();
            }
          });
    }
  }

  /**
   * Read by the lifecycle callback when an event fires, so it returns the activity attached at
   * that moment, or null after detach.
   */
  Activity getActivity() {
    return activity;
  }

  ImagePickerDelegate getDelegate() {
    return delegate;
  }
}
