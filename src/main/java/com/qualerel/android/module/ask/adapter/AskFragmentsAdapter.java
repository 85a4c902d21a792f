/*
 * Feeds a fixed list of BaseAskFragment pages to a ViewPager through FragmentPagerAdapter:
 * getCount sizes the pager, getItem hands back the stored fragment at a position, and getPageTitle
 * takes each tab's label from that fragment's getTabTitle.
 */
package com.qualerel.android.module.ask.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.ask.fragment.BaseAskFragment;

import java.util.ArrayList;

public class AskFragmentsAdapter extends FragmentPagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ArrayList<BaseAskFragment> fragments = new ArrayList<>();

    /**
     * The list passed in replaces the empty default and is held by reference rather than copied; a
     * null list makes getCount report zero pages.
     */
    public AskFragmentsAdapter(FragmentManager fm, ArrayList<BaseAskFragment> mFragments) {
        super(fm);
        fragments = mFragments;
    }

    @Override
    public BaseAskFragment getItem(int position) {
        // When a patch registered on changeQuickRedirect supports this call, its result is
        // returned in place of the list lookup; the same guard opens the methods in these files.
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 20550, new Class[]{Integer.TYPE}, BaseAskFragment.class);
        return patchProxy.isSupported ? (BaseAskFragment) patchProxy.result : fragments.get(position);
    }

    @Override
    public int getCount() {
        int i = 0;
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20549, new Class[0], Integer.TYPE);
        if (patchProxy.isSupported) {
            return ((Integer) patchProxy.result).intValue();
        }
        if (fragments != null) {
            i = fragments.size();
        }
        return i;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 20551, new Class[]{Integer.TYPE}, CharSequence.class);
        return patchProxy.isSupported ? (CharSequence) patchProxy.result : fragments.get(position).getTabTitle();
    }
}
