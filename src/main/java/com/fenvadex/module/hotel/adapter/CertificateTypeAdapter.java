/*
 * Feeds a list view of certificate types. Each row shows the type's idCardName, and rows whose
 * isChecked is set also show a check image and highlighted text. The list passed to the
 * constructor is held by reference, so selection changes the caller makes on the CertificateType
 * objects appear on the next redraw. getSelectedPos reports which row is checked, and rows are
 * recycled through a holder kept in the view tag.
 */
package com.fenvadex.module.hotel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.hotelproxy.common.HotelEnvironmentUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.entity.CertificateType;

import java.util.List;

/**
 * 证件类型适配器
 */
public class CertificateTypeAdapter extends BaseAdapter {
	public static ChangeQuickRedirect changeQuickRedirect;
	private final Context mContext;

	private final List<CertificateType> CertificateTypeList;

	public CertificateTypeAdapter(List<CertificateType> CertificateTypeList,
								  Context context) {
		this.CertificateTypeList = CertificateTypeList;
		this.mContext = context;
	}

	private void setDataToView(AreaCodeHolder holder, int position) {
		// When the PatchProxy hook reports isSupported, a replacement body has already run and the
		// row is left as it is.
		if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 10882, new Class[]{AreaCodeHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		CertificateType CertificateType = CertificateTypeList.get(position);
		// A null entry leaves the recycled row's text, image and color unchanged.
		if (CertificateType != null) {
			// 数据填充
			holder.nameView.setText(CertificateType.idCardName);
			// Checked rows use one of two highlight colors, chosen by
			// HotelEnvironmentUtils.isOnline(). Unchecked rows reset both the image and the color,
			// which matters because a recycled row may have been checked before.
			if (CertificateType.isChecked) {
				holder.imageView.setVisibility(View.VISIBLE);
				if(HotelEnvironmentUtils.isOnline())
					holder.nameView.setTextColor(Color.parseColor("#00C777"));
				else
					holder.nameView.setTextColor(Color.parseColor("#4499FF"));
			} else {
				holder.imageView.setVisibility(View.GONE);
				holder.nameView.setTextColor(Color.parseColor("#333333"));
			}
		}

	}

	@Override
	public int getCount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10879, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// A null list is reported as zero rows instead of throwing.
		if (CertificateTypeList == null)
			return 0;
		return CertificateTypeList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getSelectedPos() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10880, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		} else if (CertificateTypeList == null || CertificateTypeList.size() == 0) {
			return -1;
		} else {
			// The first checked index wins and any later checked items are ignored. Example: flags
			// false, true, true return 1.
			for (int i = 0; i < CertificateTypeList.size(); i++) {
				if (CertificateTypeList.get(i).isChecked)
					return i;
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 10881, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		AreaCodeHolder holder;
		// A row is inflated and a holder created only when there is no recycled view; otherwise
		// the holder comes from the view's tag.
		if (convertView == null) {
			convertView = LayoutInflater
					.from(parent.getContext())
					.inflate(
							R.layout.ih_list_certificate_type_item,
							null);
			holder = new AreaCodeHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.ih_list_certificate_item_name);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.ih_list_certificate_item_image);
			convertView.setTag(holder);
		} else {
			holder = (AreaCodeHolder) convertView.getTag();
		}

		// 为holder填充数据
		setDataToView(holder, position);

		return convertView;
	}



	public class AreaCodeHolder {
		public static ChangeQuickRedirect changeQuickRedirect;
		private TextView nameView;
		private ImageView imageView;
	}
}
