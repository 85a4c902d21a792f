/*
 * An empty type with no fields and no methods to fill.
 */
package com.qualerel.android.module.order.entity.resbody

class OrderCardItem
