/*
 * Builds the vertical header that sits above a traveler list and stacks four sub-headers in a
 * fixed order: relationship tip, tips line, search bar and personal list. All four start hidden,
 * and callers show each one through its visibility setter after giving it data or listeners. Every
 * public method forwards to exactly one sub-header, so init must have created them before any
 * setter runs. The one extra rule is that hiding the search bar with GONE also empties its text.
 */
package com.qualerel.android.module.traveler.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.traveler.entity.obj.Traveler;
import com.qualerel.android.module.traveler.view.adapter.PersonalListAdapter;
import com.qualerel.android.serv.R;

import java.util.ArrayList;

/**
 * 出行人列表Header;
 *
 */

public class TravelerListHeaderLayout extends LinearLayout {

    /**
     * Container found in the inflated traveler_list_header_layout; the sub-headers are added to it
     * rather than to this view, so their order in it is the on-screen order.
     */
    private LinearLayout ll_content;

    private TravelerListRelationShipTipHeaderView mRelationShipHeader;

    private TravelerListTipsHeaderView mTipsHeader;

    private TravelerListSearchHeaderView mSearchHeader;

    private TravelerListPersonalHeaderView mPersonalHeader;

    /**
     * Robust redirect checked at the top of each method; when PatchProxy reports the call as
     * supported, the method returns at once and skips its own body (getSearchText returns the
     * redirect's result instead).
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Inflation and sub-header setup happen in init, so every setter below can be used as soon as
     * construction returns.
     */
    public TravelerListHeaderLayout(Context context, String travelerType) {
        super(context);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28986, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.traveler_list_header_layout, this);
        ll_content = (LinearLayout) this.findViewById(R.id.ll_content);

        mRelationShipHeader = new TravelerListRelationShipTipHeaderView(getContext());
        mTipsHeader = new TravelerListTipsHeaderView(getContext());
        mSearchHeader = new TravelerListSearchHeaderView(getContext());
        // The personal header takes a BaseActivity rather than a plain Context, so the context
        // given to this layout must be a BaseActivity or this cast throws ClassCastException.
        mPersonalHeader = new TravelerListPersonalHeaderView((BaseActivity) getContext());

        // The order of adding fixes the vertical order: relationship tip on top, personal list at
        // the bottom.
        ll_content.addView(mRelationShipHeader);
        ll_content.addView(mTipsHeader);
        ll_content.addView(mSearchHeader);
        ll_content.addView(mPersonalHeader);

        // Every sub-header begins GONE, so nothing shows until the matching visibility setter
        // makes it VISIBLE.
        mTipsHeader.setVisibility(View.GONE);
        mSearchHeader.setVisibility(View.GONE);
        mPersonalHeader.setVisibility(View.GONE);
        mRelationShipHeader.setVisibility(View.GONE);
    }

    /**
     * Reads the live text of the search field; after the search bar was hidden with GONE the text
     * has been cleared, so this returns an empty string.
     */
    public String getSearchText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28992, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return mSearchHeader.getSearchText();
    }

    public void setOnAddTravelerListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 28987, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mPersonalHeader.setOnAddTravelerListener(listener);
    }

    public void setOnRelationShipListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 28988, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mRelationShipHeader.setOnRelationShipListener(listener);
    }

    /**
     * Hands the list to the personal header's adapter and refreshes it; the personal header stays
     * hidden until setPersonalVisibility shows it.
     */
    public void setPersonalData(ArrayList<Traveler> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 28996, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        mPersonalHeader.setPersonalData(list);
    }

    public void setPersonalItemClickListener(PersonalListAdapter.OnItemClickListener onItemClickListener) {
        if (PatchProxy.proxy(new Object[]{onItemClickListener}, this, changeQuickRedirect, false, 28990, new Class[]{PersonalListAdapter.OnItemClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mPersonalHeader.setOnItemClickListener(onItemClickListener);
    }

    public void setPersonalVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 28993, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mPersonalHeader.setVisibility(visibility);
    }

    /**
     * Loads the image at the given address into the relationship tip; its click listener is set
     * separately with setOnRelationShipListener.
     */
    public void setRelationShipImageView(String relationShipImg) {
        if (PatchProxy.proxy(new Object[]{relationShipImg}, this, changeQuickRedirect, false, 28995, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        mRelationShipHeader.setImageview(relationShipImg);
    }

    public void setRelationShipVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 28994, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mRelationShipHeader.setVisibility(visibility);
    }

    /**
     * Only GONE clears the query; INVISIBLE keeps the typed text. Clearing goes through
     * clearSearch, which changes the text only when it is non-empty, so the search listener hears
     * of an empty query once, not on every hide.
     */
    public void setSearchHeaderVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 28991, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mSearchHeader.setVisibility(visibility);
        if (visibility == View.GONE) {
            mSearchHeader.clearSearch();
        }
    }

    public void setSearchTextListener(TravelerListSearchHeaderView.onSearchTextListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 28989, new Class[]{TravelerListSearchHeaderView.onSearchTextListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mSearchHeader.setSearchTextListener(listener);
    }

    /**
     * Stores the type name and maximum for the tips line and resets its selected count to 0; for
     * example ("X", 3) shows 最多可选3个X(0/3).
     */
    public void setTipsData(String userTypeName, int travelerMaxNum) {
        if (PatchProxy.proxy(new Object[]{userTypeName, new Integer(travelerMaxNum)}, this, changeQuickRedirect, false, 28997, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mTipsHeader.setData(userTypeName, travelerMaxNum);
    }

    public void setTipsVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 28998, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mTipsHeader.setVisibility(visibility);
    }

}
