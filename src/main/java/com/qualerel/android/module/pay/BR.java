package com.qualerel.android.module.pay;

/** The pay module's data-binding ids; its layouts declare no variables. */
public class BR {
  public static final int _all = 0;
}
