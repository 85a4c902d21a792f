/*
 * Receives the selected index after a tab tap rebuilds the tabs.
 */
package com.qualerel.android.widget.tab;

public interface TabOnClickListener {

	public void onClick(int index);
}
