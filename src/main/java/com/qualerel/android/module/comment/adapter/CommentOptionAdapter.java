/*
 * Lists TravelType options as text rows and highlights at most one of them. The adapter holds the
 * caller's list and a selected index. getView inflates or reuses a row and caches its TextView in
 * a ViewHolder stored as the view tag. It then styles the selected row with the selected
 * background and green text, and every other row with the plain background and secondary colour.
 */
package com.qualerel.android.module.comment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.entity.TravelType;

import java.util.ArrayList;

public class CommentOptionAdapter extends BaseAdapter {
	public static ChangeQuickRedirect changeQuickRedirect;
	private ArrayList<TravelType> data;
	private Context context;
	/**
	 * -1 matches no position, so no row is highlighted until setSelectedPosition is called.
	 */
	private int selectedPosition = -1;

	public CommentOptionAdapter(Context context, ArrayList<TravelType> data) {
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21124, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return ((Integer) result.result);
		}

		// A null list counts as zero rows, so the list draws nothing.
		return data == null ? 0 : data.size();
	}

	@Override
	public TravelType getItem(int position) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 21125, new Class[]{Integer.TYPE}, TravelType.class);
		if (result.isSupported) {
			return (TravelType) result.result;
		}

		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an id follows the row position rather than the item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 21126, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
		if (result.isSupported) {
			return (View) result.result;
		}

		View view;
		final ViewHolder holder;
		// The holder is created only together with a freshly inflated row; a recycled row brings
		// its holder back through the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.comment_option_item, null);
			holder.textView = (TextView) view.findViewById(R.id.tv_content);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		final TravelType item = data.get(position);
		// Both branches set background and colour, so a recycled row that was once selected is
		// reset when it shows another option.
		if (selectedPosition == position) {
			holder.textView.setBackgroundResource(R.drawable.bg_comment_option_botton_selected);
			holder.textView.setTextColor(context.getResources().getColor(R.color.main_green));
		} else {
			holder.textView.setBackgroundResource(R.drawable.bg_comment_option_botton);
			holder.textView.setTextColor(context.getResources().getColor(R.color.main_secondary));
		}
		holder.textView.setText(item.getName());
		return view;
	}

	class ViewHolder {
		TextView textView;
	}

	/**
	 * Only stores the index; rows repaint on their next getView, so the caller notifies the
	 * adapter to see the change at once.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}
}
