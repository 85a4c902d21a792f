/*
 * Renders the promotion and fee rows of a hotel order form, one row per HotelOrderFee, and turns
 * user actions on those rows into PromotionListener callbacks and changes to the shared order
 * state held on HotelOrderActivity. getView inflates a row and setViewData hides every optional
 * control. The fee's couponType, method count and isService flag then pick which controls to show
 * (select arrow, checkbox, more button, expand toggle) and which callbacks they fire. An
 * enterprise-benefit pass runs after the type branch and can override those controls. It also
 * enforces mutual exclusion with credit, addition, coupon, breakfast, mileage and upgrade choices,
 * either directly or through a confirm dialog. The adapter fields flag, isCheckChanged and
 * isDialogCancel are shared across rows and their listeners.
 */
package com.fenvadex.module.hotel.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velralio.android.hotelcontainer.dialog.HotelDialogContainer;
import com.velralio.android.hotelcontainer.dialog.OnNegativeButtonClickListener;
import com.velralio.android.hotelcontainer.dialog.OnPositiveButtonClickListener;
import com.velralio.android.hotelproxy.common.HotelEnvironmentUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.activity.hotellist.components.HotelTextObjectCreator;
import com.fenvadex.module.hotel.activity.hotellist.components.SpannableHelper;
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderActivity;
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderFillinUpgradeRecommendFunction;
import com.fenvadex.module.hotel.entity.HotelOrderFee;
import com.fenvadex.module.hotel.track.HotelOrderFillInTrackModule;
import com.fenvadex.module.hotel.ui.SpecialListView;
import com.fenvadex.module.hotel.utils.HotelTextColorUtils;
import com.fenvadex.module.hotel.utils.HotelUtils;
import com.qualerel.dialog.DialogWrapper;

import java.util.List;

/**
 * Each public or private method first asks the patch proxy whether a replacement is installed and,
 * if so, returns its result at once; the real logic runs only when the proxy reports it is not
 * supported.
 */
public class HotelFillInPromotionAdapter extends BaseAdapter {

    /**
     * Static hook passed to every PatchProxy.proxy call in this class, including those inside
     * anonymous listeners, so one installed patch can redirect any of them.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Serves two roles: it is the context used to inflate rows and read resources, and it is the
     * owner of the order state (mileageToCash, isBuyTenGetOneSelect, isBreakFastChecked,
     * isCouponChecked and the function objects) that the listeners below read and overwrite.
     */
    private final HotelOrderActivity context;

    /**
     * Backing rows, kept by reference; getCount and getView read it directly, and setViewData
     * writes amount and desc back into its elements in global mode.
     */
    public List<HotelOrderFee> orderFeeList;
    /**
     * When true, unselected rows in the select-style branch have their amount blanked and an empty
     * desc replaced by a default label before the row's text is set.
     */
    public boolean isGlobal;
    /**
     * Expand state for service rows, shared by every service row: false shows the description on
     * one line, true shows up to ten lines; toggled by the open/close control.
     */
    public boolean flag = false;
    public boolean isShowed = false;
    //标识是否选择勾选框发生变化 或者  选择了不同的券
    public boolean isCheckChanged = false;
    /**
     * Normally true; handleMutuallyExclusive's cancel button sets it false just before unchecking
     * the box, so the unchecked branch of the enterprise listener skips its refresh work, then
     * sets it back to true.
     */
    public boolean isDialogCancel = true;
    /**
     * May be null; every forwarding site checks it, and several checkbox listeners then skip
     * updating the fee's selected state as well.
     */
    private final PromotionListener promotionListener;

    /**
     * The list is stored as given, not copied, so later changes by the caller show up on the next
     * getView.
     */
    public HotelFillInPromotionAdapter(HotelOrderActivity context, boolean isGlobal, List<HotelOrderFee> orderFeeList, PromotionListener promotionListener) {
        this.context = context;
        this.orderFeeList = orderFeeList;
        this.isGlobal = isGlobal;
        this.promotionListener = promotionListener;
    }

    private SpecialListView normalPromotionList;

    public void setNormalPromotionList(SpecialListView list) {
        this.normalPromotionList = list;
    }

