/*
 * Saves an image sent over the image_saver channel into the device's media store. saveImage
 * decodes the fileData bytes into a Bitmap, inserts it through MediaStore and replies true, or
 * false if anything throws. Before saving, onMethodCall checks storage write permission twice. The
 * permissions helper, on denial, requests the permission and replies false. PermissionManager, on
 * denial, parks the call and result and requests the permission with REQUEST_CODE_WRITE_STORAGE,
 * and onRequestPermissionsResult then saves if the first grant result is granted. Both checks and
 * the insert use the activity field, which the activity-aware callbacks keep current.
 */
package com.velralio.android.flutter.plugins;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velralio.utils.permissions.ElongPermissions;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

@NBSInstrumented
public class ImageSaverPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler,
        PluginRegistry.RequestPermissionsResultListener{

  //图片保存通道
  private static final String CHANNEL_NAME = "com.velralio.app/image_saver";
  /**
   * Ties the request made by askForPermission to its result in onRequestPermissionsResult.
   */
  public static final int REQUEST_CODE_WRITE_STORAGE = 2344;
  /**
   * These hold the call that is waiting on a permission request; the next request overwrites them.
   */
  private MethodChannel.Result pendingResult;
  private PermissionManager permissionManager;
  private FlutterPluginBinding flutterPluginBinding;
  private MethodCall pendingCall;
  private Activity activity;

  private void saveImage(MethodCall methodCall, MethodChannel.Result result) {
    // An exception from reading the argument, decoding or inserting, such as a missing fileData
    // failing on fileData.length, becomes a false reply.
    try{
      byte[] fileData = methodCall.argument("fileData");
      Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(fileData, 0, fileData.length);
      // The image is stored with the fixed title and description shown here.
      MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "title", "description");
    }catch (Exception e){
      result.success(false);
      return;
    }
    // Runs only when nothing threw, so each saveImage call sends exactly one reply.
    result.success(true);
  }
  @Override
  public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
    this.activity = binding.getActivity();
  }

  @Override
  public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
    MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL_NAME);
    channel.setMethodCallHandler(this);
    this.flutterPluginBinding = binding;

    // Both methods read the activity field at call time, so they need an attached activity.
    permissionManager = new PermissionManager() {
      @Override
      public boolean isPermissionGranted(String permissionName) {
        return ContextCompat.checkSelfPermission(activity, permissionName) == PackageManager.PERMISSION_GRANTED;
      }

      @Override
      public void askForPermission(String permissionName, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permissionName}, requestCode);
      }
    };
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    // Clearing the handler for this channel name stops the engine from routing calls here.
    new MethodChannel(binding.getBinaryMessenger(), CHANNEL_NAME).setMethodCallHandler(null);
    this.flutterPluginBinding = null;
  }

  @Override
  public void onDetachedFromActivity() {
    this.activity = null;
  }

  @Override
  public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
    this.activity = binding.getActivity();
  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {
    this.activity = null;
  }

  @Override
  public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
    // Calls with any other method name get no reply.
    if ("saveImage".equals(methodCall.method)) {
      // 弹框提示无权限
      if (!ElongPermissions.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        // Request code 1 is used here, and the call is answered false at once, so the caller has
        // to retry after the grant.
        ElongPermissions.requestActivityPermissions(activity, "请求SD卡写权限", 1,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        result.success(false);
        return;
      }
      // When this check fails, the call is parked until onRequestPermissionsResult arrives with
      // REQUEST_CODE_WRITE_STORAGE.
      if (permissionManager.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        saveImage(methodCall, result);
      } else {
        pendingCall = methodCall;
        pendingResult = result;
        permissionManager.askForPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_CODE_WRITE_STORAGE);
      }
    }
  }

  @Override
  public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Only the first entry decides the outcome; an empty array, which the platform delivers when
    // the request is interrupted, counts as denied.
    boolean result = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

    switch (requestCode) {
      case REQUEST_CODE_WRITE_STORAGE:
        // Returns false for every request code, including a matched one.
        if (result )saveImage(pendingCall, pendingResult);
        return false;
        default:
          return false;
    }
  }

  /**
   * The instance built in onAttachedToEngine maps these methods to
   * ContextCompat.checkSelfPermission and ActivityCompat.requestPermissions.
   */
  public interface PermissionManager {
    boolean isPermissionGranted(String permissionName);

    void askForPermission(String permissionName, int requestCode);
  }
}
