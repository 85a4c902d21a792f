/*
 * Converts underscore-separated text to camel case in one pass, unless PatchProxy supplies the
 * result first through changeQuickRedirect.
 */
package com.qualerel.urlroute.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StringUtils {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * 字符串转驼峰命名
   */
  public static String toCamelCase(String string) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{string},null,changeQuickRedirect,true,37024,new Class[]{String.class},String.class);
    if(proxyResult.isSupported){return (String)proxyResult.result;}
    if (string == null) {
      return null;
    }
    boolean needSkip = false;
    StringBuilder sb = new StringBuilder(string.length());
    for (int i = 0; i < string.length(); i++) {
      char ch = string.charAt(i);
      // Underscores are dropped and only mark the next character for upper-casing. For example,
      // "user_name" becomes "userName", "a__b" becomes "aB", and a trailing underscore vanishes.
      if (ch == '_') {
        needSkip = true;
      } else if (needSkip) {
        sb.append(Character.toUpperCase(ch));
        needSkip = false;
      } else {
        sb.append(ch);
      }
    }
    return sb.toString();
  }
}
