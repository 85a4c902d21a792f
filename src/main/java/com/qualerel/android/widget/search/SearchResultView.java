/*
 * Shows search results as a vertical list of groups, each with a keyword-highlighted title row and
 * a nested list of entries showing name, optional location and starting price. bindData swaps the
 * outer adapter's groups and stores the search key, which both adapters read while binding rows to
 * highlight matches in orange. SearchGroupAdapter binds each group and hands its entries and
 * group-level values to a GroupAdapter kept on that row's nested list. A tap on a group title or
 * an entry opens the item's link through URLBridge, then reports to the optional
 * SearchClickListener.
 */
package com.qualerel.android.widget.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.serv.R;
import com.qualerel.android.widget.search.entity.SearchGroupObject;
import com.qualerel.android.widget.search.entity.SearchListObject;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.ListUtils;
import com.qualerel.utils.string.style.StringFormatBuilder;
import com.qualerel.utils.string.style.StringFormatUtils;
import com.qualerel.utils.string.style.StyleString;
import com.qualerel.widget.adapter.BaseArrayHolderAdapter;
import com.qualerel.widget.listview.SimulateListView;

import java.util.List;

/**
 * 结果
 */
public class SearchResultView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read by both adapters at bind time, so a new key only shows on rows bound after it changes.
     */
    private String mKeyWord;
    private String mCityId;
    private SearchGroupAdapter mAdapter;

    public SearchResultView(Context context) {
        super(context);
        initView();
    }

    public SearchResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchResultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Shared by all three constructors: inflates the result layout into this view and attaches the
     * one group adapter, so mAdapter is non-null before bindData can run. When PatchProxy reports
     * the call as supported, the body is skipped.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32485, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        inflate(getContext(), R.layout.search_result_layout, this);
        SimulateListView lvContent = (SimulateListView) findViewById(R.id.lv_result);
        mAdapter = new SearchGroupAdapter(getContext());
        lvContent.setAdapter(mAdapter);
    }

    /**
     * The key is assigned before notifyDataSetChanged, so rows rebound by that call highlight the
     * new key.
     */
    public void bindData(List<SearchGroupObject> infoList, String searchKey, String cityId) {
        if (PatchProxy.proxy(new Object[]{infoList, searchKey, cityId}, this, changeQuickRedirect, false, 32486, new Class[]{List.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        mAdapter.replaceData(infoList);
        mKeyWord = searchKey;
        mCityId = cityId;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns a one-based running index of an entry across all groups: the entry counts of every
     * group before groupPosition, plus one, plus childPosition. Example: with groups holding 3 and
     * 2 entries, groupPosition 1 and childPosition 0 give 3, then 4, then 4. Group 0 entry 0 gives
     * 1. When PatchProxy supports the call, its result is returned instead.
     */
    public int getTrackPosition(int groupPosition, int childPosition) {
        Object[] objArr = {new Integer(groupPosition), new Integer(childPosition)};
        Class cls = Integer.TYPE;
        Class[] clsArr = {cls, cls};
        PatchProxyResult result = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 32487, clsArr, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int num = 0;
        for (int i = 0; i < groupPosition; i++) {
            num += mAdapter.getItem(i).groupList.size();
        }
        return ++num + childPosition;
    }

    /**
     * One row per group; each row holds a nested SimulateListView of that group's entries.
     */
    public class SearchGroupAdapter extends BaseArrayHolderAdapter<SearchGroupObject> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int getViewResId() {
            return R.layout.search_list_item_group;
        }

        /**
         * Private, so only this view creates it, in initView.
         */
        private SearchGroupAdapter(Context context) {
            super(context);
        }

        /**
         * The title, divider, click target and nested adapter state are set on every call, so a
         * recycled row view carries nothing over from the group it showed before.
         */
        @Override
        public void bindDataToView(View convertView, final SearchGroupObject item, final int position) {
            if (PatchProxy.proxy(new Object[]{convertView, item, new Integer(position)}, this, changeQuickRedirect, false, 32490, new Class[]{View.class, SearchGroupObject.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            final TextView tvTitle = (TextView) findView(convertView, R.id.tv_title);
            View llTitle = findView(convertView, R.id.ll_group_title);
            SimulateListView lvResult = (SimulateListView) findView(convertView, R.id.lv_group_result);
            View vLine = findView(convertView, R.id.v_divider);

            // The group title is highlighted with the same key and colour as the entries. An
            // iconId of 0 leaves no left drawable.
            tvTitle.setText(StringFormatUtils.highlightKeyword(item.groupTitle, mKeyWord, mContext.getResources().getColor(R.color.main_orange)));
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(item.iconId, 0, 0, 0);
            // The nested adapter is created only the first time this row view is bound. Later
            // binds of the recycled view reuse it and overwrite its data and settings below.
            GroupAdapter groupAdapter = (GroupAdapter) lvResult.getAdapter();
            if (groupAdapter == null) {
                groupAdapter = new GroupAdapter(mContext);
                lvResult.setAdapter(groupAdapter);
            }
            // A new listener is set on each bind, so the captured item and position match the
            // group now shown. The link opens before the listener is told.
            llTitle.setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // onClickEventEnter and onClickEventExit are paired on both return paths;
                    // every return needs the exit call first.
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32491, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    URLBridge.with(item.link).start(mContext);
                    if (onClickListener != null) {
                        onClickListener.onMoreClick(item, position);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // The divider under the last group is hidden.
            vLine.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
            // The settings are pushed before notifyDataSetChanged, so entry rows bind with this
            // group's ctTp, pjId, city flag and position.
            groupAdapter.replaceData(item.groupList);
            groupAdapter.setCtTp(item.ctTp);
            groupAdapter.setShowCity(item.showCity);
            groupAdapter.setPjId(item.pjId);
            groupAdapter.setGroupPosition(position);
            groupAdapter.notifyDataSetChanged();
            // A group whose entry list is empty, as ListUtils.isEmpty judges it, hides its whole
            // row, title included.
            convertView.setVisibility(ListUtils.isEmpty(item.groupList) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Adapter for one group's entries. Its fields are group-level values copied in by
     * SearchGroupAdapter and read when rows bind or are clicked.
     */
    public class GroupAdapter extends BaseArrayHolderAdapter<SearchListObject> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String ctTp;
        /**
         * Index of the owning group, passed back as groupPosition in onGroupClick.
         */
        private int groupPosition;
        private boolean showCity;
        private String pjId;

        @Override
        public int getViewResId() {
            return R.layout.search_group_item;
        }

        public void setCtTp(String ctTp) {
            this.ctTp = ctTp;

        }

        public void setGroupPosition(int position) {
            this.groupPosition = position;
        }

        public void setPjId(String pjId) {
            this.pjId = pjId;
        }

        public void setShowCity(boolean showCity) {
            this.showCity = showCity;
        }

        /**
         * Private; only SearchGroupAdapter creates it, one per group row view.
         */
        private GroupAdapter(Context context) {
            super(context);
        }

        @Override
        public void bindDataToView(View convertView, final SearchListObject item, final int position) {
            if (PatchProxy.proxy(new Object[]{convertView, item, new Integer(position)}, this, changeQuickRedirect, false, 32488, new Class[]{View.class, SearchListObject.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            TextView tvTitle = (TextView) findView(convertView, R.id.tv_group_title);
            TextView tvPrice = (TextView) findView(convertView, R.id.tv_group_price);

            // Name is highlighted against the search key. Name, Location and Price default to
            // empty strings in SearchListObject.
            CharSequence title = StringFormatUtils.highlightKeyword(item.Name, mKeyWord, mContext.getResources().getColor(R.color.main_orange));

            // With showCity set, the title becomes the highlighted name, a space, then Location in
            // hint size and colour.
            if (showCity) {
                StringFormatBuilder builder = new StringFormatBuilder();
                builder.appendSequence(title);
                builder.appendText(" ");
                builder.appendStyle(new StyleString(mContext, item.Location)
                        .setTextSizeRes(R.dimen.text_size_hint)
                        .setTextColorRes(R.color.main_hint));
                tvTitle.setText(builder.build());
            } else {
                tvTitle.setText(title);
            }
            // The price reads as the ¥ sign, then Price in list text size, then 起 in hint colour.
            // A Price of "199" shows as ¥199起.
            StringFormatBuilder builderPrice = new StringFormatBuilder();
            builderPrice.appendText("¥");
            builderPrice.appendStyle(new StyleString(mContext, item.Price)
                    .setTextSizeRes(R.dimen.text_size_list));
            builderPrice.appendStyle(new StyleString(mContext, "起")
                    .setTextColorRes(R.color.main_hint));
            tvPrice.setText(builderPrice.build());
            // Set on every bind so the captured item and position follow row recycling.
            // groupPosition, ctTp and pjId are read from this adapter's fields at click time.
            convertView.setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Enter and exit stay paired on both return paths.
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32489, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    URLBridge.with(item.JumpUrl).start(mContext);
                    if (onClickListener != null) {
                        onClickListener.onGroupClick(item, groupPosition, position, ctTp, pjId);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Optional. It is checked for null at each click, so it can be set or changed after data is
     * bound.
     */
    private SearchClickListener onClickListener;

    public void setSearchClickListener(SearchClickListener listener) {
        onClickListener = listener;
    }

    /**
     * Both callbacks fire after the tapped item's link has already been opened.
     */
    public interface SearchClickListener {
        void onGroupClick(SearchListObject item, int groupPosition, int childPosition, String ctTp, String pjId);

        void onMoreClick(SearchGroupObject item, int groupPosition);
    }
}
