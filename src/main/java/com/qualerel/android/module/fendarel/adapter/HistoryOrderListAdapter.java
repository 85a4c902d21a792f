/*
 * Shows a user's past orders as cards in a RecyclerView and handles the actions on them. The
 * hosting screen supplies the list with setHistoryOrderList and may extend it with
 * appendHistoryOrders. Each bind fills the card texts, rebuilds its tag chips and action buttons,
 * and logs an exposure event. A card click or button click opens the route URL of the order or
 * button and logs tracking. A delete button asks for confirmation, then calls the delete web
 * service through the hosting activity, removes the row from the list on success and reports the
 * new count to OnDataChangedListener.
 */
package com.qualerel.android.module.fendarel.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerel.android.R;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.config.webservice.FendaRelParameter;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.account.base.DefaultRequestCallback;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.android.module.fendarel.OrderListTrack;
import com.qualerel.android.module.fendarel.entity.obj.TagInfo;
import com.qualerel.android.module.fendarel.entity.reqbody.DeleteHistoryOrderReqBody;
import com.qualerel.android.module.fendarel.entity.resbody.GetHistoryOrderListResBody;
import com.qualerel.imageloader.ImageLoader;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.ListUtils;
import com.qualerel.utils.string.StringBoolean;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.utils.ui.ViewHolder;
import com.qualerel.utils.ui.WindowUtils;
import com.qualerel.widget.dialog.CommonDialogFactory;
import com.qualerel.widget.helper.GradientDrawableBuilder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity passed in serves as context for views, resources, tracking and routing, and sends
 * the delete request with its loading dialog.
 */
public class HistoryOrderListAdapter extends RecyclerView.Adapter<HistoryOrderListAdapter.HistoryOrderViewHolder> {

    /**
     * Button type that opens the delete confirmation, but only when the button has no jump URL; it
     * is compared with buttonType through TextUtils.equals, which is case-sensitive.
     */
    private static final String DELETE_BUTTON_TYPE = "shanchu";
    /**
     * Held by reference, not copied, so appending and deleting change the caller's list itself; it
     * stays null until setHistoryOrderList is called.
     */
    private ArrayList<GetHistoryOrderListResBody.HistoryOrderInfo> historyOrderList;
    private BaseActionBarActivity activity;
    private OnDataChangedListener dataChangedListener;
    /**
     * Toast text for a click on a card without a jump URL; it is read at click time, so setting it
     * after binding still takes effect.
     */
    private String tips;

    public HistoryOrderListAdapter(BaseActionBarActivity act) {
        activity = act;
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        dataChangedListener = listener;
    }

