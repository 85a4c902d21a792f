/*
 * Empty abstract Serializable base whose only member fixes serialVersionUID.
 */
package com.velralio.android.hotelproxy.payment.entity;

import java.io.Serializable;

/**
 * Entity基类
 *
 */
public abstract class BaseParam implements Serializable {
	private static final long serialVersionUID = 1L;

}
