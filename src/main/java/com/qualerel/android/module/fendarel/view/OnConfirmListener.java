/*
 * Callback receiving the chosen reason's list position on confirm.
 */
package com.qualerel.android.module.fendarel.view;

public interface OnConfirmListener {

	void confirm(int index);
}
