/*
 * A ListView subclass whose constructors only pass the context and attributes to ListView, adding
 * no drawing, layout or touch behavior of its own.
 */
package com.qualerel.widget.filter.content;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListContent extends ListView {

	public ListContent(Context context, AttributeSet attrs) {

		super(context, attrs);

	}

	public ListContent(Context context) {
		super(context);

	}

	private void init(Context context) {

	}

}
