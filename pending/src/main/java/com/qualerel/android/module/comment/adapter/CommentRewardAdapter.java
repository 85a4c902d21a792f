package com.qualerel.android.module.comment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.module.comment.CommentSubmitResultActivity;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.entity.obj.CommentBonusObject;
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.utils.ui.ViewHolder;

import java.util.ArrayList;

/**
 * Reward rows shown after a comment is submitted. Each row has a price, title, subtitle and a jump
 * button. The button's look and click depend on whether a jump URL is present.
 */
public class CommentRewardAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<CommentBonusObject> mBonusList = new ArrayList<CommentBonusObject>();
    private String mProjectTag;
    /**
     * bonusType codes: "1" and "6" are tracked on click, "6" shows its mark as a price tip, and
     * "3" can carry the double bonus label.
     */
    private static final String BONUS_FRIENDS = "1";
    private static final String BONUS_YIYUAN = "6";
    private static final String BONUS_CODE = "3";
    private boolean mHasDoubleBonus;

    public static ChangeQuickRedirect changeQuickRedirect;

    public CommentRewardAdapter(Context context, ArrayList<CommentBonusObject> objectList) {
        mContext = context;
        mBonusList = objectList;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21127, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result);
        }
        return mBonusList.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 21128, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return mBonusList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 21129, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = convertView;
        if (null == view) {
            view = LayoutInflater.from(mContext).inflate(R.layout.comment_result_reward_item, null);
        }
        TextView priceView = (TextView) ViewHolder.getCachedView(view, R.id.tv_price);
        TextView priceTitleView = (TextView) ViewHolder.getCachedView(view, R.id.tv_price_title);
        TextView titleView = (TextView) ViewHolder.getCachedView(view, R.id.tv_title);
        TextView contextView = (TextView) ViewHolder.getCachedView(view, R.id.tv_content);
        Button buttonView = (Button) ViewHolder.getCachedView(view, R.id.btn_jump);
        final CommentBonusObject bonus = mBonusList.get(position);
        priceView.setText(bonus.bonusNum);
        TextView tvPriceTips = (TextView) ViewHolder.getCachedView(view, R.id.tv_price_tips);
        // bonusMark appears in at most one place. For type "6" it is the price tip; for any other
        // type it is the price title, and only when non-empty.
        if (BONUS_YIYUAN.equals(bonus.bonusType)) {
            tvPriceTips.setText(bonus.bonusMark);
            tvPriceTips.setVisibility(View.VISIBLE);
        } else {
            tvPriceTips.setVisibility(View.GONE);
        }
        if (!BONUS_YIYUAN.equals(bonus.bonusType) && !TextUtils.isEmpty(bonus.bonusMark)) {
            priceTitleView.setText(bonus.bonusMark);
            priceTitleView.setVisibility(View.VISIBLE);
        } else {
            priceTitleView.setVisibility(View.GONE);
        }
        // The label is drawn only for type "3" rows while the double bonus flag is set. Other rows
        // clear it because views are recycled.
        if (mHasDoubleBonus && BONUS_CODE.equals(bonus.bonusType)) {
            titleView.setCompoundDrawables(null, null, UiKit.getScaledDrawable(mContext, R.drawable.bg_label_comment_rest, 0, 0), null);
        } else {
            titleView.setCompoundDrawables(null, null, null, null);
        }
        titleView.setText(bonus.bonusMainTitle);
        contextView.setText(bonus.bonusSubTitle);
        // Button style and listener are set in both branches, so a recycled row matches its own
        // data.
        if (TextUtils.isEmpty(bonus.bonusBtnUrl)) {//没有跳转地址
            buttonView.setBackgroundResource(android.R.color.transparent);
            buttonView.setTextColor(mContext.getResources().getColor(R.color.comment_reward_btn));
            //由于所有的view都绑定了事件，因此在此把没有跳转地址的按钮点击事件置为空
            buttonView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    NBSActionInstrumentation.onClickEventExit();
                }

            });
        } else {
            buttonView.setBackgroundResource(R.drawable.selector_btn_comment_reward);
            buttonView.setTextColor(mContext.getResources().getColor(R.color.main_white));
            buttonView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21130, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // The context must be a CommentSubmitResultActivity for types "1" and "6". A
                    // null project tag gives labels like "yqhd_null".
                    if (BONUS_FRIENDS.equals(bonus.bonusType)) {
                        Track.getInstance(mContext).trackActivity((CommentSubmitResultActivity) mContext,
                                "a_1081", "yqhd_" + mProjectTag);
                    } else if (BONUS_YIYUAN.equals(bonus.bonusType)) {
                        Track.getInstance(mContext).trackActivity((CommentSubmitResultActivity) mContext,
                                "a_1081", "yydb_" + mProjectTag);
                    }
                    // Routing happens for every type, whether tracked or not.
                    URLBridge.createOuterRouter(bonus.bonusBtnUrl).open(mContext);
                    NBSActionInstrumentation.onClickEventExit();
                }

            });
        }
        buttonView.setText(bonus.bonusBtnDesc);
        return view;
    }

    /**
     * Read during getView. Rows already shown pick it up only after notifyDataSetChanged.
     */
    public void setHasDoubleBonus(boolean hasDoubleBonus) {
        this.mHasDoubleBonus = hasDoubleBonus;
    }

    public void setProjectTag(String prjTag) {
        this.mProjectTag = prjTag;
    }

}
