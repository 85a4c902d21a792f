/*
 * Answers the Flutter method "compressPicture" by loading the image at the "path" argument through
 * UploadUtil as a compressed Bitmap, turning it into bytes and sending those bytes back as the
 * call's success value. A load that throws or yields null is reported through result.error with
 * code "0" and a JSON body from buildErrorResponse, whose message names the path. Each method
 * first asks PatchProxy whether an installed patch supplies its result, and if so returns that
 * result in place of its own body.
 */
package com.fenvadex.module.hotel.plugins.handler;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodCallHandler;
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.hotel.utils.UploadUtil;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Stack;

public class CompressedPictureMethodCallHandler extends HotelMethodCallHandler {
  public static ChangeQuickRedirect changeQuickRedirect;
  public static final String PATH_KEY = "path";
  public FlutterPlugin.FlutterPluginBinding pluginBinding;

  public CompressedPictureMethodCallHandler(
      MethodChannel mChannel,
      FlutterPlugin.FlutterPluginBinding mRegistrar,
      Activity mActivity,
      Stack<HotelMethodCallHandler> mChannelStack) {
    super(mChannel, mRegistrar, mActivity, mChannelStack);
    this.pluginBinding = mRegistrar;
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
            14387,
            new Class[] {MethodCall.class, HotelMethodResult.class},
            Boolean.TYPE);
    // When a patch takes this call its Boolean is returned and no part of the switch runs.
    if (proxy.isSupported) {
      return (Boolean) proxy.result;
    }
    switch (methodCall.method) {
      case "compressPicture":
        // Without a "path" argument the case still breaks and the method returns true, so the call
        // counts as handled while neither success nor error is sent.
        if (methodCall.hasArgument(PATH_KEY)) {
          String filePath = methodCall.argument(PATH_KEY);
          Bitmap bitmap;
          // A thrown exception and a null bitmap lead to the same error reply; both return true
          // because the call was handled, just unsuccessfully.
          try {
            bitmap = UploadUtil.getCompressedBitmap(filePath);
          } catch (Exception e) {
            e.printStackTrace();
            result.error(
                "0",
                "",
                buildErrorResponse("文件" + filePath + "压缩读取失败"));
            return true;
          }
          if (bitmap == null) {
            result.error(
                "0",
                "",
                buildErrorResponse("文件" + filePath + "压缩读取失败"));
            return true;
          }
          // The bytes must be taken before recycle, since recycle releases the pixel data and the
          // bitmap cannot be read afterwards.
          byte[] bytes = UploadUtil.bitmapToBytes(bitmap);
          bitmap.recycle();
          result.success(bytes);
        }
        break;
      default:
        // Returning false tells the caller this handler did not take the method.
        return false;
    }
    return true;
  }

  /**
   * Builds the error payload sent as the details of result.error, with IsError set to true and
   * ReasonDes holding the given text.
   */
  private JSONObject buildErrorResponse(String reasondes) {
    PatchProxyResult proxy =
        PatchProxy.proxy(
            new Object[] {reasondes},
            this,
            changeQuickRedirect,
            false,
            14388,
            new Class[] {String.class},
            JSONObject.class);
    if (proxy.isSupported) {
      return (JSONObject) proxy.result;
    }
    JSONObject response = new JSONObject();
    response.put("IsError", true);
    response.put("ReasonDes", reasondes);
    return response;
  }

  /**
   * Same two keys as buildErrorResponse, with IsError set to false.
   */
  private JSONObject buildOkResponse(String reasondes) {
    PatchProxyResult proxy =
        PatchProxy.proxy(
            new Object[] {reasondes},
            this,
            changeQuickRedirect,
            false,
            14389,
            new Class[] {String.class},
            JSONObject.class);
    if (proxy.isSupported) {
      return (JSONObject) proxy.result;
    }
    JSONObject response = new JSONObject();
    response.put("IsError", false);
    response.put("ReasonDes", reasondes);
    return response;
  }
}
