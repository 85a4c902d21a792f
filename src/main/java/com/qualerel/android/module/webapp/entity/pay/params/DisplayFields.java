package com.qualerel.android.module.webapp.entity.pay.params;

import java.io.Serializable;

/**
 * One display field of an order's pay information, as the back end lists them.
 */
public class DisplayFields implements Serializable {
}
