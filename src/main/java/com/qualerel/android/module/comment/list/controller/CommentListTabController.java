/*
 * Builds the tab bar of the comment list screen from the activity's mSingleResourceList. Each
 * resource's rType turns on one of four default tabs (line, user comments, hotel, scenery), and a
 * trip tab is appended when getTripEnum is non-null. Hotel and scenery resources are also tagged
 * and copied into the activity's mHotelList and mSceneryList. The constructor runs initHeadTab,
 * initTabs and updateActionbarTitle in that order, because the title step reads tabNames. Tab taps
 * record a tracking event and ask the activity to show that position; later visibility callbacks
 * remove tabs, keeping tabNames aligned by index with activity.mFragmentList.
 */
package com.qualerel.android.module.comment.list.controller;

import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.entity.obj.SingleResourceObject;
import com.qualerel.android.module.comment.list.CommentListActivity;
import com.qualerel.android.widget.tab.TabLayout;
import com.qualerel.android.widget.tab.TabOnClickListener;
import com.qualerel.track.Track;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommentListTabController {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View parentView;
    private TabLayout tabLayout;

    private CommentListActivity activity;
    /**
     * The order here matches flag indices 0 to 3 in collectResourceFlags and gives the default tab
     * order.
     */
    private String[] defaultTabNames = new String[]{"线路", "用户点评", "酒店", "景点"};
    public static final String lineTabTitle = "线路";
    public static final String userCommentTitle = "用户点评";
    /**
     * Used only as the action bar title when a single hotel or scenery tab remains.
     */
    private static final String hotelCommentTitle = "酒店点评";
    private static final String sceneryCommentTitle = "景点点评";

    /**
     * rType codes that collectResourceFlags matches against each resource.
     */
    public static final String lineTypeCode = "-1";
    public static final String userTypeCode = "-2";
    public static final String hotelTypeCode = "0";
    public static final String sceneryTypeCode = "1";
    /**
     * Equal to defaultTabNames[2] and [3], so the click handler identifies the hotel and scenery
     * tabs by these names.
     */
    public static final String hotelTypeName = "酒店";
    public static final String sceneryTypeName = "景点";
    private LinearLayout headTabLayout;
    /**
     * Current tab titles in display order, replaced by a new array on every removal.
     */
    public String[] tabNames;
    /**
     * When false, no line tab is created even if line resources exist; initTabs reads it from the
     * commentHasData intent extra, with true as the default.
     */
    private boolean hasData = true;

    /** 为 false 时不再移除用户点评标签 */
    private boolean userTabEnabled = true;

    public CommentListTabController(CommentListActivity activity, View parentView) {
        this.activity = activity;
        this.parentView = parentView;
        initHeadTab();
        initTabs();
        updateActionbarTitle();
    }

    /**
     * Returns one flag per default tab. For example, rTypes "0", "1", "-2" give false, true, true,
     * true. Each call also appends hotel and scenery resources to the activity lists, so a second
     * call would add them again.
     */
    private boolean[] collectResourceFlags() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21359,
                new Class[0], boolean[].class);
        if (result.isSupported) {
            return (boolean[]) result.result;
        }
        boolean[] flag = new boolean[defaultTabNames.length];
        for (int i = 0; i < activity.mSingleResourceList.size(); i++) {
            SingleResourceObject srOb = activity.mSingleResourceList.get(i);
            // Line resources count only when hasData is true, which initTabs reads before calling
            // this method.
            if (lineTypeCode.equals(srOb.rType) && hasData) {
                flag[0] = true;
            } else if (userTypeCode.equals(srOb.rType)) {
                flag[1] = true;
            } else if (hotelTypeCode.equals(srOb.rType)) {
                flag[2] = true;
                srOb.projectTag = "jiudian";
                srOb.isDisplayTag = "0";
                activity.mHotelList.add(srOb);
            } else if (sceneryTypeCode.equals(srOb.rType)) {
                flag[3] = true;
                srOb.projectTag = "jingqu";
                srOb.isDisplayTag = "0";
                // For scenery resources, rId is replaced by tcId.
                srOb.rId = srOb.tcId;
                activity.mSceneryList.add(srOb);
            }
        }
        return flag;
    }

    /**
     * Deletes the fragment at the tab's index and then the title, so both lists stay aligned. With
     * one tab or fewer it does nothing. An unknown name leaves the fragments unchanged and resets
     * the layout with the same texts.
     */
    private void removeTab(String TabName) {
        if (PatchProxy.proxy(new Object[]{TabName}, this, changeQuickRedirect, false, 21363,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tabNames.length <= 1) {
            return;
        }
        List<String> list = new ArrayList<>();
        Collections.addAll(list, tabNames);

        int index = list.indexOf(TabName);
        if (index != -1) {
            activity.mFragmentList.remove(index);
        }
        list.remove(TabName);
        tabNames = list.toArray(new String[list.size()]);
        tabLayout.setTexts(tabNames);
    }

    private void initTabs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21358,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This must come before collectResourceFlags, which reads hasData.
        hasData = activity.getIntent().getBooleanExtra("commentHasData", hasData);
        List<String> list = new ArrayList<>();
        boolean[] flag = collectResourceFlags();
        // Keeps the default order; for example, flags true, false, true, false give
        // defaultTabNames[0] and [2].
        for (int i = 0; i < flag.length; i++) {
            if (flag[i]) {
                list.add(defaultTabNames[i]);
            }
        }
        // The trip tab always comes last.
        if (activity.getTripEnum() != null) {
            list.add(activity.getTripEnum().getCommentTitle());
        }
        tabNames = list.toArray(new String[list.size()]);
        tabLayout = new TabLayout(activity, tabNames, new TabOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 21365,
                        new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
                tabLayout.setSelectedIndex(position);
                activity.mSelectorTab = position;
                String projectTag = activity.getMainProject().projectTag;

                // The line and user tabs share the tab_ly_ tracking prefix.
                if (lineTabTitle.equals(tabNames[position]) || userCommentTitle.equals(tabNames[position])) {
                    trackTab(CommentListTabController.this,"tab_ly_" + projectTag);
                    activity.showCommentList(activity.getSupportFragmentManager(), position);
                } else if (hotelTypeName.equals(tabNames[position])) {
                    trackTab(CommentListTabController.this,"tab_hotel_" + projectTag);
                    activity.showCommentList(activity.getSupportFragmentManager(), position);
                } else if (sceneryTypeName.equals(tabNames[position])) {
                    trackTab(CommentListTabController.this,"tab_scenery_" + projectTag);
                    activity.showCommentList(activity.getSupportFragmentManager(), position);
                } else if (activity.getTripEnum().getCommentTitle().equals(tabNames[position])) {
                    trackTab(CommentListTabController.this,"tab_third_" + projectTag);
                    activity.showCommentList(activity.getSupportFragmentManager(), position);
                }
            }
        });
        tabLayout.setNeedWiden(true);
    }

    private void initHeadTab() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21356,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The container whose visibility refreshHeadTabVisibility sets.
        headTabLayout = (LinearLayout) parentView.findViewById(R.id.head_tab);
    }

    private void trackEvent(String trackValue) {
        if (PatchProxy.proxy(new Object[]{trackValue}, this, changeQuickRedirect, false, 21360,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Track.getInstance(activity).trackActivity(activity, "a_1079", trackValue);
    }

    private void updateActionbarTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21357,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When a single tab remains and it is hotel or scenery, the action bar gets the longer
        // title; any other single tab leaves the title unchanged.
        if (tabNames.length == 1 && activity.actionbarView != null) {
            if (tabNames[0].equals(hotelTypeName)) {
                activity.actionbarView.setTitle(hotelCommentTitle);
            } else if (tabNames[0].equals(sceneryTypeName)) {
                activity.actionbarView.setTitle(sceneryCommentTitle);
            }
        }
    }

    /**
     * A true value turns userTabEnabled off for good, so later false values keep the tab. A false
     * value before any true removes the user tab.
     */
    public void onUserTabVisibilityChanged(boolean visibility) {
        if (PatchProxy.proxy(new Object[]{new Byte(visibility ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21362,
                new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (visibility) {
            userTabEnabled = false;
        } else if (userTabEnabled) {
            removeTab(userCommentTitle);
        }
    }

    /**
     * Returns when visibility is true or there is no trip type; otherwise removes the trip tab.
     */
    public void onTripTabVisibilityChanged(Boolean visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 21361,
                new Class[]{Boolean.class}, Void.TYPE).isSupported || visibility || activity.getTripEnum() == null) {
            return;
        }
        removeTab(activity.getTripEnum().getCommentTitle());

    }

    public void refreshHeadTabVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21364,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The header shows only when more than one tab remains, so call this after removals.
        headTabLayout.setVisibility(tabNames.length > 1 ? View.VISIBLE : View.GONE);
    }

    public static TabLayout getTabLayout(CommentListTabController commentListTabController) {
        return commentListTabController.tabLayout;
    }

    public static CommentListActivity getActivity(CommentListTabController commentListTabController) {
        return commentListTabController.activity;
    }

    /**
     * Static helpers read the controller's private state; the click listener tracks taps through
     * trackTab.
     */
    public static void trackTab(CommentListTabController commentListTabController, String trackValue) {
        commentListTabController.trackEvent(trackValue);
    }
}
