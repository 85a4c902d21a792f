/*
 * ScrollView whose touch interception can be switched off through the public scrollAble string.
 * When it equals exactly "false", the view never intercepts touches, so child views receive them.
 * Any other value, including the default empty string, keeps normal ScrollView behaviour.
 */
package com.qualerel.android.module.payment.paysuccess;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ScrollViewNoScroll extends ScrollView {

	public static ChangeQuickRedirect changeQuickRedirect;
	public String scrollAble = "";

	public ScrollViewNoScroll(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrollViewNoScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewNoScroll(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 26791, new Class[]{MotionEvent.class}, Boolean.TYPE);
		if (patchProxyResult.isSupported) {
			return (boolean) patchProxyResult.result;
		}
		// The comparison is case-sensitive and handles null, so "False" or a null field both leave
		// scrolling on.
		if ("false".equals(scrollAble)) {
			return false;
		} else {
			return super.onInterceptTouchEvent(ev);
		}
	}

}
