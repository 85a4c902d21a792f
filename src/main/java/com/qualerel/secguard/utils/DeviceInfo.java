/*
 * Reports device identity from android.os.Build fields and reads the board platform by running
 * getprop in a child process. getBoardPlatform and readBoardPlatform each let a Robust patch
 * supply the value first; otherwise getBoardPlatform delegates to readBoardPlatform.
 */
package com.qualerel.secguard.utils;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class DeviceInfo {
  public static ChangeQuickRedirect changeQuickRedirect;

  public static String getManufacturer() {
    return Build.MANUFACTURER;
  }

  public static String getModel() {
    return Build.MODEL;
  }

  public static String getOsVersion() {
    return Build.VERSION.RELEASE;
  }

  public static String getBoardPlatform() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,36216,new Class[0],String.class);
    if(result.isSupported)
        return(String) result.result;
    return readBoardPlatform();
  }

  public static String readBoardPlatform() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,36217,new Class[0],String.class);
    if(result.isSupported)
        return(String) result.result;
    try {
      // A new process is spawned on every call, since the result is not cached.
      Process process = Runtime.getRuntime().exec("getprop ro.board.platform");
      try (InputStream in = process.getInputStream()) {
        // Only one read into 50 bytes is made, so longer output is cut at 50 bytes.
        byte[] buffer = new byte[50];
        int size = in.read(buffer);
        if (size > 0) {
          // trim drops the trailing newline that getprop prints.
          return new String(buffer, 0, size, StandardCharsets.UTF_8)
                  .trim();
        }
      } finally {
        // The process is destroyed whether or not the read succeeded.
        process.destroy();
      }
    } catch (Exception ignore) {
    }

    // Reached when exec or read throws, or when the read yields no bytes (size 0, or -1 at end of
    // stream).
    return "unknown";
  }
}
