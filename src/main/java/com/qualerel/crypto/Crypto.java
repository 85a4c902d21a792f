/*
 * Declares byte and string transforms whose bodies live in a native library. The static block
 * loads that library when the class is first initialized, so any call here triggers the load
 * first.
 */
package com.qualerel.crypto;

import android.content.Context;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;

public class Crypto {
  public static ChangeQuickRedirect changeQuickRedirect;
  // 在静态初始化块中加载本地库
  static {
    try {
      Log.e("--Crypto--", "----------->  loadLibrary");
      // The load runs once per class initialization, before any native method below can be
      // reached.
      System.loadLibrary("tacb_ccdreyfpgth");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Takes text and returns bytes; decrypt takes bytes back, and the Track and Http variants pair
   * the same way.
   */
  public static native byte[] encrypt(String data);

  public static native byte[] decrypt(byte[] data);

  public static native byte[] encryptTrainHy(String data);

  public static native byte[] encryptAuth(String data);

  public static native byte[] encryptTrack(String data);

  public static native byte[] decryptTrack(byte[] data);

  public static native byte[] encryptHttp(String data);

  public static native byte[] decryptHttp(byte[] data);

  public static native String a4(Context ctx);

  public static native String a2(Context ctx, int type, String data);

  public static native String a3(Context ctx, int type, String data);


  public static native void a5(long timestamp, long threshold);
}
