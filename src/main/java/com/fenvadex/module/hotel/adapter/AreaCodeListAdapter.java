/*
 * Feeds a list view of area codes, one CheckedTextView row per AreaCodeEntity showing its getAcDsc
 * text. setData swaps in a new list and triggers a redraw. getView reuses a recycled row by
 * reading the holder stored in its tag, then fills that holder through setDataToView.
 */
package com.fenvadex.module.hotel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.entity.AreaCodeEntity;

import java.util.ArrayList;

public class AreaCodeListAdapter extends BaseAdapter {
	public static ChangeQuickRedirect changeQuickRedirect;

	private ArrayList<AreaCodeEntity> areaCodeEntities;

	public AreaCodeListAdapter() {

	}

	private void setDataToView(AreaCodeHolder holder, int position) {
		if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 10878, new Class[]{AreaCodeHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// For a null entry the row's text is left as it was, which on a recycled view is the text
		// of an earlier position.
		AreaCodeEntity areaCodeEntity = areaCodeEntities.get(position);
		if (areaCodeEntity != null) {
			// 数据填充
			holder.textView.setText(areaCodeEntity.getAcDsc());
		}

	}

	@Override
	public int getCount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10876, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// Before the first accepted setData the list is null, and the adapter reports no rows.
		if(areaCodeEntities == null) return 0;
		return areaCodeEntities.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so callers cannot get an entity through getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 10877, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
		if (result.isSupported) {
			return (View) result.result;
		}

		AreaCodeHolder holder;

		// A row is inflated and its holder stored as the view tag only when no recycled view is
		// offered; recycled rows reuse that tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ih_list_checked_item, null);
			holder = new AreaCodeHolder();

			holder.textView = (CheckedTextView) convertView.findViewById(R.id.checklist_item_text);
			convertView.setTag(holder);
		} else {
			holder = (AreaCodeHolder) convertView.getTag();
		}

		// 为holder填充数据
		setDataToView(holder, position);

		return convertView;
	}

    public void setData(ArrayList<AreaCodeEntity> areaCodeEntities) {
		if (PatchProxy.proxy(new Object[]{areaCodeEntities}, this, changeQuickRedirect, false, 10875, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
			return;
		}
		// Null or empty input is ignored and the previous list stays shown, so this method cannot
		// clear the list.
		if (areaCodeEntities == null || areaCodeEntities.size() < 1) {
			return;
		}
		// The caller's list is kept by reference, so later changes to it appear after the next
		// redraw.
		this.areaCodeEntities = areaCodeEntities;
		notifyDataSetChanged();
	}

	public class AreaCodeHolder {
		public static ChangeQuickRedirect changeQuickRedirect;
		private CheckedTextView textView;

	}
}
