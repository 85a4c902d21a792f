/*
 * Supplies the salt that Generator appends before hashing, returned as a string literal.
 */
package com.qualerel.crypto;

import com.meituan.robust.ChangeQuickRedirect;

public class Keystore {
  public static ChangeQuickRedirect changeQuickRedirect;
  /* Private constructor to prevent instantiation. */
  private Keystore() {}

  public static String getSecret() {
    return "YOUR_SECRET_SALT";
  }
}
