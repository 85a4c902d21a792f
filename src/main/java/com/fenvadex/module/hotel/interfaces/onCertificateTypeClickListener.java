/*
 * Single-method listener; implementers define the reaction, which takes no arguments.
 */
package com.fenvadex.module.hotel.interfaces;

public interface onCertificateTypeClickListener {
	/**
	 * 点击证件类型时回调此方法
	 */
	void onCertificateTypeClick();
}
