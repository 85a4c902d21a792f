package com.qualerel.android.module.payment.entity;

/**
 * One instalment of a split payment's detail (GetFenQiDetailResBody.list); nothing reads its fields.
 */
public class FenQiListObject {
}
