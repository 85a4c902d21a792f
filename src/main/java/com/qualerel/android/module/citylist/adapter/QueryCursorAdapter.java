/*
 * Turns the rows of a database Cursor into list rows that each show one text column, chosen by
 * name when the adapter is built. The adapter starts with no cursor, so rows appear only after a
 * cursor is supplied through the CursorAdapter methods. newView inflates the row layout, and
 * bindView fills its TextView from the cursor's current row.
 */
package com.qualerel.android.module.citylist.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.citylist.R;

public class QueryCursorAdapter extends CursorAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mDataColumnName;

    /**
     * Flags 0 turns off CursorAdapter's auto-requery and content observer registration.
     */
    public QueryCursorAdapter(Context context, String dataColumnName) {
        super(context, null, 0);
        this.mDataColumnName = dataColumnName;
    }

    @Override // androidx.cursoradapter.widget.CursorAdapter
    public void bindView(View view, Context context, Cursor cursor) {
        if (!PatchProxy.proxy(new Object[]{view, context, cursor}, this, changeQuickRedirect, false, 20989, new Class[]{View.class, Context.class, Cursor.class}, Void.TYPE).isSupported) {
            TextView nameTextView = (TextView) view.findViewById(R.id.list_search_item);
            // The column index is looked up by name for every bound row; CursorAdapter has already
            // moved the cursor to the row being bound.
            nameTextView.setText(cursor.getString(cursor.getColumnIndex(this.mDataColumnName)));
            view.setBackgroundResource(R.drawable.selector_cell_down_line);
        }
    }

    @Override // androidx.cursoradapter.widget.CursorAdapter
    @SuppressLint({"InflateParams"})
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, cursor, parent}, this, changeQuickRedirect, false, 20988, new Class[]{Context.class, Cursor.class, ViewGroup.class}, View.class);
        // Inflated without a parent, so the root layout params from the row layout are dropped;
        // the SuppressLint annotation silences the lint warning about that.
        return proxyResult.isSupported ? (View) proxyResult.result : LayoutInflater.from(context).inflate(R.layout.city_select_list_item, (ViewGroup) null);
    }
}
