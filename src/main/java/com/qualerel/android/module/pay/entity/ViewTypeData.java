package com.qualerel.android.module.pay.entity;

import java.io.Serializable;

/**
 * An item of a list with several row kinds: viewType picks the row.
 */
public class ViewTypeData implements Serializable {
    public int viewType;
}
