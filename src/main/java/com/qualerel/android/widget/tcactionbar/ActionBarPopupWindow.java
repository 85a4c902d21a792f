/*
 * Shows a list of PopupWindowItemEntity rows in a focusable popup anchored to a view. The
 * constructor stores the sizes, items, listener and optional adapter. It then runs initView, which
 * inflates the content and binds the list, and then setPopupWindowProperties, which hands that
 * content to the window; the second step needs the contentView built by the first. When no adapter
 * is passed, DefaultPopupWindowAdapter draws each row with the popup's own inflater and context.
 * setItems swaps the list in both the popup and its adapter and refreshes the rows.
 */
package com.qualerel.android.widget.tcactionbar;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.core.R;

import java.util.ArrayList;

public class ActionBarPopupWindow extends BaseActionBarPopupWindow {

	/**
	 * Checked by each PatchProxy.proxy call in this class; when the proxy reports isSupported, the
	 * method returns at once, or returns the proxied result, without running its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private ListView lv_popup_window;
	/**
	 * The constructor and setItems assign this same list reference to the adapter too, so the rows
	 * always read whatever this list holds.
	 */
	private ArrayList<PopupWindowItemEntity> items = new ArrayList<PopupWindowItemEntity>();
	private Context mContext;
	/**
	 * A value of 0 or less means wrap content; see setPopupWindowProperties.
	 */
	private int popupWindowHeight;
	private int popupWindowWidth;
	private LayoutInflater mInflater;
	private AdapterView.OnItemClickListener onItemClickListener;
	private View contentView;
	private PopupWindowListAdapter mAdapter;

	/**
	 * mAdapter may be null, and a default adapter is then built over _items; _onItemClickListener
	 * may also be null, and no click listener is then attached.
	 */
	public ActionBarPopupWindow(Context context, int popUpWindowWidth, int popUpWindowHeight,
			ArrayList<PopupWindowItemEntity> _items, AdapterView.OnItemClickListener _onItemClickListener,
			PopupWindowListAdapter mAdapter) {
		super(context);
		this.popupWindowHeight = popUpWindowHeight;
		popupWindowWidth = popUpWindowWidth;
		mContext = context;
		items = _items;
		onItemClickListener = _onItemClickListener;
		this.mAdapter = mAdapter;

		initView();
		setPopupWindowProperties();
	}

	private void initView() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 32501, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		contentView = mInflater.inflate(R.layout.actionbar_popupwindow_layout, null);
		lv_popup_window = (ListView) contentView.findViewById(R.id.lv_popup_window);

		// Built only after mInflater is assigned, because the default adapter's getView inflates
		// its rows with this popup's mInflater.
		if (mAdapter == null) {
			mAdapter = new DefaultPopupWindowAdapter(items);
		}
		lv_popup_window.setAdapter(mAdapter);

		if(onItemClickListener != null) {
			lv_popup_window.setOnItemClickListener(onItemClickListener);
		}
	}

	private void setPopupWindowProperties() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 32502, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
		this.setContentView(contentView);

        // Example: a width of 0 or -5 becomes WRAP_CONTENT, while 300 stays 300 pixels; the height
        // follows the same rule.
        this.setWidth(popupWindowWidth > 0 ? popupWindowWidth : ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setHeight(popupWindowHeight > 0 ? popupWindowHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// A non-null background, combined with focusable and outside-touchable, lets a tap outside
		// the popup dismiss it.
		this.setBackgroundDrawable(new BitmapDrawable());
	}

	@Override
	public void dismiss() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 32504, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
		super.dismiss();
	}

	public ArrayList<PopupWindowItemEntity> getItems() {
		return items;
	}

	/**
	 * Points both the popup and the adapter at the new list, then calls notifyDataSetChanged so a
	 * showing list redraws; a null list shows no rows, because getCount then returns 0.
	 */
	public void setItems(ArrayList<PopupWindowItemEntity> items) {
		if (PatchProxy.proxy(new Object[] { items }, this, changeQuickRedirect, false, 32505, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
			return;
		}
		this.items = items;
		if (mAdapter != null) {
			mAdapter.items = items;
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		if (PatchProxy.proxy(new Object[] { anchor, new Integer(xoff), new Integer(yoff) }, this, changeQuickRedirect, false, 32503, new Class[]{View.class, int.class, int.class}, Void.TYPE).isSupported) {
			return;
		}
		super.showAsDropDown(anchor, xoff, yoff);
	}

	/**
	 * Subclasses supply only the entity-based getView; the position-based getView looks up the
	 * entity and forwards it together with the position.
	 */
	public static abstract class PopupWindowListAdapter extends BaseAdapter {

		public static ChangeQuickRedirect changeQuickRedirect;
		private ArrayList<PopupWindowItemEntity> items = new ArrayList<PopupWindowItemEntity>();

		public PopupWindowListAdapter(ArrayList<PopupWindowItemEntity> _items) {
			items = _items;
		}

		@Override
		public int getCount() {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32507, new Class[]{}, Integer.TYPE);
			if (result.isSupported) {
				return (Integer) result.result;
			}
			// A null list counts as empty, so the ListView never asks getView for a row, and the
			// unchecked items.get there is not reached.
			return items != null ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 32508, new Class[]{Integer.TYPE}, Object.class);
			if (result.isSupported) {
				return result.result;
			}
			return items == null ? null : items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Positions serve as ids, so an id follows its row only while the list order is
			// unchanged.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 32509, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
			if (result.isSupported) {
				return (View) result.result;
			}
			return getView(items.get(position), convertView, parent, position);

		}

		public abstract View getView(PopupWindowItemEntity item, View convertView, ViewGroup parent, int position);
	}

	/**
	 * Non-static so it can use the enclosing popup's mInflater and mContext; it can therefore only
	 * be created through a popup instance.
	 */
	public class DefaultPopupWindowAdapter extends PopupWindowListAdapter {
		public static ChangeQuickRedirect changeQuickRedirect;

		public DefaultPopupWindowAdapter(ArrayList<PopupWindowItemEntity> _items) {
			super(_items);
		}

		@Override
		public View getView(PopupWindowItemEntity item, View convertView, ViewGroup parent, int position) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{item, convertView, parent, new Integer(position)}, this, changeQuickRedirect, false, 32506, new Class[]{PopupWindowItemEntity.class, View.class, ViewGroup.class, Integer.TYPE}, View.class);
			if (result.isSupported) {
				return (View) result.result;
			}
			// convertView is not reused; a new row is inflated on each call.
			View view = mInflater.inflate(R.layout.list_item_actionbar_popupwindow, null);
			TextView tv_title = ((TextView) view.findViewById(R.id.tv_title));
			ImageView img_icon = (ImageView) view.findViewById(R.id.img_icon);

			tv_title.setText(item.title);
			int imgResID = item.iconResId;
			// A resource id of 0 means no icon, so the ImageView is set GONE and the title has the
			// row to itself.
			if (imgResID != 0) {
				img_icon.setVisibility(View.VISIBLE);
				img_icon.setImageDrawable(mContext.getResources().getDrawable(imgResID));
			} else {
				img_icon.setVisibility(View.GONE);
			}
			return view;
		}
	}
}
