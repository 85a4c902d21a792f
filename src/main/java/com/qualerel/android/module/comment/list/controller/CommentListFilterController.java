/*
 * Manages the filter tab strip above a comment list. Subclasses fill mFilterList (filter name to
 * its options) and mFilterSelector (filter name to chosen index), and refreshTabList then builds
 * one tab per filter in a GridView through FilterTabAdapter. Tapping a tab finds that filter's
 * options by position and passes them to showFilterPopWindow. Touch events given to onScroll slide
 * the strip away when the finger moves up and back when it moves down, using one reused
 * translationY animator. The strip's Boolean tag holds its target visibility and the animator
 * callbacks read it, so refreshTabList or hideFilterView must set it before any animation runs.
 */
package com.qualerel.android.module.comment.list.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.adapter.FilterTabAdapter;
import com.qualerel.android.module.comment.list.CommentListFragment;
import com.qualerel.android.widget.load.error.ConditionEntity;
import com.qualerel.track.Track;
import com.qualerel.utils.ui.DimenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 评论列表的筛选管理类
 */
@NBSInstrumented
public abstract class CommentListFilterController implements AdapterView.OnItemClickListener {

    /**
     * Static hook handed to every PatchProxy.proxy call in this class; when the proxy reports the
     * call as supported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by refreshTabList to whether any tab was built; while false, onScroll and
     * showFilterAnimation do nothing.
     */
    public boolean mNeedFilter;//是否需要筛选

    //筛选数据结构
    public LinkedHashMap<String, ArrayList<FilterObject>> mFilterList = new LinkedHashMap<>();
    /**
     * Per filter name, an index into that filter's option list; a negative value means nothing is
     * chosen. refreshTabList unboxes the entry for every key of mFilterList, so each key needs
     * one. The insertion order of mFilterList fixes the tab order, which onItemClick relies on.
     */
    public HashMap<String, Integer> mFilterSelector = new HashMap<>();

    private RelativeLayout mFilterRl;
    private GridView mFilterGv;
    private FilterTabAdapter mFilterTabAdapter;
    /**
     * Created on the first showFilterAnimation call and reused after that; its start and end
     * values are reset before each run.
     */
    private ObjectAnimator mFilterAnim;

    private CommentListFragment mCommentListFragment;
    private View mParentView;

    private static final long FILTER_ANIM_DURATION = 300;

    /**
     * The hiding offset, 50dp converted to pixels, computed once together with the animator; a
     * hidden strip sits at this translationY and a shown strip at 0.
     */
    private int mFilterHeight;
    /**
     * Y of the previous touch event in the current gesture; 0 means no earlier sample, and
     * ACTION_UP resets it to 0.
     */
    private int mLastY = 0;

    /**
     * The views are looked up at once, so parentView must already contain rl_filter and gv_filter.
     */
    public CommentListFilterController(CommentListFragment activity, View parentView) {
        mCommentListFragment = activity;
        mParentView = parentView;
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21344, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mFilterRl = (RelativeLayout) mParentView.findViewById(R.id.rl_filter);
        mFilterGv = (GridView) mParentView.findViewById(R.id.gv_filter);
        // The adapter starts empty; refreshTabList supplies the tab objects later.
        mFilterTabAdapter = new FilterTabAdapter(mCommentListFragment.getContext(), new ArrayList<FilterObject>());
        mFilterGv.setAdapter(mFilterTabAdapter);
        // Taps on the tabs arrive in onItemClick below.
        mFilterGv.setOnItemClickListener(this);
    }


    /**
     * Hides the strip at once with no animation and sets the tag to false, so a later
     * showFilterAnimation(true) sees a change and slides it in.
     */
    public void hideFilterView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21346, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mFilterRl.setVisibility(View.GONE);
        mFilterRl.setTag(false);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The Enter and Exit calls wrap the handler, and each return path calls onItemClickExit.
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 21345,
                new Class[]{AdapterView.class, View.class, int.class, long.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }

        // This empty list stays in place if position is past the last key.
        ArrayList<FilterObject> filterDetailList = new ArrayList<>();

