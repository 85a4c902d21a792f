/*
 * Shows the add-on sale coupons of a hotel order in a RecyclerView and keeps three things in step:
 * the order's sale-coupon price, the adapter's selected items and the activity's list of saved
 * selection strings. An item counts as saved when its show name followed by its amount appears in
 * that list. A check change on a row goes to the check listener, which may first show a
 * confirmation dialog when an instalment option or the buy-ten-get-one benefit is selected. It
 * then passes through handleCheckChange to selectCoupon or removeCoupon and ends with a callback
 * to SaleCouponsListener. Several flags on HotelOrderActivity are read and written along the way,
 * and every method first lets PatchProxy answer in its place.
 */
package com.fenvadex.module.hotel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.hotelcontainer.dialog.DialogUtils;
import com.velralio.android.hotelcontainer.dialog.HotelDialogContainer;
import com.velralio.android.hotelcontainer.dialog.OnNegativeButtonClickListener;
import com.velralio.android.hotelcontainer.dialog.OnPositiveButtonClickListener;
import com.velralio.android.hotelproxy.common.interfaces.TELongDialogInterface;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.activity.HotelOrderPresenter;
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderActivity;
import com.fenvadex.module.hotel.entity.AdditionProductItem;
import com.fenvadex.module.hotel.hotelorder.bean.HuabeiInstalmentInfo;
import com.fenvadex.module.hotel.ui.CheckableLinearLayout;
import com.fenvadex.module.hotel.utils.HotelUtils;
import com.fenvadex.module.hotel.utils.MathUtils;
import com.fenvadex.module.hotel.view.CheckView;
import com.qualerel.dialog.DialogWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row is one AdditionProductItem. Two items with equal show name and equal amount share a
 * selection key, so this adapter cannot tell them apart.
 */
public class HotelFillinSaleCouponsAdapter extends RecyclerView.Adapter<HotelFillinSaleCouponsAdapter.CouponsViewHolder> {
    /**
     * Every PatchProxy.proxy call in this class passes this field. When the call reports
     * isSupported, the method returns the proxied result and skips its own body. Each anonymous
     * listener below declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<AdditionProductItem> items;

    private final Context context;

    /**
     * Snapshot of the activity's saved selection strings. onBindViewHolder and isItemSaved read
     * it. selectCoupon, removeCoupon and updateItems reassign it to the activity's current list.
     */
    private ArrayList<String> savedAddition;

    private SaleCouponsListener listener;

    /**
     * Items currently counted in the sale-coupon price. selectCoupon and removeCoupon change this
     * list together with the price.
     */
    private ArrayList<AdditionProductItem> selectedItems = new ArrayList<>();

    private final HotelOrderActivity activity;
    /**
     * One-shot flag: the next selectCoupon call clears it and returns without touching the price
     * or either list.
     */
    public boolean skipNextSelect;
    /**
     * While true, the check listener still records the check state and position on the activity,
     * but it does no selection work. It is set around unchecks made in code after a dialog is
     * declined.
     */
    public boolean suppressCallbacks = false;

    public HotelFillinSaleCouponsAdapter(HotelOrderActivity context, List<AdditionProductItem> items) {
        this.context = context;
        this.items = items;
        activity = context;
        // The activity's list is taken over here and the activity's copy set to null. The first
        // selectCoupon afterwards starts a fresh list on the activity, while this field still
        // holds the old one.
        savedAddition = context.getSaveAddition();
        context.setSaveAddition(null);
        // The price starts at 0, then the amount of each item matching a saved entry is added
        // back.
        context.getPriceModelInfo().setSaleCouponPrice(0.00D);
        if (savedAddition != null && items != null) {
            for (String s : savedAddition) {
                for (AdditionProductItem item : items) {
                    if (item != null && (item.getProductShowName() + item.getProductAmount()).equals(s)) {
                        context.getPriceModelInfo().addSaleCouponPrice(item.getProductAmount().doubleValue());
                        selectedItems.add(item);
                        break;
                    }
                }
            }
        }
    }

    public class CouponsViewHolder extends RecyclerView.ViewHolder {
        public CheckableLinearLayout rootView;
        public TextView titleText;
        public TextView descText;
        public TextView priceText;
        public CheckView checkView;
        public ImageView instructionIcon;
        public ImageView selectedIcon;

