/*
 * Lists the other questions on an order under a title, collapsed to at most three rows with a
 * footer that toggles expansion. Callers set the list with setOtherQuestionList, optionally set a
 * title and an item click listener, then call applyData. applyData hides the view for a null or
 * empty list; otherwise it hands the list to the inner adapter and attaches the footer only when
 * there are more than three items. The isExpand flag is shared between the footer's click handler
 * and the adapter's getCount, so flipping it and calling notifyDataSetChanged switches between
 * three rows and the full list. Row dividers also depend on whether the footer is currently
 * attached.
 */
package com.qualerel.android.module.fendarel.view.question;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.fendarel.R;
import com.qualerel.android.module.fendarel.entity.obj.OrderCombObject;
import com.qualerel.track.Track;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.utils.ui.ViewHolder;
import com.qualerel.widget.listview.SimulateListView;

import java.util.ArrayList;

public class OrderOtherQuestionsView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts empty rather than null, so applyData before any setter simply hides the view; the
     * setter may still store null, which applyData also treats as empty.
     */
    private ArrayList<OrderCombObject.OrderQuestion> otherQuestionList = new ArrayList<>();
    private boolean isExpand;
    private SimulateListView mListView;
    private TextView mFooterView;
    private QuestionListAdapter mAdapter;
    /**
     * Row limit of the collapsed list, used by both applyData and the adapter's getCount.
     */
    private final int MAX_EXPAND_SIZE = 3;
    private BaseActionBarActivity mActivity;

    public OrderOtherQuestionsView(Context context) {
        this(context, null);
    }

    public OrderOtherQuestionsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderOtherQuestionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Same precondition as the card view: the cast throws ClassCastException unless the
        // context is a BaseActionBarActivity.
        mActivity = (BaseActionBarActivity) context;
        setOrientation(LinearLayout.VERTICAL);
        // The footer has to exist before initView, which attaches it to the list.
        initFooterView();
        initView();
    }

    private void initFooterView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24544, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        mFooterView = new TextView(getContext());
        // The footer is a fixed 45dp tall and as wide as its text, and it is centred within the
        // list.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, DimenUtils.dpToPx(getContext(), 45.0F));
        params.gravity = Gravity.CENTER;
        mFooterView.setLayoutParams(params);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setTextAppearance(getContext(), R.style.tv_info_secondary_style);
        mFooterView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(com.qualerel.android.R.drawable.icon_details_arrows_down), null);
        mFooterView.setCompoundDrawablePadding(DimenUtils.dpToPx(getContext(), 5.0F));
        mFooterView.setText("展开全部");

        mFooterView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24545, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The tracked label reflects the state before the toggle, since isExpand is
                // flipped on the next line.
                Track.getInstance(getContext()).trackActivity(mActivity, "a_2004", isExpand ? "收起" : "zhankai");
                isExpand = !isExpand;
                mFooterView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(isExpand ? com.qualerel.android.R.drawable.icon_details_arrows_up : com.qualerel.android.R.drawable.icon_details_arrows_down), null);
                mFooterView.setText(isExpand ? "收起" : "展开全部");
                // Re-reading getCount after the flip makes the list grow to all items or shrink
                // back to MAX_EXPAND_SIZE.
                mAdapter.notifyDataSetChanged();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24541, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayout.inflate(getContext(), com.qualerel.android.R.layout.order_question_other, this);
        mListView = (SimulateListView) findViewById(com.qualerel.android.R.id.slv_other_questions);
        mAdapter = new QuestionListAdapter();
        // The footer is attached here, before any data arrives; applyData later removes it and
        // adds it back depending on the list size.
        mListView.addFooterView(mFooterView);
        mListView.setAdapter(mAdapter);
    }

    private void removeFooterView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24540, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The count check makes a second removal harmless; this class adds only mFooterView as a
        // footer.
        if (mListView.getFooterViewsCount() > 0) {
            mListView.removeFooterView(mFooterView);
        }
    }

    public void applyData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24539, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (otherQuestionList == null || otherQuestionList.isEmpty()) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
            mAdapter.setOrderQuestions(otherQuestionList);
            // Removing before the conditional add keeps at most one copy of the footer across
            // repeated applyData calls; with four questions it is added back, and with three or
            // fewer it stays off.
            removeFooterView();
            if (otherQuestionList.size() > MAX_EXPAND_SIZE) {
                mListView.addFooterView(mFooterView);
            }
            mAdapter.notifyDataSetChanged();
        }

    }

    public OrderCombObject.OrderQuestion getListItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 24542, new Class[]{Integer.TYPE}, OrderCombObject.OrderQuestion.class);
        if (result.isSupported) {
            return (OrderCombObject.OrderQuestion) result.result;
        }
        // Positions at or past the current count return null. While collapsed, position 3 of a
        // five-item list yields null even though the adapter holds that item.
        return mAdapter != null && mAdapter.getCount() > position ? mAdapter.getItem(position) : null;
    }

    public void setOnItemClickListener(SimulateListView.OnItemClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 24543, new Class[]{SimulateListView.OnItemClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes straight through to the list view; the listener receives positions, which can be
        // resolved with getListItem.
        mListView.setOnItemClickListener(listener);
    }

    public void setOtherQuestionList(ArrayList<OrderCombObject.OrderQuestion> otherQuestionList) {
        this.otherQuestionList = otherQuestionList;
    }

    public void setRelatedQuestionTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 24538, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null title keeps whatever the inflated layout already shows.
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(com.qualerel.android.R.id.tv_title)).setText(title);
        }
    }

    public class QuestionListAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * setOrderQuestions replaces this by reference, so the adapter shares the list passed to
         * applyData instead of copying it.
         */
        private ArrayList<OrderCombObject.OrderQuestion> mOrderQuestions = new ArrayList<>();

        private QuestionListAdapter() {}

        // Collapsed lists show at most MAX_EXPAND_SIZE items.
        @Override
        public int getCount() {
            // For example, with five questions this returns 3 while collapsed and 5 once isExpand
            // is true; with two questions it returns 2 either way, and a null list gives 0.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24546, new Class[]{}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return mOrderQuestions != null ? isExpand ? mOrderQuestions.size() : mOrderQuestions.size() > MAX_EXPAND_SIZE ? MAX_EXPAND_SIZE : mOrderQuestions.size() : 0;
        }

        @Override
        public OrderCombObject.OrderQuestion getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 24547, new Class[]{Integer.TYPE}, OrderCombObject.OrderQuestion.class);
            if (result.isSupported) {
                return (OrderCombObject.OrderQuestion) result.result;
            }
            // Unlike getListItem, this does no bounds check, so callers must keep the position
            // below the list size.
            return mOrderQuestions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 24548, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // A recycled row passed in as convertView is reused; a new row is inflated only when
            // none is given.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(com.qualerel.android.R.layout.order_otner_question_item, parent, false);
            }
            TextView title = (TextView) ViewHolder.getCachedView(convertView, com.qualerel.android.R.id.tv_question_title);
            View mLine = ViewHolder.getCachedView(convertView, com.qualerel.android.R.id.view_line);
            title.setText(getItem(position).questionContent);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLine.getLayoutParams();
            // Rows before the last show a divider indented 16dp. The last row shows a full-width
            // divider only while the footer is attached, and no divider otherwise. For example,
            // collapsed with five items, row 2 is last and gets the full-width line because the
            // footer follows it.
            if (position < getCount() - 1) {
                mLine.setVisibility(View.VISIBLE);
                layoutParams.setMargins(DimenUtils.dpToPx(mActivity, 16.0F), 0, 0, 0);
            } else {
                if (mListView.getFooterViewsCount() > 0) {
                    mLine.setVisibility(View.VISIBLE);
                    layoutParams.setMargins(0, 0, 0, 0);
                } else {
                    mLine.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        public void setOrderQuestions(ArrayList<OrderCombObject.OrderQuestion> orderQuestions) {
            mOrderQuestions = orderQuestions;
        }
    }

}
