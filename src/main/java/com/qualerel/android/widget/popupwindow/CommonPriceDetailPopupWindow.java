/*
 * Shows a price breakdown in a PopupWindow anchored at the bottom, with a title, an optional total
 * and a height-capped list whose rows come from PriceDetailObject entries. The constructor stores
 * views owned by the host screen, then initView inflates the layout and finds the title, total and
 * list views that later calls rely on. showAtLocation fades in the host's background, rotates the
 * host's arrow icon from 0 to 180 degrees and shows the window. dismiss reverses both and makes
 * the arrow clickable again. The inner adapter reads priceDetailList from the enclosing instance
 * and picks one of two row layouts for each entry from its isHint flag.
 */
package com.qualerel.android.widget.popupwindow;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.core.R;
import com.qualerel.android.widget.popupwindow.entity.PriceDetailObject;
import com.qualerel.utils.DeviceUtils;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.widget.listview.MaxHeightListView;

import java.util.ArrayList;

public class CommonPriceDetailPopupWindow extends PopupWindow {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mMenuView;
    private TextView tv_picker_name;
    private MaxHeightListView lv_picker_items;
    /**
     * Arrow icon owned by the host. It is rotated on show and on dismiss, is unclickable while the
     * window is shown, and is made clickable again in dismiss.
     */
    private ImageView iv_amount_arrow;
    /**
     * Entries the adapter reads on every getCount and getView call. The constructor and both
     * setPriceDetailList overloads replace it by reference.
     */
    private ArrayList<PriceDetailObject> priceDetailList = new ArrayList<>();
    public ListViewAdapter adapter;
    private Context _context;
    private LayoutInflater inflater;
    private LinearLayout ll_popupbg;
    /**
     * Passed together with ll_popupbg to the UiKit fade helpers on show and on dismiss.
     */
    private View v_write_order_amount;
    /**
     * Stays null until initView assigns it. The constructor and setPriceDetailList both depend on
     * that assignment having happened.
     */
    private TextView mTotalPriceView = null;

    public CommonPriceDetailPopupWindow(Context context, ArrayList<PriceDetailObject> list, String titleStr, LinearLayout ll_popupbg, View v_write_order_amount, ImageView iv_amount_arrow) {
        // Passes a null total, which hides the total price view.
        this(context, list, titleStr, null, ll_popupbg, v_write_order_amount, iv_amount_arrow);
    }

    public CommonPriceDetailPopupWindow(Context context, ArrayList<PriceDetailObject> list, String titleStr, String totalPriceStr, LinearLayout ll_popupbg, View v_write_order_amount, ImageView iv_amount_arrow) {
        super(context);
        this._context = context;
        this.inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.ll_popupbg = ll_popupbg;
        this.v_write_order_amount = v_write_order_amount;
        priceDetailList = list;
        this.iv_amount_arrow = iv_amount_arrow;
        // Must run before the title and total are set, because initView is what assigns
        // tv_picker_name and mTotalPriceView.
        initView();
        tv_picker_name.setText(titleStr);
        if (TextUtils.isEmpty(totalPriceStr)) {
            // An empty or null total hides the view. A later non-empty price passed to
            // setPriceDetailList shows it again.
            mTotalPriceView.setVisibility(View.GONE);
        } else {
            // The total is formatted through the yuan string resource, with the given string as
            // its argument.
            mTotalPriceView.setText(_context.getString(R.string.yuan, totalPriceStr));
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32477, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mMenuView = inflater.inflate(R.layout.common_price_detail_list_layout, null);
        tv_picker_name = (TextView) mMenuView.findViewById(R.id.tv_picker_name);
        mTotalPriceView = (TextView) mMenuView.findViewById(R.id.tv_total_price);
        lv_picker_items = (MaxHeightListView) mMenuView.findViewById(R.id.lv_picker_items);
        adapter = new ListViewAdapter();
        lv_picker_items.setAdapter(adapter);
        lv_picker_items.setVisibility(View.VISIBLE);
        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottomFlight);
        ColorDrawable dw = new ColorDrawable(_context.getResources().getColor(android.R.color.transparent));
        setBackgroundDrawable(dw);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 32481, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }

