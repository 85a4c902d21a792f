/*
 * Wraps the platform DatePickerDialog, starts it on the year, month and day of a given Calendar,
 * keeps the soft keyboard hidden when the dialog is created, and leaves onStop empty.
 */
package com.qualerel.widget.dialog.datepicker;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Calendar;

public class ModifiedDatePickerDialog extends android.app.DatePickerDialog {
	public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only the date fields of cal are read; its time of day is ignored, and cal itself is not
     * kept.
     */
    public ModifiedDatePickerDialog(Context context, android.app.DatePickerDialog.OnDateSetListener callBack, Calendar cal) {
		super(context, callBack, cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),cal.get(Calendar.DAY_OF_MONTH));
	}

    @Override
	public void onCreate(Bundle savedInstanceState) {
    	if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 38218, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
	    }
		super.onCreate(savedInstanceState);
		final Window window = getWindow();
        if (window != null) {
        	// Asks for the keyboard to stay hidden when the window shows; this is skipped if the
        	// dialog has no window.
        	window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
	}

	/**
	 * 不执行父类的onStop处理
	 */
	@Override
	public void onStop() {
	}
}
