/*
 * Hashes a payload through a caller-supplied Handler after appending the salt from Keystore. The
 * patch proxy may supply the result instead.
 */
package com.qualerel.crypto;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Generator {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Hash handler.
   */
  public interface Handler {
    /**
     * Produce hash.
     * @param work payload
     */
    String hash(String work);
  }

  public static String computeHash(String work, Handler handler) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{work, handler}, (Object)null, changeQuickRedirect, true, 33364, new Class[]{String.class, Handler.class}, String.class);
    if(result.isSupported) {
      return (String)result.result;
    } else if(handler == null) {
      // A null handler yields an empty string rather than an exception.
      return "";
    } else {
      String salt = Keystore.getSecret();
      // The salt is appended after the payload, so "abc" becomes "abc" followed by the salt. A
      // null work becomes the text "null" plus the salt.
      work += salt;
      return handler.hash(work);
    }
  }

}
