/*
 * Single-method callback; implementers receive onRestart with no arguments or result.
 */
package com.velralio.android.hotelproxy.base.interfaces;

public interface FragmentOnRestartListener {

    public void onRestart();
}
