package com.fenvadex.module.hotel.interfaces;

/**
 * No arguments are passed, so any selection must be read elsewhere.
 */
public interface onCertificateWindowDismissListener {
	/**
	 * 证件类型选择View消失时回调
	 */
	void onCertificateWindowDismiss();
}