        int index = 0;
        // LinkedHashMap iterates in insertion order, the same order refreshTabList gave the
        // adapter. For example, with keys A, B, C, position 1 picks B's list. The loop does not
        // stop early and visits every key.
        for (String filterName : mFilterList.keySet()) {
            if (index == position) {
                filterDetailList = mFilterList.get(filterName);
            }
            index++;
        }
        // The adapter item is the tab object: either the chosen option or the placeholder whose
        // title is the filter name.
        showFilterPopWindow(mFilterTabAdapter.getItem(position), filterDetailList);
        NBSActionInstrumentation.onItemClickExit();
    }

    /**
     * Expects each touch event of the list. The comparison only runs while filtering is enabled.
     */
    public void onScroll(MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 21350,
                new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mNeedFilter) {
            int y = (int) event.getY();
            // The first event of a gesture only records y.
            if (mLastY != 0) {
                // For example, a previous y of 400 and a current y of 380 give -20, so the strip
                // hides. An unchanged y takes the show branch.
                if (y - mLastY < 0) {//手指向上滑动
                    showFilterAnimation(false, 0);
                } else {
                    // Show is requested only when the strip is not visible; showFilterAnimation
                    // also skips the call when the tag already matches.
                    if (mFilterRl.getVisibility() != View.VISIBLE) {
                        showFilterAnimation(true, 0);
                    }
                }
            }
            mLastY = y;
            // Clearing mLastY makes the next gesture begin with a fresh sample.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mLastY = 0;
            }
        }
    }

    /**
     * Rebuilds the tabs from mFilterList and mFilterSelector, one tab per key.
     */
    public void refreshTabList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21347, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mCommentListFragment == null) {
            return;
        }

        // With no filters, filtering is turned off and the strip is hidden.
        if (mFilterList.size() == 0) {
            mNeedFilter = false;
            hideFilterView();
            return;
        }

        ArrayList<String> keySetList = new ArrayList<>(mFilterList.keySet());

        ArrayList<FilterObject> filterList = new ArrayList<>();

        for (String key : keySetList) {
            // For an unselected filter, the first option is reused as a placeholder. Its title
            // becomes the filter name and its value is cleared, and this changes the option object
            // held in mFilterList itself.
            if (mFilterSelector.get(key) < 0) {//未选中时
                FilterObject filterObj = mFilterList.get(key).get(0);
                filterObj.title = key;
                filterObj.value = "";
                filterList.add(filterObj);
            } else {//选中
                // For a selected filter, the tab shows the chosen option; the stored index must
                // lie within that option list.
                filterList.add(mFilterList.get(key).get(mFilterSelector.get(key)));
            }
        }

        if (mFilterTabAdapter == null) {
            mFilterTabAdapter = new FilterTabAdapter(mCommentListFragment.getContext(), new ArrayList<FilterObject>());
        }
        // Each key adds exactly one entry and the map is non-empty here, so this sets true.
        mNeedFilter = !filterList.isEmpty();
        // One column per tab keeps all tabs in a single row, e.g. 3 filters give 3 columns.
        mFilterGv.setNumColumns(filterList.size());
        mFilterTabAdapter.setFilterList(filterList);
        mFilterTabAdapter.notifyDataSetChanged();
        mFilterGv.setVisibility(filterList.size() >= 0 ? View.VISIBLE : View.GONE);
        mFilterRl.setVisibility(filterList.size() >= 0 ? View.VISIBLE : View.GONE);
        // A true tag records the strip as shown, which showFilterAnimation compares against when a
        // scroll asks it to hide.
        mFilterRl.setTag(filterList.size() >= 0);
    }

    /**
     * Restarts the list from the top: page 1, scroll to the first row, show the loading state,
     * then request again.
     */
    public void resetView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21352, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mCommentListFragment.pageIndex = 1;
        mCommentListFragment.contentController.pullToRefreshListView.setSelection(0);
        mCommentListFragment.contentController.showLoading();
        mCommentListFragment.requestCommentList();
    }

    public void sendTrace(String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 21353, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Reports tag to Track under a fixed event id, with the fragment's activity as the source.
        Track.getInstance(mCommentListFragment.getContext()).trackActivity(mCommentListFragment.getActivity(), "a_1079", tag);
    }

    /**
     * ceil is the number of rows. 1 to 4 rows set a full-width, bottom-aligned layout 216dp high,
     * more rows set 312dp, and 0 or less leaves the layout unchanged. For example, ceil 5 gives
     * 312dp.
     */
    public void setFilterHeight(View parentLayout, int ceil) {
        if (PatchProxy.proxy(new Object[]{parentLayout, new Integer(ceil)}, this, changeQuickRedirect, false, 21349,
                new Class[]{View.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        //处理高度
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (ceil >= 1 && ceil <= 4) {//1到4行
            lp.height = DimenUtils.dpToPx(mCommentListFragment.getContext(), 216);
            parentLayout.setLayoutParams(lp);
        } else if (ceil > 4) {
            lp.height = DimenUtils.dpToPx(mCommentListFragment.getContext(), 312);
            parentLayout.setLayoutParams(lp);
        }
    }

    /**
     * Passes a display state to the adapter, creating an empty adapter first if none exists.
     */
    public final void setFilterTabAdapterType(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 21348,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mFilterTabAdapter == null) {
            mFilterTabAdapter = new FilterTabAdapter(mCommentListFragment.getContext(), new ArrayList<FilterObject>());
        }
        mFilterTabAdapter.setState(type);
    }
    /**************************筛选功能*****************************************/
    public abstract void getFilterData();

    /**
     * Empty here; onItemClick calls it with the tapped tab and that filter's option list.
     */
    public void showFilterPopWindow(FilterObject filterTitle, final ArrayList<FilterObject> filterDetailList) {
    }


    /**
     * isShow true slides the strip to translationY 0 and false slides it to mFilterHeight, after
     * delay milliseconds. The call does nothing while mNeedFilter is false.
     */
    public void showFilterAnimation(final boolean isShow, int delay) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0), new Integer(delay)}, this, changeQuickRedirect, false, 21351,
                new Class[]{boolean.class, int.class}, Void.TYPE).isSupported || !mNeedFilter) {
            return;
        }
        if (mFilterAnim == null) {
            mFilterHeight = DimenUtils.dpToPx(mCommentListFragment.getContext(), 50);
            // Starts with the range 0 to 0; the real range is set just before each start.
            mFilterAnim = ObjectAnimator.ofFloat(mFilterRl, "translationY", 0, 0);//当面前的translationY等于0
            mFilterAnim.setDuration(FILTER_ANIM_DURATION);

            mFilterAnim.addListener(new AnimatorListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationStart(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 21354,
                            new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onAnimationStart(animation);
                    // When sliding in, the strip is made visible at the start so the motion can be
                    // seen; when hiding, it stays visible during the slide.
                    if ((Boolean) mFilterRl.getTag()) {
                        mFilterRl.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 21355,
                            new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onAnimationEnd(animation);
                    // At the end, visibility follows the tag, so a finished hide leaves the strip
                    // GONE.
                    mFilterRl.setVisibility((Boolean) mFilterRl.getTag() ? View.VISIBLE : View.GONE);
                }
            });
        }
        // Runs only when the requested state differs from the recorded one, so repeated requests
        // during one scroll do not restart the slide.
        if ((Boolean) mFilterRl.getTag() != isShow) {
            // The current offset is read before cancelling, so a reversed slide starts from
            // wherever the strip is now instead of jumping to an end.
            float curVal = (float) mFilterAnim.getAnimatedValue();
            if (mFilterAnim.isRunning() || mFilterAnim.isStarted()) {
                mFilterAnim.cancel();
            }
            mFilterAnim.setFloatValues(curVal, isShow ? 0 : mFilterHeight);
            // The tag is updated before start so that onAnimationStart sees the new target.
            mFilterRl.setTag(isShow);
            mFilterAnim.setStartDelay(delay);
            mFilterAnim.start();
        }
    }

    /**
     * Empty here, with no effect on the filter state.
     */
    public void clean(ConditionEntity conditionEntity) {

    }
}
