/*
 * Declares data-binding property ids; only _all, valued 0, exists.
 */
package com.qualerel.android;

public class BR {
  public static final int _all = 0;
}
