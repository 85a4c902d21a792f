/*
 * Shows a drop-down popup that lists PopupWindowItemEntity rows, at most six, with an optional
 * trailing home row. The constructor stores its arguments and calls initView, which inflates the
 * content view and list and uses either the caller's adapter or a new DefaultPopupWindowAdapter.
 * It then calls setPopupWindowProperties, which installs that content view, so the two must run in
 * this order. PopupWindowListAdapter owns the row count and the position-to-entity mapping, and
 * the inner default adapter only draws one row. Most methods first offer the call to PatchProxy
 * and return early when the patch handles it.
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
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.serv.R;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.widget.listview.AutoWidthListView;

import java.util.ArrayList;

public class TCActionBarPopupWindow extends BaseActionBarPopupWindow {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Title of the home row that initDefaultItem builds when the popup has a default item.
     */
    private static final String DEFAULT_ITEM_TITLE = "示例首页";
    private Context mContext;
    private LayoutInflater mInflater;
    private AutoWidthListView lv_popup_window;
    private View contentView;
    private PopupWindowListAdapter mAdapter;
    private ArrayList<PopupWindowItemEntity> items = new ArrayList<>();
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * When true, the adapter adds a home row as the last position, and clicking that row routes to
     * the home page.
     */
    private boolean mHasDefaultItem = false;
    private int mDefaultYoff;

    public TCActionBarPopupWindow(Context context, ArrayList<PopupWindowItemEntity> items, AdapterView.OnItemClickListener onItemClickListener, PopupWindowListAdapter adapter, boolean hasDefaultItem) {
        super(context);
        this.mContext = context;
        this.items = items;
        this.onItemClickListener = onItemClickListener;
        this.mAdapter = adapter;
        this.mHasDefaultItem = hasDefaultItem;
        // Converted from dp once, so the offset scales with screen density; showAsDropDown uses
        // this value for every drop-down.
        mDefaultYoff=DimenUtils.dpToPx(context,-13.0F);
        initView();
        setPopupWindowProperties();
        // Both dimensions wrap the content, so the popup's size follows the measured list rather
        // than fixed values.
        setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initView() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,32529,new Class[0],Void.TYPE).isSupported) return;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = mInflater.inflate(R.layout.actionbar_tc_popupwindow_layout, null);
        lv_popup_window = (AutoWidthListView) contentView.findViewById(R.id.lv_popup_window);
        // A caller-supplied adapter receives the caller's listener unchanged. Only the default
        // adapter gets the wrapper below, which adds the home-row routing.
        if (mAdapter == null) {
            mAdapter = new DefaultPopupWindowAdapter(items, mHasDefaultItem);
            AdapterView.OnItemClickListener onItem = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The enter call is paired with an exit call on every return path, including
                    // the early return taken when the patch handles the click.
                    NBSActionInstrumentation.onItemClickEnter(view, position, this);
                    if(PatchProxy.proxy(new Object[]{parent,view,new Integer(position),new Long(id)},this,changeQuickRedirect,false,32537,new Class[]{AdapterView.class,View.class,Integer.TYPE,Long.TYPE},Void.TYPE).isSupported){
                      NBSActionInstrumentation.onItemClickExit();
                      return;
                    }
                    // The home row is always the last position. Clicking it dismisses the popup
                    // and opens the home route, and the caller's listener below still receives
                    // that same position afterwards.
                    if (mHasDefaultItem && position == mAdapter.getCount() - 1) {
                        dismiss();
                        URLBridge.createInnerRouter("homepage", "homePage").routeFromContext(mContext);
                    }
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(parent, view, position, id);
                    }
                    NBSActionInstrumentation.onItemClickExit();
                }
            };
            // The wrapper is attached only when it has work to do: a home row to handle or a
            // caller listener to forward to.
            if (mHasDefaultItem || (onItemClickListener != null)) {
                lv_popup_window.setOnItemClickListener(onItem);
            }
        } else {
            if (onItemClickListener != null) {
                lv_popup_window.setOnItemClickListener(onItemClickListener);
            }
        }
        lv_popup_window.setAdapter(mAdapter);
    }

    private void setPopupWindowProperties() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,32530,new Class[0],Void.TYPE).isSupported) return;
        this.setContentView(contentView);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // An empty drawable gives the window a non-null background, which PopupWindow needs on
        // older platform versions for outside touches and the back key to dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
    }

    public void setBackground(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)},this,changeQuickRedirect,false,32531,new Class[]{Integer.TYPE},Void.TYPE).isSupported) return;
        // Applied to the content view, so it replaces any background the inflated layout declared.
        contentView.setBackgroundResource(resId);
    }

    public void setVerticalPadding(int vertical) {
        int horizontal = 0;
        if(PatchProxy.proxy(new Object[]{new Integer(vertical)},this,changeQuickRedirect,false,32532,new Class[]{Integer.TYPE},Void.TYPE).isSupported)return;
        // Only top and bottom padding goes on the container, and the list's own padding is
        // cleared, so all vertical spacing comes from the container.
        contentView.setPadding(horizontal, vertical, horizontal, vertical);
        lv_popup_window.setPadding(0, 0, 0, 0);
    }

    public int getListViewWidth(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,32533,new Class[0],Integer.TYPE);
        if(result.isSupported){
            return (Integer) result.result;
        }
        // The width comes from the list's measurement of its children, not from the window's
        // current size.
        return lv_popup_window.measureWidthByChildren();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if(PatchProxy.proxy(new Object[]{anchor,new Integer(xoff),new Integer(yoff)},this,changeQuickRedirect,false,32534,new Class[]{View.class,Integer.TYPE,Integer.TYPE},Void.TYPE).isSupported)return;
        // The caller's yoff is ignored. Every drop-down uses mDefaultYoff instead, which shifts
        // the popup up by 13dp relative to the anchor.
        super.showAsDropDown(anchor, xoff, mDefaultYoff);
    }

    public class DefaultPopupWindowAdapter extends PopupWindowListAdapter {
        public static final int MAX_TITLE_LENGTH = 6;

        @Override
        public View getView(PopupWindowItemEntity item, View convertView, ViewGroup parent, int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{item, convertView, parent, new Integer(position)}, this, changeQuickRedirect, false, 32538, new Class[]{PopupWindowItemEntity.class, View.class, ViewGroup.class, Integer.TYPE}, View.class);
            if(result.isSupported){
                return (View) result.result;
            }else{
                // A fresh row is inflated on every call, and convertView is not reused.
                View view = mInflater.inflate(R.layout.list_item_actionbar_tc_popupwindow, null);
                TextView titleTextView = (TextView) view.findViewById(R.id.tv_title);
                ImageView iconImageView = (ImageView) view.findViewById(R.id.img_icon);
                View xinImageView = view.findViewById(R.id.img_xin);
                TextView numTextView = (TextView) view.findViewById(R.id.img_num);
                String title = item.title;
                // Longer titles are cut to their first MAX_TITLE_LENGTH characters, so an
                // eight-character title shows only its first six. A null title is passed straight
                // to setText.
                if (title != null && title.length() > MAX_TITLE_LENGTH) {
                    titleTextView.setText(item.title.substring(0, MAX_TITLE_LENGTH));
                } else {
                    titleTextView.setText(item.title);
                }
                int iconRid = item.iconResId;
                // A Drawable on the entity takes precedence over a resource id. With neither, the
                // icon view is set to GONE and drops out of the layout.
                if (item.icon != null) {
                    iconImageView.setVisibility(View.VISIBLE);
                    iconImageView.setImageDrawable(item.icon);
                } else if (iconRid != 0) {
                    iconImageView.setVisibility(View.VISIBLE);
                    iconImageView.setImageDrawable(mContext.getResources().getDrawable(iconRid));
                } else {
                    iconImageView.setVisibility(View.GONE);
                }
                // img_xin shows only when checked. The number view shows the gravity value as text
                // and is visible only when enabled.
                xinImageView.setVisibility(item.checked ? View.VISIBLE : View.GONE);
                numTextView.setText(String.valueOf(item.gravity));
                numTextView.setVisibility(item.enabled ? View.VISIBLE : View.GONE);
                return view;
            }
        }

        public DefaultPopupWindowAdapter(ArrayList<PopupWindowItemEntity> items, boolean hasDefaultItem) {
            super(items, hasDefaultItem);
        }
    }

    public PopupWindowItemEntity getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)},this,changeQuickRedirect,false,32535,new Class[]{Integer.TYPE},PopupWindowItemEntity.class);
        if(result.isSupported){
            return (PopupWindowItemEntity) result.result;
        }
        // Positions below 0 or at or past getCount return null instead of reaching the adapter.
        boolean positionFlag = position >= mAdapter.getCount() || position < 0;
        return positionFlag ? null : mAdapter.getItem(position);
    }

    public void setItems(ArrayList<PopupWindowItemEntity> items) {
        if(PatchProxy.proxy(new Object[]{items},this,changeQuickRedirect,false,32536,new Class[]{ArrayList.class},Void.TYPE).isSupported)return;
        // The field and the adapter's list are replaced together, so getItems and the shown rows
        // stay in step; updateItems also refreshes the list.
        this.items = items;
        if (mAdapter != null) {
            mAdapter.updateItems(items);
        }
    }

    public ArrayList<PopupWindowItemEntity> getItems() {
        return items;
    }

    public static abstract class PopupWindowListAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Upper bound on rows shown, with the home row counted.
         */
        public static final int MAX_ITEM_COUNT = 6;
        private PopupWindowItemEntity mDefaultItem;
        private boolean mHasDefaultItem = false;
        private ArrayList<PopupWindowItemEntity> items = new ArrayList<>();
        /**
         * Called from getView(int, View, ViewGroup) with the entity that getItem resolves, which
         * may be null or the home row.
         */
        abstract public View getView(PopupWindowItemEntity item, View convertView, ViewGroup parent, int position);

        public PopupWindowListAdapter(ArrayList<PopupWindowItemEntity> items, boolean hasDefaultItem) {
            this.items = items;
            this.mHasDefaultItem = hasDefaultItem;
            // The home entity is built once here and is not rebuilt when updateItems later swaps
            // the list.
            if (hasDefaultItem) {
                initDefaultItem();
            }
        }

        private void initDefaultItem() {
            if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,32539,new Class[0],Void.TYPE).isSupported){
                return ;
            }
            mDefaultItem = new PopupWindowItemEntity();
            mDefaultItem.title = DEFAULT_ITEM_TITLE;
            mDefaultItem.iconResId = R.drawable.icon_shouye;
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32540, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            } else {
                // count reserves the home-row slot. With a home row, 3 items give 4 rows, while 7
                // items exceed 6 - 1 = 5 and are capped at 6. A null list yields just the home
                // row, or 0 without one.
                int count = mHasDefaultItem ? 1 : 0;
                if (items == null) {
                    return count;
                } else {
                    if (items.size() > MAX_ITEM_COUNT - count) {
                        return MAX_ITEM_COUNT;
                    } else {
                        return items.size() + count;
                    }
                }
            }
        }

        @Override
        public PopupWindowItemEntity getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 32541, new Class[]{Integer.TYPE}, PopupWindowItemEntity.class);
            if (result.isSupported) {
                return (PopupWindowItemEntity) result.result;
            } else{
                // A null list yields null for every row except the home row, which getCount still
                // reports in that case.
                if (items == null && !mHasDefaultItem) {
                    return null;
                }
                // The home row takes the last reported slot, so items past the cap never show.
                // With 7 items and a home row, rows 0 to 4 are list items and row 5 is home.
                if (mHasDefaultItem && position == getCount() - 1) {
                    return mDefaultItem;
                }else{
                    return items.get(position);
                }
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position),convertView,parent},this,changeQuickRedirect,false,32542,new Class[]{Integer.TYPE,View.class,ViewGroup.class},View.class);
            if(result.isSupported){
                return (View) result.result;
            }else{
                return getView(getItem(position), convertView, parent, position);
            }
        }

        /**
         * A null list is accepted; getCount then reports only the home row, if there is one.
         */
        public void updateItems(ArrayList<PopupWindowItemEntity> items) {
            if(PatchProxy.proxy(new Object[]{items},this,changeQuickRedirect,false,32543,new Class[]{ArrayList.class},Void.TYPE).isSupported) return;
            this.items = items;
            notifyDataSetChanged();
        }
    }
}