                // Taps released above the top of pop_layout, measured in mMenuView's coordinates,
                // dismiss the window. For example, with a top of 400, a release at y 150 dismisses
                // and a release at y 500 does not.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        Object[] objArr = {parent, new Integer(gravity), new Integer(x), new Integer(y)};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 32478, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (ll_popupbg != null) {
            ll_popupbg.bringToFront();
            // The background fade always passes v_write_order_amount, with no separate branch for
            // a null second view.
            UiKit.fadeInAndEnable(ll_popupbg, v_write_order_amount);
        }
        // The arrow turns from 0 to 180 degrees and stays unclickable until dismiss.
        showArrowAnimation(0, 180);
        // With a smart bar, y grows by 48 dp converted to pixels, for example 144 px at a density
        // of 3. Without one, y is used unchanged.
        super.showAtLocation(parent, gravity, x, y + (DeviceUtils.hasSmartBar() ? DimenUtils.dpToPx(_context, 48f) : 0));
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32479, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ll_popupbg != null) {
            UiKit.fadeOutAndDisable(ll_popupbg, v_write_order_amount);
        }
        // Turns the arrow back from 180 to 0 degrees. showArrowAnimation also makes the arrow
        // unclickable, so the next line has to come after this call to leave the arrow clickable.
        showArrowAnimation(180, 0);
        iv_amount_arrow.setClickable(true);
        super.dismiss();
    }

    /**
     * 展开收起动画
     */
    private void showArrowAnimation(int startAngle, int endAngle) {
        Object[] objArr = {new Integer(startAngle), new Integer(endAngle)};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 32480, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        iv_amount_arrow.setClickable(false);
        // Animates the view's rotation property from startAngle to endAngle over 150 ms. The end
        // angle stays in place after the animation finishes.
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv_amount_arrow, "rotation", startAngle, endAngle);
        animator.setDuration(150);
        animator.start();
    }

    public void setPriceDetailList(String price, ArrayList<PriceDetailObject> priceDetailList) {
        if (PatchProxy.proxy(new Object[]{price, priceDetailList}, this, changeQuickRedirect, false, 32476, new Class[]{String.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the constructor, a non-empty price sets the view back to VISIBLE, undoing an
        // earlier hide.
        if (TextUtils.isEmpty(price)) {
            mTotalPriceView.setVisibility(View.GONE);
        } else {
            mTotalPriceView.setVisibility(View.VISIBLE);
            mTotalPriceView.setText(_context.getString(R.string.yuan, price));
        }
        // Only swaps the list. No data-change notification is sent.
        this.priceDetailList = priceDetailList;
    }

    /**
     * Changes only the rows. The total's text and visibility stay as they were.
     */
    public void setPriceDetailList(ArrayList<PriceDetailObject> priceDetailList) {
        this.priceDetailList = priceDetailList;
    }

    public void setTitle(Spanned spanned) {
        if (PatchProxy.proxy(new Object[]{spanned}, this, changeQuickRedirect, false, 32475, new Class[]{Spanned.class}, Void.TYPE).isSupported) {
            return;
        }
        tv_picker_name.setText(spanned);
        // Keeps the spanned title centred vertically within its view.
        tv_picker_name.setGravity(Gravity.CENTER_VERTICAL);
    }

    public class ListViewAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int getCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32482, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            return priceDetailList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Object[] objArr = {new Integer(position), convertView, parent};
            PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 32483, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxy.isSupported) {
                return (View) proxy.result;
            }
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // getViewTypeCount returns 2, so the list only hands a recycled row to a position
                // of the same type, which keeps each holder matched to its layout. Inflating with
                // the parent and false applies the parent's layout params without attaching the
                // row.
                convertView = inflater.inflate(getItemViewType(position) == 0 ? R.layout.common_price_detail_list_item : R.layout.common_price_detail_list_item2, parent, false);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_common_price_name);
                holder.couponView = (TextView) convertView.findViewById(R.id.tv_common_price_coupon);
                holder.priceView = (TextView) convertView.findViewById(R.id.tv_common_price);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            PriceDetailObject priceDetailObject = priceDetailList.get(position);
            holder.nameView.setText(priceDetailObject.name);
            // There are three cases. With no desc and the icon flag set, priceView shows a
            // discount such as "-¥20". With no desc and no icon, it shows price times copies, such
            // as "¥20x3". With a desc, the desc replaces the price and the icon flag only toggles
            // couponView.
            if (TextUtils.isEmpty(priceDetailObject.desc)) {
                if (priceDetailObject.isShowIcon) {
                    // This branch shows couponView, as the desc branch does for isShowIcon.
                    holder.couponView.setVisibility(View.VISIBLE);
                    holder.priceView.setText("-¥" + priceDetailObject.price);
                } else {
                    holder.couponView.setVisibility(View.GONE);
                    holder.priceView.setText("¥" + priceDetailObject.price + "x" + priceDetailObject.copies);
                }
            } else {
                if (priceDetailObject.isShowIcon) {
                    holder.couponView.setVisibility(View.VISIBLE);
                } else {
                    holder.couponView.setVisibility(View.GONE);
                }
                holder.priceView.setText(priceDetailObject.desc);
            }
            return convertView;
        }

        @Override
        public int getViewTypeCount() {
            // Must cover every value getItemViewType returns, which is 0 or 1.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            Object[] objArr = {new Integer(position)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            PatchProxyResult proxy = PatchProxy.proxy(objArr, this, redirect, false, 32484, new Class[]{Integer.TYPE}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Entries with isHint set get type 1 and therefore the second item layout. All other
            // entries get type 0.
            if (priceDetailList.get(position).isHint) {
                return 1;
            } else {
                return 0;
            }
        }

        public final class ViewHolder {
            public TextView nameView;
            public TextView couponView;
            public TextView priceView;
        }
    }
}
