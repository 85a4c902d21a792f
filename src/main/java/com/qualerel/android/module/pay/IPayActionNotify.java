/*
 * Five callbacks a listener implements: payment activation, amount to pay, pay-way list reload,
 * refresh flag, and button text.
 */
package com.qualerel.android.module.pay;

public interface IPayActionNotify {

    void onPaymentActived();

    void setPayMoney(String shouldPayMoney);

    void reloadPayWayList();

    void needRefresh(boolean needRefresh);

    void setPayButtonDesc(CharSequence payButtonDesc);
}