        public CouponsViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.hotel_fillin_sale_coupons_item_root_new);
            titleText = itemView.findViewById(R.id.hotel_fillin_sale_coupons_item_title);
            descText = itemView.findViewById(R.id.hotel_fillin_sale_coupons_item_coupon_desc);
            priceText = itemView.findViewById(R.id.hotel_fillin_sale_coupons_item_sale_price);
            checkView = itemView.findViewById(R.id.hotel_fillin_sale_coupons_item_checked);
            instructionIcon = itemView.findViewById(R.id.hotel_fillin_sale_coupons_item_instruction);
            selectedIcon = itemView.findViewById(R.id.hotel_fillin_sale_coupons_item_selected);
        }
    }

    @Override
    public CouponsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 11133, new Class[]{ViewGroup.class, Integer.TYPE}, CouponsViewHolder.class);
        if (result.isSupported) {
            return (CouponsViewHolder) result.result;
        }
        // The view is inflated without a parent, so its root starts with no layout params, and
        // onBindViewHolder builds them.
        View view = LayoutInflater.from(context).inflate(R.layout.ih_hotel_fillin_sale_coupons_item_new, null);
        return new CouponsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CouponsViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 11124, new Class[]{CouponsViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.rootView.getLayoutParams();
        // Params are built only when the row has none. A recycled row keeps the width set on its
        // first bind.
        if (lp == null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Rows are 152dp wide when there are one or two items and 132dp when there are three
            // or more. At density 3.0, 132dp becomes 396px.
            int itemWidthDp = 152;
            if (items.size() > 2) {
                itemWidthDp = 132;
            }
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int itemWidthPx = (int) (itemWidthDp * metrics.density);
            lp = new RecyclerView.LayoutParams(itemWidthPx, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Only the first row has no gap; every later row gets an 8dp left margin.
        lp.leftMargin = position != 0 ? HotelUtils.dip2px(this.context, 8.0F) : 0;
        holder.rootView.setLayoutParams(lp);
        final AdditionProductItem currentItem = items.get(position);

        // 1. 初始化选中状态
        boolean isSelected = false;
        // A row starts checked when its name-plus-amount key is in the savedAddition snapshot.
        if (savedAddition != null && savedAddition.size() > 0) {
            String addition = currentItem.getProductShowName() + currentItem.getProductAmount();
            for (int i = 0; i < savedAddition.size(); i++) {
                String s = savedAddition.get(i);
                if (addition.equals(s)) {
                    isSelected = true;
                    break;
                }
            }
        }

        // The listener left from an earlier bind of this holder is removed first. The setChecked
        // calls below then change only the look and run no selection logic.
        holder.checkView.setCheckedChangedListener(null);
        if (isSelected) {
            updateViewState(holder, true);
            // Every bind of a saved row reports true to the listener, so the callback can repeat
            // as rows are bound again.
            if (listener != null) {
                listener.onSelectedCouponsChanged(isSelected);
            }
        } else {
            updateViewState(holder, false);
        }

        // 2. 绑定数据
        bindItemInfo(holder, currentItem);

        // 3. 事件处理逻辑
        holder.instructionIcon.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {

                // The enter and exit calls of NBSActionInstrumentation bracket the click on both
                // return paths.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11135, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (listener != null) {
                    // The host receives the item and a callback. Running the callback checks this
                    // row, which goes through the check listener below, and then reports true once
                    // more.
                    listener.onInstructionClick(currentItem, new SelectChangeListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSelectedCouponsChanged() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11136, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            holder.checkView.setChecked(true);
                            if (listener != null) {
                                listener.onSelectedCouponsChanged(true);
                            }
                        }
                    });
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11137, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The new state is the inverse of the root layout's checked state. It is applied
                // to the check view, whose change listener does the selection work.
                boolean newChecked = !holder.rootView.isChecked();
                holder.checkView.setChecked(newChecked);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Restores the check state the activity recorded for the last changed row, when a
        // buy-ten-get-one value exists and upgradeRoom is false. It runs before the new listener
        // is attached, so no selection logic fires.
        if (activity.selectPosition == position&&activity.getBuyTenGetOne()!=null&&!activity.upgradeRoom) {
            holder.checkView.setChecked(activity.isCouponChecked);
        }
        holder.checkView.setCheckedChangedListener(new CheckView.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public void onCheckedChanged(Checkable checkable, final boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{checkable, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11138, new Class[]{Checkable.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // These are recorded before the suppress check, so a revert after a declined
                // dialog also updates the activity.
                activity.isCouponChecked = isChecked;
                activity.selectPosition = position;
                if (suppressCallbacks) return;
                // Checking a row while an instalment option or the buy-ten-get-one benefit is
                // selected opens a dialog first. The check view stays checked, but the price
                // changes only if the user confirms. Unchecking always goes straight to
                // handleCheckChange.
                if (isChecked && activity.isHuabeiInterestSelect) {
                    showHuabeiDialog(isChecked, holder, currentItem);
                } else if(isChecked && activity.isBuyTenGetOneSelect){
                    showEnterpriseConfirmDialog(isChecked, holder, currentItem);
                }else {
                    handleCheckChange(holder, isChecked, currentItem);
                    // 回调更新
                    if (listener != null) {
                        listener.onSelectedCouponsChanged(isChecked);
                    }
                }
            }
        });
    }

    /**
     * Updates the row's look, then adds the item to or removes it from the price and lists.
     * Callers notify the listener themselves.
     */
    private void handleCheckChange(CouponsViewHolder holder, boolean isChecked, AdditionProductItem currentItem) {
        if (PatchProxy.proxy(new Object[]{holder, new Byte(isChecked ? (byte) 1 : (byte) 0), currentItem}, this, changeQuickRedirect, false, 11127, new Class[]{CouponsViewHolder.class, Boolean.TYPE, AdditionProductItem.class}, Void.TYPE).isSupported) {
            return;
        }
        updateViewState(holder, isChecked);
        if (isChecked) {
            selectCoupon(currentItem);
        } else {
            removeCoupon(currentItem);
        }
    }

    private void showEnterpriseConfirmDialog(final boolean isChecked, final CouponsViewHolder holder, final AdditionProductItem currentItem) {
        if (PatchProxy.proxy(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0), holder, currentItem}, this, changeQuickRedirect, false, 11126, new Class[]{Boolean.TYPE, CouponsViewHolder.class, AdditionProductItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // The positive button applies the check and the negative button reverts the row to
        // unchecked.
        HotelDialogContainer.INSTANCE.showNoContentPrompt(activity, "\u52fe\u9009\u8be5\u6743\u76ca\u5c06\u4e0d\u80fd\u4f7f\u7528\u4f01\u4e1a\u6743\u76ca\uff0c\u662f\u5426\u786e\u8ba4\u52fe\u9009\uff1f", "\u786e\u5b9a", "\u53d6\u6d88", new OnPositiveButtonClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onPositiveClick(@NonNull DialogWrapper dialogWrapper) {
                if (PatchProxy.proxy(new Object[]{dialogWrapper}, this, changeQuickRedirect, false, 11140, new Class[]{DialogWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                //清空花呗信息
                HotelOrderPresenter orderPresenter = activity.mHotelOrderActivity;
                // Confirming unselects every instalment info on the presenter and clears the
                // activity's instalment state before the coupon is applied. After confirmation, no
                // instalment remains selected.
                for (HuabeiInstalmentInfo info : orderPresenter.getInstalmentInfos()) {
                    info.selected = false;
                }
                activity.isHuabeiInterestSelect = false;
                activity.huabeiInstalmentInfo = null;
                activity.resetAliPayBoxStatus();
                handleCheckChange(holder, isChecked, currentItem);
                if (listener != null) {
                    listener.onSelectedCouponsChanged(isChecked);
        }
                // The buy-ten-get-one choice is cleared as well, including the fee's selected flag
                // when the fee exists. The order data is then requested again and prices are
                // refreshed.
                activity.isBuyTenGetOneSelect = false;
                if (activity.priceFunction.buyTenGetOneFee!=null){
                    activity.priceFunction.buyTenGetOneFee.setSelected(false);
        }
                activity.requestRPData(-1);
            activity.refreshPrice();
                activity.priceFunction.refreshPriceAndRecalc();
            }
        }, new OnNegativeButtonClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public void onNegativeClick(@NonNull DialogWrapper dialogWrapper) {
                if (PatchProxy.proxy(new Object[]{dialogWrapper}, this, changeQuickRedirect, false, 11141, new Class[]{DialogWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Unchecks with suppressCallbacks set, so the check listener records the change on
                // the activity without running selection logic or opening another dialog.
                suppressCallbacks = true;
                updateViewState(holder, false);
                suppressCallbacks = false;
            }
        });
    }

    private void showHuabeiDialog(final boolean isChecked, final CouponsViewHolder holder, final AdditionProductItem currentItem) {
        if (PatchProxy.proxy(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0), holder, currentItem}, this, changeQuickRedirect, false, 11125, new Class[]{Boolean.TYPE, CouponsViewHolder.class, AdditionProductItem.class}, Void.TYPE).isSupported) {
            return;
        }

        // isInterestFree on the activity's current instalment info picks which of two string
        // resources becomes the message.
        String remindText = activity.getResources().getString(activity.huabeiInstalmentInfo.isInterestFree ? R.string.ih_hotel_huabei_free_text : R.string.ih_hotel_huabei_pay_text);
        DialogUtils.showCancelableDialogWithButtonText(activity, "", remindText, "\u53d6\u6d88\u8d2d\u4e70", "\u786e\u8ba4\u8d2d\u4e70", false, new TELongDialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public void onClick(int which) {
                if (PatchProxy.proxy(new Object[]{new Integer(which)}, this, changeQuickRedirect, false, 11139, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A which value of -1 reverts the row to unchecked. Any other value clears the
                // instalment state as the enterprise dialog does, then applies the coupon and
                // refreshes prices. Unlike that dialog, it leaves the buy-ten-get-one state alone
                // and makes no requestRPData call.
                if (which == -1) {
                    suppressCallbacks = true;
                    updateViewState(holder, false);
                    suppressCallbacks = false;
                } else {
                    //清空花呗信息
                    HotelOrderPresenter orderPresenter = activity.mHotelOrderActivity;
                    for (HuabeiInstalmentInfo info : orderPresenter.getInstalmentInfos()) {
                        info.selected = false;
                    }
                    activity.isHuabeiInterestSelect = false;
                    activity.huabeiInstalmentInfo = null;
                    activity.resetAliPayBoxStatus();
                    handleCheckChange(holder, isChecked, currentItem);
                    if (listener != null) {
                        listener.onSelectedCouponsChanged(isChecked);
                    }
            activity.refreshPrice();
                    activity.priceFunction.refreshPriceAndRecalc();
                }
            }
        });

    }


    /**
     * 更新视图状态
     */
    private void updateViewState(CouponsViewHolder holder, boolean isChecked) {
        if (PatchProxy.proxy(new Object[]{holder, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11128, new Class[]{CouponsViewHolder.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Callers that must not run selection logic call this either with the listener cleared or
        // with suppressCallbacks set.
        holder.checkView.setChecked(isChecked);
        holder.rootView.setSelected(isChecked);
        // Checked and unchecked rows get different triangle drawables, and the root's selected
        // state is set to match.
        Drawable drawable = isChecked ? context.getResources().getDrawable(R.drawable.ih_hotel_fillin_triangle_select) : context.getResources().getDrawable(R.drawable.ih_hotel_fillin_triangle_nomal);
        holder.selectedIcon.setImageDrawable(drawable);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11134, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    private void bindItemInfo(CouponsViewHolder holder, AdditionProductItem item) {
        if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, 11132, new Class[]{CouponsViewHolder.class, AdditionProductItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty text is set instead of leaving the view unchanged, so a recycled row never shows
        // the previous item's title or description.
        if (HotelUtils.isNotEmpty(item.getProductShowName())) {
            holder.titleText.setText(item.getProductShowName());
        } else {
            holder.titleText.setText("");
        }

        if (item.getProductTitle() != null) {
            holder.descText.setText(item.getProductTitle());
        } else {
            holder.descText.setText("");
        }

        // The amount is formatted as a double through MathUtils.formatPriceTrimmed.
        String priceStr = MathUtils.formatPriceTrimmed(item.getProductAmount().doubleValue());
        holder.priceText.setText(priceStr);
    }

    private void removeCoupon(AdditionProductItem feeData) {
        if (PatchProxy.proxy(new Object[]{feeData}, this, changeQuickRedirect, false, 11131, new Class[]{AdditionProductItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null item changes nothing here, but the savedAddition field is still refreshed below.
        if (feeData != null) {
            // Subtracts the amount from the price and removes every selected item with the same
            // name and an equal amount. The loop walks backwards so each removal leaves the
            // unvisited indices in place.
            activity.getPriceModelInfo().deleteSaleCouponPrice(feeData.getProductAmount().doubleValue());
            for (int i = selectedItems.size() - 1; i >= 0; i--) {
                if (feeData.getProductShowName().equals(selectedItems.get(i).getProductShowName()) && feeData.getProductAmount().equals(selectedItems.get(i).getProductAmount())) {
                    selectedItems.remove(i);
                }
            }
            List<String> savedAdditions = activity.getSaveAddition();
            if (savedAdditions != null && savedAdditions.size() > 0) {
                String temp = feeData.getProductShowName() + feeData.getProductAmount();
                // Only one saved string is removed, the last matching one, so a key saved twice
                // keeps one copy.
                for (int i = savedAdditions.size() - 1; i >= 0; i--) {
                    String it = savedAdditions.get(i);
                    if (temp.equals(it)) {
                        activity.getSaveAddition().remove(i);
                        break;
                    }
                }
            }

        }
        // Refreshed from the activity, whose list may be null if nothing has been saved there
        // since construction.
        savedAddition = activity.getSaveAddition();
    }

    public void selectCoupon(AdditionProductItem feeData) {
        if (PatchProxy.proxy(new Object[]{feeData}, this, changeQuickRedirect, false, 11130, new Class[]{AdditionProductItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the flag is set, it is consumed and this call adds nothing.
        if (skipNextSelect) {
            skipNextSelect = false;
            return;
        }
        // Raises the price and appends the key to the activity's list, creating that list when the
        // activity has none. Example: selecting an item named Breakfast whose amount prints as 30
        // adds 30 to the price and stores "Breakfast30".
        activity.getPriceModelInfo().addSaleCouponPrice(feeData.getProductAmount().doubleValue());
        selectedItems.add(feeData);
        // Entries stored here join the name and amount with no separator.
        String temp = feeData.getProductShowName() + feeData.getProductAmount();
        if (activity.getSaveAddition() == null) {
            ArrayList<String> arrayfeeData = new ArrayList<>();
            arrayfeeData.add(temp);
            activity.setSaveAddition(arrayfeeData);
        } else {
            activity.getSaveAddition().add(temp);
        }

        savedAddition = activity.getSaveAddition();
    }

    public boolean isItemSaved(AdditionProductItem feeData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{feeData}, this, changeQuickRedirect, false, 11129, new Class[]{AdditionProductItem.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Checks the adapter's snapshot, not the activity's list, and returns false when the
        // snapshot is null or empty.
        if (savedAddition != null && savedAddition.size() > 0) {
            String addition = feeData.getProductShowName() + feeData.getProductAmount();
            for (int i = 0; i < savedAddition.size(); i++) {
                String s = savedAddition.get(i);
                if (addition.equals(s)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * onSelectedCouponsChanged receives the new check state after each applied change, and true on
     * each bind of a saved row. onInstructionClick receives the tapped item plus a callback that
     * checks its row.
     */
    public interface SaleCouponsListener {
        void onSelectedCouponsChanged(boolean isChecked);

        void onInstructionClick(AdditionProductItem item, SelectChangeListener listener);
    }

    public interface SelectChangeListener {
        void onSelectedCouponsChanged();
    }

    /**
     * Returns the live list, not a copy. updateItems replaces this list, so a reference taken
     * earlier then no longer follows the selection.
     */
    public ArrayList<AdditionProductItem> getSelectedItems() {
        return selectedItems;
    }


    public void setListener(SaleCouponsListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the constructor, this leaves the activity's saved list in place. It resets the price
     * to 0, rebuilds the price and selected items by matching that list against the new items,
     * then rebinds every row.
     */
    public void updateItems(List<AdditionProductItem> newItems) {
        if (PatchProxy.proxy(new Object[]{newItems}, this, changeQuickRedirect, false, 11123, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.items = newItems;
        savedAddition = activity.getSaveAddition();
        selectedItems = new ArrayList<>();
        activity.getPriceModelInfo().setSaleCouponPrice(0.00D);

        if (savedAddition != null && savedAddition.size() > 0) {
            for (int i = 0; i < savedAddition.size(); i++) {
                if (newItems != null && newItems.size() > 0) {
                    for (int j = 0; j < newItems.size(); j++) {
                        AdditionProductItem item = newItems.get(j);
                        if (item != null && (item.getProductShowName() + item.getProductAmount()).equals(savedAddition.get(i))) {
                            activity.getPriceModelInfo().addSaleCouponPrice(item.getProductAmount().doubleValue());
                            selectedItems.add(item);
                            break;
                        }
                    }
                }
            }
        }

        notifyDataSetChanged();
    }

}
