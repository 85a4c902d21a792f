package com.qualerel.android.module.fendarel;

/**
 * A list of orders that reloads when an order operation has changed an order.
 */
public interface IOrderRefreshListener {

    void onRefresh();
}