    /**
     * Empties the previously held list before switching the reference, so the old list object is
     * left empty; a null argument is accepted and makes getCount return 0.
     */
    public void setData(List<HotelOrderFee> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 11048, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != this.orderFeeList) {
            orderFeeList.clear();
        }
        this.orderFeeList = list;
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11049, new Class[]{}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // A null list yields zero rows rather than an exception.
        return orderFeeList != null ? orderFeeList.size() : 0;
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
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 11050, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        final ViewHolder holder = new ViewHolder();
        convertView = LayoutInflater.from(context).inflate(R.layout.ih_hotel_order_fill_in_promotion_item_new, null);
        holder.title = (TextView) convertView.findViewById(R.id.hotel_order_fillin_promotion_item_title);
        holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item);
        holder.amount = (TextView) convertView.findViewById(R.id.hotel_order_fillin_promotion_item_amount);
        holder.description = (TextView) convertView.findViewById(R.id.hotel_order_fillin_promotion_item_des);
        holder.tip = (TextView) convertView.findViewById(R.id.hotel_order_fillin_promotion_item_tip);
        holder.select = (TextView) convertView.findViewById(R.id.hotel_order_fillin_promotion_item_select);
        holder.checkBox = (CheckBox) convertView.findViewById(R.id.hotel_order_fillin_promotion_item_checkbox);
        holder.divider = convertView.findViewById(R.id.hotel_order_fillin_promotion_item_div);
        holder.moreButton = convertView.findViewById(R.id.hotel_order_fillin_promotion_item_more);
        holder.tipLayout = convertView.findViewById(R.id.hotel_order_fillin_promotion_item_tip_layout);
        holder.middleLayout = convertView.findViewById(R.id.hotel_order_fillin_promotion_item_middle_layout);
        holder.beforeTip = (TextView) convertView.findViewById(R.id.hotel_order_fillin_promotion_item_before_tip);
        holder.openClose = (TextView) convertView.findViewById(R.id.hotel_order_fillin_promotion_item_open_close);
        holder.label = convertView.findViewById(R.id.hotel_order_fillin_promotion_item_label);
        holder.labelLeft = (TextView) convertView.findViewById(R.id.hotel_order_fillin_promotion_item_label_left);
        holder.labelRight = (TextView) convertView.findViewById(R.id.hotel_order_fillin_promotion_item_label_right);
        holder.hongbaoLabel = (TextView) convertView.findViewById(R.id.hotel_order_fillin_promotion_item_hongbao_label);
        holder.noCompanyUser = (TextView) convertView.findViewById(R.id.hotel_order_fillin_no_company_user);
        holder.contentLayout = convertView.findViewById(R.id.hotel_order_fill_in_promotion_item_new_content);
        holder.newTip = convertView.findViewById(R.id.hotel_order_fill_in_promotion_item_new_tip);

        // The cast requires middleLayout to sit inside a RelativeLayout in the row layout; the 4
        // dp left margin is converted to pixels before it is applied.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.middleLayout.getLayoutParams();
        lp.leftMargin = HotelUtils.dp2px(4);
        holder.middleLayout.setLayoutParams(lp);
        convertView.setTag(convertView);
        // Binds the fee at this position; orderFeeList must be non-null here, since getCount
        // returned a positive size for the list to ask for a view.
        setViewData(holder, orderFeeList.get(position), position);
        // Only the final row drops its divider, e.g. with 3 rows position 2 hides it and positions
        // 0 and 1 show it.
        if (position == orderFeeList.size() - 1){
            holder.divider.setVisibility(View.GONE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Plain container for the row's views; its private fields are read and written directly by the
     * enclosing adapter and by the listeners created in setViewData.
     */
    public class ViewHolder {
        private TextView title;
        private LinearLayout itemLayout;
        private TextView amount;
        private TextView description;
        private TextView tip;
        private TextView select;
        private CheckBox checkBox;
        private View divider;
        private View spareView;
        private AppCompatImageView moreButton;
        private LinearLayout tipLayout;
        private RelativeLayout middleLayout;
        private TextView beforeTip;
        private TextView openClose;
        private LinearLayout label;
        private TextView labelLeft;
        private TextView labelRight;
        private TextView hongbaoLabel;
        private TextView noCompanyUser;
        private ConstraintLayout contentLayout;
        private TextView newTip;
    }

    /**
     * Works in three passes: reset optional views, run exactly one couponType branch that decides
     * controls and callbacks, then fill title, amount and description and apply the
     * enterprise-benefit overlay, which can replace listeners set by the branch.
     */
    private void setViewData(final ViewHolder holder, final HotelOrderFee orderFee, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, orderFee, new Integer(position)}, this, changeQuickRedirect, false, 11051, new Class[]{ViewHolder.class, HotelOrderFee.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Everything starts hidden so each branch only turns on what it needs; the more button
        // uses INVISIBLE so it keeps its space in the layout.
        holder.amount.setVisibility(View.GONE);
        holder.select.setVisibility(View.GONE);
        holder.checkBox.setVisibility(View.GONE);
        holder.description.setVisibility(View.GONE);
        holder.tipLayout.setVisibility(View.GONE);
        holder.moreButton.setVisibility(View.INVISIBLE);
        holder.beforeTip.setVisibility(View.GONE);
        holder.openClose.setVisibility(View.GONE);
        holder.label.setVisibility(View.GONE);
        // In the online environment the select text also gets a right-arrow drawable, placed with
        // the drawable's intrinsic bounds.
        if (HotelEnvironmentUtils.isOnline()) {
            holder.select.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ih_new_hotel_right_arrow, 0);
        }

        // methodType is 0 for null or empty methods, 1 for exactly one and 2 for two or more; e.g.
        // three methods give 2, which alone sends the row down the select-style branch regardless
        // of couponType.
        List<?> methods = orderFee.methods;
        int methodType = 0;
        if (methods != null && methods.size() > 0) {
            methodType = methods.size() == 1 ? 1 : 2;
        }

        // Applies to every row type; the -3 branch and the enterprise block below may reformat or
        // hide the same tip views afterwards.
        if (HotelUtils.isNotEmpty(orderFee.tip)) {
            holder.tipLayout.setVisibility(View.VISIBLE);
            holder.tip.setText(HotelTextColorUtils.formatColorText(orderFee.tip, "#AE6632"));
        }
        if (methodType == 2 || 11 == orderFee.couponType || 10 == orderFee.couponType
                || 62 == orderFee.couponType
                || 63 == orderFee.couponType || 36 == orderFee.couponType) {
            // Select-style rows: both the select text and the middle area forward onClick with
            // this fee, so tapping anywhere in the row body behaves like tapping select.
            holder.select.setVisibility(View.VISIBLE);
            holder.select.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11056, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (null != promotionListener) {
                        promotionListener.onClick(orderFee);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            holder.middleLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11067, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (null != promotionListener) {
                        promotionListener.onClick(orderFee);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            // Global mode writes back into the model: an unselected fee loses its amount, so the
            // amount view stays hidden further down, and gets the default unused label as desc
            // only when desc is empty.
            if (holder.select.getVisibility() == View.VISIBLE) {
                if (isGlobal && !orderFee.isSelected()) {
                    holder.beforeTip.setVisibility(View.GONE);
                    orderFee.amount = "";
                    if (TextUtils.isEmpty(orderFee.desc)) {
                        orderFee.desc = "未使用";
                    }

                }
            }

            // A non-empty hongbao label is shown in its own view; otherwise the view is hidden.
            if (HotelUtils.isNotEmpty(orderFee.getHongbaoLabel()) && holder.hongbaoLabel != null) {
                holder.hongbaoLabel.setVisibility(View.VISIBLE);
                holder.hongbaoLabel.setText(orderFee.getHongbaoLabel());
            } else {
                holder.hongbaoLabel.setVisibility(View.GONE);
            }

        } else if (-1 == orderFee.couponType) {
            // Mileage row: the more button is always shown, but the checkbox and its listeners
            // exist only when the fee carries an amount.
            holder.moreButton.setVisibility(View.VISIBLE);
            if (HotelUtils.isNotEmpty(orderFee.amount)) {
                holder.checkBox.setVisibility(View.VISIBLE);
                // The checked state comes from the price model and is copied into
                // context.mileageToCash; it is set before any listener is attached, so this
                // initial value does not trigger a callback.
                holder.checkBox.setChecked(context.getPriceModelInfo().isCheckMileangeToCash());
                context.mileageToCash = context.getPriceModelInfo().isCheckMileangeToCash();
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                        if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11070, new Class[]{CompoundButton.class, boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Checking mileage while isBuyTenGetOneSelect is true asks for
                        // confirmation and returns at once, so the fee is not selected yet;
                        // confirm clears the enterprise choice and selects, cancel unchecks the
                        // box, which re-enters this listener with false and forwards a deselect.
                        if (isChecked && context.isBuyTenGetOneSelect) {
                            HotelDialogContainer.INSTANCE.showNoContentPrompt(context, "勾选该权益将不能使用企业权益，是否确认勾选？", "确定", "取消", new OnPositiveButtonClickListener() {
                                @Override
                                public void onPositiveClick(@NonNull DialogWrapper dialogWrapper) {
                                    if (PatchProxy.proxy(new Object[]{dialogWrapper}, this, changeQuickRedirect, false, 11071, new Class[]{DialogWrapper.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // Confirming also deselects the enterprise benefit view on the
                                    // price function when it exists, so both controls agree that
                                    // only mileage is chosen.
                                    isCheckChanged = true;
                                    context.isBuyTenGetOneSelect = false;
                                    if (context.priceFunction.enterpriseBenefitView != null) {
                                        context.priceFunction.enterpriseBenefitView.setSelected(false);
                                    }
                                    if (null != promotionListener) {
                                        orderFee.setSelected(true);
                                        promotionListener.onChecked(orderFee, true);
                                    }
                                }
                            }, new OnNegativeButtonClickListener() {
                                @Override
                                public void onNegativeClick(@NonNull DialogWrapper dialogWrapper) {
                                    if (PatchProxy.proxy(new Object[]{dialogWrapper}, this, changeQuickRedirect, false, 11072, new Class[]{DialogWrapper.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    holder.checkBox.setChecked(false);
                                }
                            });
                            return;
                        }
                        // Normal path: the fee's selected state is updated before the listener is
                        // told, so the listener sees the new value on the fee it receives.
                        if (null != promotionListener) {
                            orderFee.setSelected(isChecked);
                            promotionListener.onChecked(orderFee, isChecked);
                        }
                        isCheckChanged = true;
                    }
                });


                // Tapping the middle area toggles the checkbox, which routes through the listener
                // above; nothing happens when promotionListener is null.
                holder.middleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11073, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        if (null != promotionListener) {
                            boolean isSelected = holder.checkBox.isChecked();
                            holder.checkBox.setChecked(!isSelected);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });


            }
            // The label row needs both the label and its description; if either is empty the label
            // stays hidden.
            if (HotelUtils.isNotEmpty(orderFee.getLabel()) && HotelUtils.isNotEmpty(orderFee.getLabelDes())) {
                holder.label.setVisibility(View.VISIBLE);
                holder.labelLeft.setText(orderFee.getLabel());
                holder.labelRight.setText(orderFee.getLabelDes());
            } else {
                holder.label.setVisibility(View.GONE);
            }
            // The more button of a mileage row forwards onClick, not onClickPop.
            holder.moreButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11074, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (null != promotionListener) {
                        promotionListener.onClick(orderFee);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        } else if (-2 == orderFee.couponType) {
            // Here select and middle forward onClick while the more button forwards onClickPop, so
            // the two callbacks can lead to different screens for the same fee.
            holder.select.setVisibility(View.VISIBLE);
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.select.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11075, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (null != promotionListener) {
                        promotionListener.onClick(orderFee);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            holder.middleLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11076, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (null != promotionListener) {
                        promotionListener.onClick(orderFee);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11077, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (null != promotionListener) {
                        promotionListener.onClickPop(orderFee);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        } else if (-4 == orderFee.couponType) {
            // Like the select-style branch but without the hongbao label or the global-mode
            // rewrite; the more button stays invisible.
            holder.select.setVisibility(View.VISIBLE);
            holder.select.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11078, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (null != promotionListener) {
                        promotionListener.onClick(orderFee);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            holder.middleLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11057, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (null != promotionListener) {
                        promotionListener.onClick(orderFee);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        } else if (-3 == orderFee.couponType) {
            // A -3 row shows its more button always; its tip handling depends on the fee's type
            // and replaces the tip set near the top of this method.
            holder.moreButton.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(orderFee.tip)) {
                // For type other than 1 the tip is colour-formatted only when it contains a dollar
                // sign, otherwise set as plain text; type 1 hides the tip layout and shows the
                // content layout instead.
                if(orderFee.type != 1){
                    holder.tipLayout.setVisibility(View.VISIBLE);
                    if (orderFee.tip.contains("$")) {
                        holder.tip.setText(HotelTextColorUtils.formatColorText(orderFee.tip, "#AE6632"));
                    } else {
                        holder.tip.setText(orderFee.tip);
                    }
                }
                else{
                    holder.tipLayout.setVisibility(View.GONE);
                    holder.contentLayout.setVisibility(View.VISIBLE);
                    // Builds the new tip as prefixDesc followed by " | " and the tip, with the
                    // first part in black, the second in grey and a size argument of 10, and
                    // converts it to a spannable.
                    List<SpannableHelper.TextObject> spannable = HotelTextObjectCreator.createTextObjects(orderFee.prefixDesc,
                            " | " + orderFee.tip, context.getResources().getColor(R.color.ih_common_black, null),
                            context.getResources().getColor(R.color.ih_color_888888, null), 10, false);
                    holder.newTip.setText(SpannableHelper.fromTextObjects(spannable));
                }
            }

            holder.moreButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11058, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (null != promotionListener) {
                        promotionListener.onClick(orderFee);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        } else if (orderFee.couponType == 26) {
            // 该类型不做处理
        } else if (orderFee.couponType > 0) {
            // Positive couponTypes get a checkbox bound to the fee's selected state; 26 is tested
            // first, so a type-26 row skips this block and shows none of these controls.
            holder.checkBox.setVisibility(View.VISIBLE);
            // Set before the listener is attached, so restoring the stored state does not fire
            // onChecked.
            holder.checkBox.setChecked(orderFee.isSelected());
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                    if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11059, new Class[]{CompoundButton.class, boolean.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    // When promotionListener is null the fee's selected state is left unchanged,
                    // but isCheckChanged is still set.
                    if (null != promotionListener) {
                        orderFee.setSelected(isChecked);
                        promotionListener.onChecked(orderFee, isChecked);
                    }

                    isCheckChanged = true;
                }
            });

            holder.middleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11060, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (null != promotionListener) {
                        boolean isSelected = holder.checkBox.isChecked();
                        holder.checkBox.setChecked(!isSelected);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            // Only fees with sharePromotion equal to 1 get a visible more button that forwards
            // onClickPop; the rest keep it invisible.
            if (1 == orderFee.sharePromotion) {
                holder.moreButton.setVisibility(View.VISIBLE);
                holder.moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11061, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        if (null != promotionListener) {
                            promotionListener.onClickPop(orderFee);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                holder.moreButton.setVisibility(View.INVISIBLE);
            }

        } else if (orderFee.isService) {
            // Reached only when couponType matched none of the earlier cases, for example 0, and
            // the fee is a service; the toggle starts visible and the posted check below may hide
            // it.
            holder.openClose.setVisibility(View.VISIBLE);
            // Applies the current shared flag: one line with a down arrow, or up to ten lines with
            // an up arrow.
            setServiceOpenClose(holder.openClose, holder.description);

            // Posted so it runs after the text has been laid out; before that getLayout can be
            // null, and a null layout or zero lines hides the toggle.
            holder.description.post(new Runnable() {

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11062, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    //判断收起、展开
                    if (holder.description.getLayout() == null || holder.description.getLineCount() == 0) {
                        holder.openClose.setVisibility(View.GONE);
                        return;
                    }
                    // The toggle stays when the text spans more than one line or its last visible
                    // line is cut short, e.g. a long text held to one line reports an ellipsis
                    // count above 0.
                    int ellipsisCount = holder.description.getLayout().getEllipsisCount(holder.description.getLineCount() - 1);
                    if (holder.description.getLineCount() > 1 || ellipsisCount > 0) {
                        holder.openClose.setVisibility(View.VISIBLE);
                    } else {
                        holder.openClose.setVisibility(View.GONE);
                    }
                }
            });
            holder.openClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11063, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // Flipping the shared flag and notifying the data change re-renders every row,
                    // so all service rows expand or collapse together.
                    flag = !flag;
                    notifyDataSetChanged();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if (HotelUtils.isNotEmpty(orderFee.title)) {
            //去掉多余空格
            String title = Html.fromHtml(orderFee.title).toString().replace(" ", "");
            holder.title.setText(title);
        }
        // The amount is formatted through HotelUtils.formatPrice with the activity; in the online
        // environment it is drawn with fake bold.
        if (HotelUtils.isNotEmpty(orderFee.amount)) {
            holder.amount.setVisibility(View.VISIBLE);
            holder.amount.setText(HotelUtils.formatPrice(orderFee.amount, context));
            if (HotelEnvironmentUtils.isOnline()) {
                holder.amount.getPaint().setFakeBoldText(true);
            }
        }

        // A prepared spannable takes precedence over the plain desc, which is used only when
        // descSpannable is null.
        if (orderFee.descSpannable != null) {
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(orderFee.descSpannable);
            if (HotelEnvironmentUtils.isOnline()) {
                holder.description.getPaint().setFakeBoldText(true);
            }
        } else if (HotelUtils.isNotEmpty(orderFee.desc)) {

            //描述被括号包裹时不显示
            if (orderFee.couponType == -1 && orderFee.desc.startsWith("(") && orderFee.desc.endsWith(")")) {
                holder.description.setVisibility(View.GONE);
            } else {
                // Plain descriptions are parsed as HTML and always drawn with fake bold, unlike
                // the spannable branch, which does so only in the online environment.
                holder.description.setVisibility(View.VISIBLE);
                holder.description.setText(Html.fromHtml(orderFee.desc));
                holder.description.getPaint().setFakeBoldText(true);
            }
        }

        // Runs after the couponType branch, so for an enterprise-benefit row it replaces the tip
        // colour, the more button's callback and the checkbox listener set there.
        if (orderFee.title != null && orderFee.title.contains("企业权益")) {
            if (HotelUtils.isNotEmpty(orderFee.tip)) {
                holder.tipLayout.setVisibility(View.VISIBLE);
                holder.tip.setText(HotelTextColorUtils.formatColorTip(orderFee.tip,"#BE4949"));
            }

            holder.moreButton.setVisibility(View.VISIBLE);
            // The more button of an enterprise row always forwards onClickPop.
            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11064, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (null != promotionListener) {
                        promotionListener.onClickPop(orderFee);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            // A non-empty notice replaces the checkbox entirely, so such users get no selection
            // control and no listener.
            if (HotelUtils.isNotEmpty(orderFee.noCompanyUserNotice)) {
                holder.noCompanyUser.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.GONE);
                holder.noCompanyUser.setText(orderFee.noCompanyUserNotice);
            } else {
                holder.noCompanyUser.setVisibility(View.GONE);

                holder.checkBox.setVisibility(View.VISIBLE);
                // Restores the stored state and enables the box before the listener is attached,
                // so rebinding does not trigger the exclusion logic.
                holder.checkBox.setChecked(orderFee.isSelected());
                holder.checkBox.setEnabled(true);

                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                        if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11065, new Class[]{CompoundButton.class, boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // mfunction is the same object as context.upgradeRecommendFunction; each
                        // condition below checks the context field for null before reading
                        // mfunction's members.
                        HotelOrderFillinUpgradeRecommendFunction mfunction = context.upgradeRecommendFunction;
                        if (isChecked) {
                            // 无其他选项时直接选中；只选了升级推荐时清除附加项后选中；其余情况弹框确认互斥
                            if (!((context.creditPayCardFunction != null && context.creditPayCardFunction.creditSelected)
                                    || (context.additionFunction != null && context.additionFunction.isAdditionSelected())
                                    || (context.additionFunction != null && (context.additionFunction.priceModelInfo.isCheckSeacon()))
                                    || (null != context.getSaveAddition() && context.getSaveAddition().size() > 0))
                                    && !(context.upgradeRecommendFunction != null && ((mfunction.sameOneCheckBox != null && context.upgradeRecommendFunction.sameOneCheckBox.isChecked()) ||
                                    (mfunction.recommendCheckBox != null && mfunction.recommendCheckBox.isChecked()) ||
                                    (null != context.upgradeRecommendFunction.sameMoreAdapter && context.upgradeRecommendFunction.sameMoreAdapter.getSelection() != -1)))
                                    && !(context.isCouponChecked || context.isBreakFastChecked || context.getPriceModelInfo().isCheckMileangeToCash()
                                    || (context.upgradeRecommendFunction != null && context.upgradeRecommendFunction.isUpgradeSelected()))) {
                                // Direct selection applies only when credit, additions, season
                                // card, saved additions, the upgrade checkboxes and same-more
                                // selection, coupon, breakfast, mileage and upgrade are all unset.
                                handleNoMutuallyExclusive(true, orderFee);
                            } else if (context.upgradeRecommendFunction != null && ((mfunction.sameOneCheckBox != null && mfunction.sameOneCheckBox.isChecked()) ||
                                    (mfunction.recommendCheckBox != null && mfunction.recommendCheckBox.isChecked()) ||
                                    context.upgradeRecommendFunction.isUpgradeSelected() ||
                                    (null != context.upgradeRecommendFunction.sameMoreAdapter && context.upgradeRecommendFunction.sameMoreAdapter.getSelection() != -1))) {
                                // With an upgrade choice active, any other option also set means a
                                // dialog; e.g. upgrade box plus breakfast checked goes to
                                // handleMutuallyExclusive, upgrade box alone goes to
                                // handleNoMutuallyExclusiveNewPromotion.
                                if ((context.creditPayCardFunction != null && context.creditPayCardFunction.creditSelected)
                                        || (context.additionFunction != null && context.additionFunction.isAdditionSelected())
                                        || (context.additionFunction != null && (context.additionFunction.priceModelInfo.isCheckSeacon()))
                                        || (null != context.getSaveAddition() && context.getSaveAddition().size() > 0)
                                        || context.isCouponChecked || context.isBreakFastChecked || context.getPriceModelInfo().isCheckMileangeToCash()) {
                                    handleMutuallyExclusive(orderFee, holder);
                                } else {
                                    handleNoMutuallyExclusiveNewPromotion(true, orderFee);
                                }
                            } else {
                                // No upgrade choice but some other option set, such as credit or a
                                // saved addition: selection waits for the dialog.
                                handleMutuallyExclusive(orderFee, holder);
                            }

                        } else {
                            //取消选择企业权益
                            context.isHuabeiInterestSelect = false;
                            // The enterprise-related flags and instalment info are cleared on
                            // every uncheck, including one caused by the dialog's cancel button.
                            context.isBuyTenGetOneSelect = false;
                            context.huabeiInstalmentInfo = null;
                            // A false value means the uncheck came from the dialog's cancel
                            // button, when the fee was never selected, so the refresh, deselect
                            // and upgrade data request are skipped.
                            if (isDialogCancel) {
                                // Re-renders the rows and recalculates the price before forwarding
                                // the deselect; when an upgrade function exists, isFirstTime is
                                // set and rate-plan data is requested again with -1.
                                notifyDataSetChanged();
                                context.priceFunction.refreshPriceAndRecalc();
                                if (null != promotionListener) {
                                    orderFee.setSelected(isChecked);
                                    promotionListener.onChecked(orderFee, isChecked);
                                }
                                if (context.upgradeRecommendFunction != null) {
                                    context.isFirstTime = true;
                                    context.requestRPData(-1);
                                }
                            }

                            isDialogCancel = true;
                            // Tracking runs for every uncheck, whether or not the refresh above
                            // ran.
                            HotelOrderFillInTrackModule.trackEnterpriseBenefitCheck(context);
                        }

                    }
                });

                // Unlike the other middle areas, this one toggles the checkbox even when
                // promotionListener is null; the checkbox listener then decides what follows.
                holder.middleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11066, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        boolean isSelected = holder.checkBox.isChecked();
                        holder.checkBox.setChecked(!isSelected);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });


            }
        }
    }

    /**
     * Used when nothing conflicts: it marks the fee and isBuyTenGetOneSelect as chosen and clears
     * mileage, the isHuabeiInterestSelect flag and breakfast. Rate-plan data is requested with -1
     * before every promotion is refreshed. The only caller passes true.
     */
    private void handleNoMutuallyExclusive(boolean isChecked, final HotelOrderFee orderFee) {
        if (PatchProxy.proxy(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0), orderFee}, this, changeQuickRedirect, false, 11053, new Class[]{boolean.class, HotelOrderFee.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != promotionListener) {
            orderFee.setSelected(isChecked);
            promotionListener.onChecked(orderFee, isChecked);
        }

        // Mileage is cleared both on the activity field and in the price model so the two copies
        // agree.
        context.mileageToCash = false;
        context.getPriceModelInfo().setCheckMileangeToCash(false);
        context.isHuabeiInterestSelect = false;
        context.isBuyTenGetOneSelect = true;
        // 如果早餐选择清除
        context.isBreakFastChecked = false;
        context.requestRPData(-1);
        context.priceFunction.refreshAllPromotion(false);
        HotelOrderFillInTrackModule.trackEnterpriseBenefitCheck(context);
    }

    /**
     * Ignores isChecked and always selects; besides what handleNoMutuallyExclusive does, it clears
     * credit and every addition, which is safe here because the caller has checked that none of
     * them are set and only an upgrade choice is active.
     */
    private void handleNoMutuallyExclusiveNewPromotion(boolean isChecked, final HotelOrderFee orderFee) {
        if (PatchProxy.proxy(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0), orderFee}, this, changeQuickRedirect, false, 11052, new Class[]{boolean.class, HotelOrderFee.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != promotionListener) {
            orderFee.setSelected(true);
            promotionListener.onChecked(orderFee, true);
        }

        context.mileageToCash = false;
        context.getPriceModelInfo().setCheckMileangeToCash(false);

        context.isHuabeiInterestSelect = false;
        context.isBuyTenGetOneSelect = true;

        if (context.creditPayCardFunction != null) {
            // 取消信用住选择
            context.creditPayCardFunction.creditSelected = false;
            // Both credit checkboxes are unchecked and credit functions must have them non-null,
            // since only the function object itself is null-checked.
            context.creditPayCardFunction.bottomCreditCheckBox.setChecked(false);
            context.creditPayCardFunction.creditCheckBox.setChecked(false);
        }

        if (context.additionFunction != null) {
            // Additions are reset first, then the season card and sale coupon boxes and their
            // model flags, and finally the saved additions list is emptied.
            context.additionFunction.resetAdditions();

            if (context.additionFunction.seasonCardCheck != null) {
                context.additionFunction.seasonCardCheck.setChecked(false);
            }
            context.additionFunction.priceModelInfo.setCheckSeacon(false);

            if (context.additionFunction.saleCouponCheck != null) {
                context.additionFunction.saleCouponCheck.setChecked(false);
            }
            context.isCouponChecked = false;

            if (null != context.getSaveAddition()) {
                context.getSaveAddition().clear();
                if (context.additionFunction.saleCouponsAdapter != null) {
                    // Callbacks are suppressed while the sale coupon list redraws, so rebinding
                    // its rows after the clear does not fire selection handlers; they are turned
                    // back on right after.
                    context.additionFunction.saleCouponsAdapter.suppressCallbacks = true;
                    context.additionFunction.saleCouponsAdapter.notifyDataSetChanged();
                    context.additionFunction.saleCouponsAdapter.suppressCallbacks = false;
                }
            }
        }

        // Here rate-plan data is requested before breakfast is cleared, the reverse of
        // handleNoMutuallyExclusive.
        context.requestRPData(-1);

        // 如果早餐选择清除
        context.isBreakFastChecked = false;
        context.priceFunction.refreshAllPromotion(false);
        HotelOrderFillInTrackModule.trackEnterpriseBenefitCheck(context);
    }

    //关闭、展开
    private void setServiceOpenClose(TextView openClose, TextView description) {
        if (PatchProxy.proxy(new Object[]{openClose, description}, this, changeQuickRedirect, false, 11055, new Class[]{TextView.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Collapsed shows one line with a down arrow; expanded allows up to ten lines with an up
        // arrow.
        if (!flag) {
            description.setMaxLines(1);
            Drawable drawableRight = context.getResources().getDrawable(R.drawable.ih_hotel_grey_arrow_down);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set from its
            // minimum size first; without this the arrow would have empty bounds.
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            openClose.setCompoundDrawables(null, null, drawableRight, null);
        } else {
            description.setMaxLines(10);
            Drawable drawableRight = context.getResources().getDrawable(R.drawable.ih_hotel_grey_arrow_up);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            openClose.setCompoundDrawables(null, null, drawableRight, null);
        }
    }

    // 弹框确认后清除其他互斥选项并选中企业权益，取消则恢复未勾选
    private void handleMutuallyExclusive(final HotelOrderFee orderFee, final ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{orderFee, holder}, this, changeQuickRedirect, false, 11054, new Class[]{HotelOrderFee.class, ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The checkbox stays checked while the prompt is open; the fee is selected only if the
        // user confirms.
        HotelDialogContainer.INSTANCE.showNoContentPrompt(context, "勾选企业权益将不能购买其他服务产品，是否确认使用企业权益？", "确定", "取消", new OnPositiveButtonClickListener() {
            @Override
            public void onPositiveClick(@NonNull DialogWrapper dialogWrapper) {
                if (PatchProxy.proxy(new Object[]{dialogWrapper}, this, changeQuickRedirect, false, 11068, new Class[]{DialogWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Confirm clears the same options as handleNoMutuallyExclusiveNewPromotion, but
                // ends by calling requestVouchPrepayRule(false) instead of requestRPData before
                // refreshing every promotion.
                if (null != promotionListener) {
                    orderFee.setSelected(true);
                    promotionListener.onChecked(orderFee, true);
                }
                context.mileageToCash = false;
                context.getPriceModelInfo().setCheckMileangeToCash(false);
                context.isHuabeiInterestSelect = false;
                context.isBuyTenGetOneSelect = true;

                if (context.creditPayCardFunction != null) {
                    // 取消信用住选择
                    context.creditPayCardFunction.creditSelected = false;
                    context.creditPayCardFunction.bottomCreditCheckBox.setChecked(false);
                    context.creditPayCardFunction.creditCheckBox.setChecked(false);
                }

                if (context.additionFunction != null) {
                    context.additionFunction.resetAdditions();

                    if (context.additionFunction.seasonCardCheck != null) {
                        context.additionFunction.seasonCardCheck.setChecked(false);
                    }
                    context.additionFunction.priceModelInfo.setCheckSeacon(false);

                    if (context.additionFunction.saleCouponCheck != null) {
                        context.additionFunction.saleCouponCheck.setChecked(false);
                    }
                    context.isCouponChecked = false;

                    if (null != context.getSaveAddition()) {
                        context.getSaveAddition().clear();
                        if (context.additionFunction.saleCouponsAdapter != null) {
                            context.additionFunction.saleCouponsAdapter.suppressCallbacks = true;
                            context.additionFunction.saleCouponsAdapter.notifyDataSetChanged();
                            context.additionFunction.saleCouponsAdapter.suppressCallbacks = false;
                        }
                    }
                }

                // 如果早餐选择清除
                context.isBreakFastChecked = false;
                HotelOrderFillinUpgradeRecommendFunction upgradeRecommendFunction = context.upgradeRecommendFunction;
                context.requestVouchPrepayRule(false);
                context.priceFunction.refreshAllPromotion(false);
                HotelOrderFillInTrackModule.trackEnterpriseBenefitCheck(context);
            }
        }, new OnNegativeButtonClickListener() {
            @Override
            public void onNegativeClick(@NonNull DialogWrapper dialogWrapper) {
                if (PatchProxy.proxy(new Object[]{dialogWrapper}, this, changeQuickRedirect, false, 11069, new Class[]{DialogWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The flag must be cleared before unchecking, because setChecked(false) runs the
                // enterprise listener synchronously and that listener reads it.
                isDialogCancel = false;
                holder.checkBox.setChecked(false);
            }
        });
    }

    /**
     * onClick serves select, middle and most more-button taps, onClickPop serves the more button
     * of -2, shared and enterprise rows, and onChecked follows each checkbox change after the
     * fee's selected state has been updated.
     */
    public interface PromotionListener {
        void onClick(HotelOrderFee orderFee);

        void onClickPop(HotelOrderFee orderFee);

        void onChecked(HotelOrderFee orderFee, boolean isChecked);
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<HotelOrderFee> getData() {
        return orderFeeList;
    }

    public void setVisible(boolean flag) {
    }

}