    /**
     * 刷新模式
     */
    public void setHistoryOrderList(ArrayList<GetHistoryOrderListResBody.HistoryOrderInfo> orderList) {
        // Replaces the whole list and redraws every row; passing null leaves no list, and a later
        // appendHistoryOrders would then throw NullPointerException.
        historyOrderList = orderList;
        notifyDataSetChanged();
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * 加载更多模式
     */
    public void appendHistoryOrders(ArrayList<GetHistoryOrderListResBody.HistoryOrderInfo> historyOrderInfo) {
        // Needs setHistoryOrderList to have been called with a non-null list first; new orders go
        // to the end, so existing rows keep their positions.
        historyOrderList.addAll(historyOrderInfo);
        notifyDataSetChanged();
    }

    /**
     * 获取列表中的对应订单信息
     */
    public GetHistoryOrderListResBody.HistoryOrderInfo getHistoryOrderInfo(int position) {
        // Throws IndexOutOfBoundsException for a position outside the current list; the bind and
        // button code pass the position captured at bind time.
        return historyOrderList.get(position);
    }

    @NonNull
    @Override
    public HistoryOrderViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating without a parent means the root's own layout_width and layout_height
        // attributes are not applied, and RecyclerView supplies layout params from its layout
        // manager.
        View view = View.inflate(activity, R.layout.list_item_order_combination, null);
        return new HistoryOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryOrderViewHolder holder, int i) {
        final GetHistoryOrderListResBody.HistoryOrderInfo historyOrderInfo = getHistoryOrderInfo(i);
        holder.titleView.setText(historyOrderInfo.title);
        holder.titleView.setVisibility(View.VISIBLE);
        holder.firstDescView.setText(historyOrderInfo.firstDesc);
        holder.secondDescView.setText(historyOrderInfo.secondDesc);
        holder.statusView.setText(historyOrderInfo.orderStatus);
        // Colour and title visibility are set on every bind because holders are reused for other
        // orders.
        holder.statusView.setTextColor(activity.getResources().getColor(com.qualerel.android.module.fendarel.R.color.main_primary));
        holder.amountView.setText(historyOrderInfo.amount);
        ImageLoader.getInstance().displayImage(historyOrderInfo.iconUrl, holder.projectImage, R.drawable.icon_default_order);

        // Each line whose text is null or empty is hidden, so a recycled card does not keep the
        // spacing of the previous order.
        holder.firstDescView.setVisibility(TextUtils.isEmpty(historyOrderInfo.firstDesc) ? View.GONE : View.VISIBLE);
        holder.secondDescView.setVisibility(TextUtils.isEmpty(historyOrderInfo.secondDesc) ? View.GONE : View.VISIBLE);
        holder.amountView.setVisibility(TextUtils.isEmpty(historyOrderInfo.amount) ? View.GONE : View.VISIBLE);
        holder.statusView.setVisibility(TextUtils.isEmpty(historyOrderInfo.orderStatus) ? View.GONE : View.VISIBLE);

        // Tags and buttons are rebuilt from scratch on every bind, using the position captured
        // here.
        bindTags(holder.tagLayout, historyOrderInfo.tagInfoList);
        bindButtons(holder.actionLayout, i);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, projectTag "hotel", status "done" and a true extendOrderType give
                // "lsdd__ddkp_hotel_done_APP"; any other extendOrderType gives the "_WX" suffix.
                Track.getInstance(activity).trackActivity(activity, "a_1101", String.format("lsdd__ddkp_%s_%s%s", historyOrderInfo.projectTag,
                        historyOrderInfo.orderStatus, StringBoolean.isTrue(historyOrderInfo.extendOrderType) ? "_APP" : "_WX"));

                JSONObject trackParams = OrderListTrack.getTrackParams();
                try {
                    trackParams.put("orderid", historyOrderInfo.orderSerialId);
                    trackParams.put("projectname", historyOrderInfo.projectTag);
                    trackParams.put("status", historyOrderInfo.orderStatus);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Track.getInstance(activity).trackActivityEvent(activity, "cvg2021_apppublic_ordercenter_history", "order_click",
                        "订单卡片点击", trackParams.toString());

                // The order's jump URL wins over the tips toast; with neither, a click only logs
                // tracking.
                if (!TextUtils.isEmpty(historyOrderInfo.jumpUrl)) {
                    URLBridge.createOuterRouter(historyOrderInfo.jumpUrl).open(activity);
                } else if (!TextUtils.isEmpty(tips)) {
                    UiKit.showShortToast(tips, activity);
                }
            }
        });

        // Logged on every bind, so a card that is scrolled away and back is reported as shown
        // again.
        JSONObject trackParams = OrderListTrack.getTrackParams();
        try {
            trackParams.put("orderid", historyOrderInfo.orderSerialId);
            trackParams.put("projectname", historyOrderInfo.projectTag);
            trackParams.put("status", historyOrderInfo.orderStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Track.getInstance(activity).trackActivityEvent(activity, "cvg2021_apppublic_ordercenter_history", "order_show",
                "订单卡片曝光", trackParams.toString());
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(historyOrderList);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 删除历史订单
     */
    private void deleteOrder(String productId, String orderSerialId, final int position) {
        // The position is the one captured when the card's buttons were built, not looked up again
        // when the response arrives.
        DeleteHistoryOrderReqBody reqBody = new DeleteHistoryOrderReqBody();

        reqBody.memberId = MemoryCache.Instance.getMemberId();
        reqBody.orderSerialId = orderSerialId;
        reqBody.productId = productId;

        Requester requester = RequesterFactory.create(new WebService(FendaRelParameter.DELETE_HISTORY_ORDER), reqBody);
        // The loading dialog cannot be cancelled, so the user waits for the response before
        // touching the list again.
        activity.sendRequestWithDialog(requester, new DialogConfig.Builder().setLoadingMessage(R.string.order_delete_loading).setCancelable(false).build(),
                new DefaultRequestCallback(activity) {
                    @Override
                    public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        // Only response code "0000" counts as success; any other code shows the
                        // failure toast and keeps the row.
                        if (TextUtils.equals(jsonResponse.getRspCode(), "0000")) {
                            showToast(activity.getString(R.string.order_delete_success));
                            // Skips removal if the list has shrunk since binding; for example,
                            // with 2 rows left a captured position 2 is ignored, although the
                            // success toast has already been shown.
                            if (position < getItemCount()) {
                                historyOrderList.remove(position);
                                if (dataChangedListener != null) {
                                    // The listener receives the size after removal; for example, 3
                                    // rows become 2.
                                    dataChangedListener.realDataChanged(getItemCount());
                                }
                            }
                        } else {
                            showToast(activity.getString(R.string.order_delete_failed));
                        }
                    }
                });
    }

    /**
     * 有跳转链接时调起URL，否则按钮类型为删除时弹框确认后删除
     */
    private TextView createButton(final GetHistoryOrderListResBody.ButtonInfo btnInfo, final int index) {
        TextView buttonView = new TextView(activity);
        buttonView.setText(btnInfo.buttonTitle);
        buttonView.setGravity(Gravity.CENTER);
        setButtonLayoutParams(buttonView);
        // The order is taken once, when the button is built, and both click handlers use this
        // captured order and index.
        final GetHistoryOrderListResBody.HistoryOrderInfo info = getHistoryOrderInfo(index);

        // A true buttonColor gives white text on the commen background; anything else gives
        // secondary-colour text on the secondcommen background.
        buttonView
                .setTextColor(StringBoolean.isTrue(btnInfo.buttonColor) ? activity.getResources().getColor(R.color.main_white) : activity.getResources().getColor(R.color.main_secondary));

        buttonView.setBackgroundResource(
                StringBoolean.isTrue(btnInfo.buttonColor) ? R.drawable.btn_order_center_commen : R.drawable.btn_order_center_secondcommen);

        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A jump URL takes precedence over the button type, and a button with neither does
                // nothing on click.
                if (!TextUtils.isEmpty(btnInfo.jumpUrl)) {
                    URLBridge.createOuterRouter(btnInfo.jumpUrl).open(activity);
                    Track.getInstance(activity).trackActivity(activity, "a_1101", String.format("lsdd_caozuo_%s_%s_%s", btnInfo.buttonTitle,
                            info.projectTag, StringBoolean.isTrue(info.extendOrderType) ? "wx" : "App"));
                } else if (TextUtils.equals(DELETE_BUTTON_TYPE, btnInfo.buttonType)) {
                    CommonDialogFactory.createLeftRightDialog(activity,
                            activity.getString(R.string.order_delete_tips),
                            activity.getString(R.string.order_delete_abandon),
                            activity.getString(R.string.order_delete_ensure))
                            .right(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The tracking call runs right after the request is sent,
                                    // whatever the later result of the delete.
                                    deleteOrder(info.productId, info.orderSerialId, index);
                                    Track.getInstance(activity).trackActivity(activity, "a_1101", String.format("lsdd_caozuo_%s_%s_%s", btnInfo.buttonTitle,
                                            info.projectTag, StringBoolean.isTrue(info.extendOrderType) ? "wx" : "App"));
                                }
                            }).show();
                }
            }
        });
        return buttonView;
    }

    /**
     * 创建按钮的参数
     * 宽度最多86dp，屏幕较窄时取去掉边距后屏宽的三分之一
     */
    private void setButtonLayoutParams(View view) {
        // Width is capped at 86dp. If dpToPx gives 3px per dp on a 1080px screen, the cap is 258px
        // and the even share is (1080 − 72 − 180) / 3 = 276px, so 258px is used. At 2px per dp on
        // a 540px screen, the cap is 172px and the share is (540 − 48 − 120) / 3 = 124px, so 124px
        // is used.
        final int preferWidth = DimenUtils.dpToPx(activity, 86);
        final int evenWidth = (WindowUtils.getScreenWidth(activity) - DimenUtils.dpToPx(activity, 12) * 2 - DimenUtils.dpToPx(activity, 30) * 2) / 3;

        final int computeWidth = evenWidth > preferWidth ? preferWidth : evenWidth;
        final int computeHeight = DimenUtils.dpToPx(activity, 33);
        // Buttons get LinearLayout params because bindButtons casts their params to that type.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(computeWidth, computeHeight);
        params.width = computeWidth;
        view.setLayoutParams(params);
    }

    private TextView createTagView(TagInfo tagInfo) {
        TextView textView = new TextView(activity);

        textView.setText(tagInfo.orderTagName);

        // The dimension is already in pixels, so the size is set in px to avoid scaling it a
        // second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(com.qualerel.android.module.fendarel.R.dimen.text_size_small));
        textView.setTextColor(activity.getResources().getColor(R.color.main_white));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int marginRight = DimenUtils.dpToPx(activity, 5);
        final int paddingX = DimenUtils.dpToPx(activity, 4);
        final int paddingY = DimenUtils.dpToPx(activity, 2);

        params.setMargins(0, 0, marginRight, 0);

        // orderTagColor is expected without a leading '#'; an unparsable value throws inside
        // parseColor, is swallowed, and the text stays white.
        if (!TextUtils.isEmpty(tagInfo.orderTagColor)) {
            try {
                textView.setTextColor(Color.parseColor("#" + tagInfo.orderTagColor));
            } catch (Exception ignored) {
            }
        }
        // Background is the same tag colour at alpha 128 (1 << 7), about half of the opaque 255.
        GradientDrawable drawable = new GradientDrawableBuilder(activity).setBackgroundColorString(tagInfo.orderTagColor).setBackgroundAlpha(1 << 7).build();
        textView.setBackgroundDrawable(drawable);
        textView.setIncludeFontPadding(false);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(paddingX, paddingY, paddingX, paddingY);

        textView.setLayoutParams(params);
        // A tag with an empty name still gets a view, but it takes no space.
        textView.setVisibility(TextUtils.isEmpty(tagInfo.orderTagName) ? View.GONE : View.VISIBLE);
        return textView;
    }

    private void bindButtons(LinearLayout actionLayout, int pos) {
        // Views from the previous order on this recycled holder are cleared first.
        actionLayout.removeAllViews();
        GetHistoryOrderListResBody.HistoryOrderInfo info = getHistoryOrderInfo(pos);

        if (ListUtils.isEmpty(info.buttonList)) {
            actionLayout.setVisibility(View.GONE);
        } else {
            actionLayout.setVisibility(View.VISIBLE);
            // The 7dp top padding is only applied when there are buttons, since the layout is
            // hidden otherwise.
            actionLayout.setPadding(0, DimenUtils.dpToPx(activity, 7), 0, 0);
            for (GetHistoryOrderListResBody.ButtonInfo button : info.buttonList) {
                // The cast holds because setButtonLayoutParams gives every button LinearLayout
                // params carrying the computed width and 33dp height; the 7dp right margin spaces
                // the buttons apart.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) createButton(button, pos).getLayoutParams();
                params.rightMargin = DimenUtils.dpToPx(activity, 7);
                actionLayout.addView(createButton(button, pos), params);
            }
        }
    }

    private void bindTags(LinearLayout tagLayout, ArrayList<TagInfo> tagInfoList) {
        tagLayout.removeAllViews();
        // A null or empty tag list hides the row entirely.
        if (tagInfoList == null || tagInfoList.isEmpty()) {
            tagLayout.setVisibility(View.GONE);
        } else {
            tagLayout.setVisibility(View.VISIBLE);
            for (TagInfo tag : tagInfoList) {
                tagLayout.addView(createTagView(tag));
            }
        }
    }

    /**
     * Resolves the child views of list_item_order_combination once, when the holder is created, so
     * binds only set their content.
     */
    public class HistoryOrderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView firstDescView;
        public TextView secondDescView;
        public TextView statusView;
        public TextView amountView;
        public LinearLayout actionLayout;
        public LinearLayout tagLayout;
        public ImageView projectImage;
        public View itemView;

        public HistoryOrderViewHolder(View view) {
            super(view);
            // This is the same view as the superclass's itemView field, which this field hides.
            itemView = view;
            actionLayout = (LinearLayout) ViewHolder.getCachedView(view, R.id.ll_action);
            titleView = (TextView) ViewHolder.getCachedView(view, R.id.tv_title);
            firstDescView = (TextView) ViewHolder.getCachedView(view, R.id.tv_first_desc);
            secondDescView = (TextView) ViewHolder.getCachedView(view, R.id.tv_second_desc);
            amountView = (TextView) ViewHolder.getCachedView(view, R.id.tv_amount);
            statusView = (TextView) ViewHolder.getCachedView(view, R.id.tv_status);
            tagLayout = (LinearLayout) ViewHolder.getCachedView(view, R.id.ll_tag);
            projectImage = (ImageView) ViewHolder.getCachedView(view, R.id.iv_project);
        }
    }

    /**
     * Called only after a successful delete, with the remaining list size, and not after
     * setHistoryOrderList or appendHistoryOrders.
     */
    public interface OnDataChangedListener {
        void realDataChanged(int size);
    }
}
