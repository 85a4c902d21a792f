/*
 * Renders the Alipay instalment payment option: the normal pay-way row plus a horizontally
 * scrolling strip with one selectable tile per instalment plan. initContentView finds the strip,
 * and bindContentView either hides it (no plans to show) or rebuilds its tiles from the response
 * data. The selected index lives in PayWayDataAliInstalment; a tile tap writes it there and then
 * recolors every tile from it, so the view and the data agree. setChecked shows the strip only
 * while this pay way is checked and, after layout, scrolls the selected tile to the centre.
 */
package com.qualerel.android.module.pay.manager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.module.pay.R;
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse;
import com.qualerel.android.module.pay.manager.data.alipay.PayWayDataAliInstalment;
import com.qualerel.utils.ListUtils;

import java.util.ArrayList;

/**
 * @Description: 支付宝分期专用 布局
 */
public class PayWayAliFenqiView extends PayWayNormalView {
    public static ChangeQuickRedirect changeQuickRedirect;

    private LinearLayout mLinearLayout;            // 子布局
    private HorizontalScrollView mScrollView;    // 滚动布局

    public PayWayAliFenqiView(Context context) {
        this(context, null);
    }

    public PayWayAliFenqiView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayWayAliFenqiView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * One instalment tile: it inflates its own layout into itself and shows the item's firstDesc
     * and secondDesc.
     */
    public class FenqiItemView extends FrameLayout {


        public TextView titleView;
        public TextView tipView;

        public FenqiItemView(@NonNull Context context) {
            super(context);
            initView();
        }

        private void initView() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26374, new Class[]{}, Void.TYPE).isSupported) {
                return;
            }
            LayoutInflater.from(getContext()).inflate(R.layout.paylib_pay_way_item_ali_fenqi_item, this);

            titleView = (TextView) findViewById(R.id.fenqi_title_tv);
            tipView = (TextView) findViewById(R.id.fenqi_tip_tv);
        }

        public void initContent(GetPayListResponse.InstalmentAliItem item) {
            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 26375, new Class[]{GetPayListResponse.InstalmentAliItem.class}, Void.TYPE).isSupported) {
                return;
            }
            titleView.setText(item.firstDesc);
            tipView.setText(item.secondDesc);
        }

        /**
         * The selected state turns both texts green and swaps in the selected background. The
         * unselected state restores the primary and hint colors with the plain background.
         */
        public void setSelect(boolean selected) {
            if (PatchProxy.proxy(new Object[]{Byte.valueOf(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26376, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            titleView.setTextColor(getResources().getColor(selected ? R.color.paylib_green : R.color.main_primary));
            tipView.setTextColor(getResources().getColor(selected ? R.color.paylib_green : R.color.main_hint));
            setBackground(selected ? getResources().getDrawable(R.drawable.paylib_bg_fenqi_item_selected) :
                    getResources().getDrawable(R.drawable.paylib_bg_fenqi_item));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.paylib_pay_way_item_ali_fenqi;
    }

    @Override
    public void initContentView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26365, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.initContentView();
        mScrollView = (HorizontalScrollView) findViewById(R.id.fenqi_info_sv);
        mLinearLayout = (LinearLayout) findViewById(R.id.fenqi_info_layout);
    }

    @Override
    public void bindContentView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26366, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.bindContentView();
        // The instalment data comes from the same response that the parent bound in
        // super.bindContentView.
        GetPayListResponse.InstalmentAli item = mPayWayData.getResBody().instalmentAli;
        if (noFenqi(item)) {
            mScrollView.setVisibility(View.GONE);
            return;
        }
        initFenqi(item.instalmentList);

    }

    /**
     * True when there is nothing to show: the data is missing, its isShow is anything but "1", or
     * its instalment list is null or empty.
     */
    private boolean noFenqi(GetPayListResponse.InstalmentAli item) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 26367, new Class[]{GetPayListResponse.InstalmentAli.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return item == null || !"1".equals(item.isShow) || ListUtils.isEmpty(item.instalmentList);
    }

    /**
     * 初始化分期
     */
    private void initFenqi(ArrayList<GetPayListResponse.InstalmentAliItem> instalmentList) {
        if (PatchProxy.proxy(new Object[]{instalmentList}, this, changeQuickRedirect, false, 26368, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removes the old tiles first, so a repeated bind does not append duplicates.
        mLinearLayout.removeAllViews();
        PayWayDataAliInstalment payWayData = (PayWayDataAliInstalment) getPayWayData();
        // The server's preset is applied only while mSelectedBy is false. Each item marked "1" is
        // passed to changeSelect in order, so with several marked items the last one is passed
        // last.
        if (!payWayData.mSelectedBy) {
            for (int i = 0; i < instalmentList.size(); i++) {
                if ("1".equals(instalmentList.get(i).selected)) {
                    payWayData.changeSelect(i);
                }
            }
        }
        for (int i = 0; i < instalmentList.size(); i++) {
            GetPayListResponse.InstalmentAliItem item = instalmentList.get(i);
            FenqiItemView itemView = new FenqiItemView(getContext());
            itemView.initContent(item);
            // The initial highlight comes from the data's stored index, not from the item's own
            // selected field.
            itemView.setSelect(payWayData.getSelect() == i);
            final int index = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26372, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // Centering uses the tile's current position, so it is done before the
                    // selection changes; changeSelect then repaints all tiles from the updated
                    // index.
                    handleScroll(itemView);
                    payWayData.changeSelect(index);
                    changeSelect();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            mLinearLayout.addView(itemView);
        }
    }

    /**
     * 改变选项
     */
    private void changeSelect() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26370, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Repaints every tile, so exactly the child whose position equals getSelect() is
        // highlighted and any earlier highlight is cleared.
        PayWayDataAliInstalment payWayData = (PayWayDataAliInstalment) getPayWayData();
        for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
            ((FenqiItemView) mLinearLayout.getChildAt(i)).setSelect(payWayData.getSelect() == i);
        }
    }

    /**
     * 处理滚动
     */
    private void handleScroll(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 26369, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null view, such as getChildAt for an index with no child, is ignored.
        if (view == null) {
            return;
        }
        int[] scrollViewParam = new int[2];
        mScrollView.getLocationInWindow(scrollViewParam);
        int[] viewParam = new int[2];
        view.getLocationInWindow(viewParam);
        // This is the distance between the tile's centre and the strip's centre. For example, with
        // the strip at x=0 and width 1000 (centre 500) and a tile at x=800 and width 200 (centre
        // 900), moveX is 400 and the strip scrolls right by 400.
        int moveX = (viewParam[0] + view.getWidth() / 2) - (scrollViewParam[0] + mScrollView.getWidth() / 2);
        mScrollView.smoothScrollBy(moveX, 0);
    }

    /**
     * The parent handles the checked state first. Without plans to show, the strip's visibility is
     * left as bindContentView set it.
     */
    @Override
    public void setChecked(boolean isChecked) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26371, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setChecked(isChecked);
        if (noFenqi(mPayWayData.getResBody().instalmentAli)) {
            return;
        }
        mScrollView.setVisibility(isChecked ? VISIBLE : GONE);
        PayWayDataAliInstalment payWayData = (PayWayDataAliInstalment) getPayWayData();
        // Posted so that the centering runs after the newly visible strip has been laid out;
        // before that, the window positions and widths it reads would not yet be valid.
        post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26373, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                handleScroll(mLinearLayout.getChildAt(payWayData.getSelect()));
            }
        });
    }
}
