/*
 * Binds an action bar layout that has a back icon, an arrow icon, a title and left, middle and
 * right menu items, and adds setters and getters for them on top of TCActionbarView. Each
 * constructor hands the activity and any immersion flags to the base class, then calls initViews
 * on either the activity's content view or a given container. The layout must therefore already be
 * in place when the bar is built. initViews looks up each view by id, colours the bar and then
 * lets the base class apply immersion. A tap on the back icon reaches onClick, which turns it into
 * the activity's back press.
 */
package com.qualerel.android.widget.tcactionbar;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.core.R;

/**
 * Also acts as the click listener for its own back icon, and no other view is registered with it
 * in this class.
 */
@NBSInstrumented
public class TCActionbarSelectedView extends TCActionbarView implements View.OnClickListener
{
    /**
     * Static hook read by each PatchProxy.proxy call in this class; when a call reports
     * isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /** 返回图标 */
    private ImageView backIcon;
    /**
     * setArrowIcon can replace this reference outright, and setArrowVisible acts on whichever view
     * is stored here.
     */
    private ImageView arrowIcon;
    private TextView titleView;
    private ActionbarMenuItemView leftMenuItem;
    private ActionbarMenuItemView middleMenuItem;
    private ActionbarMenuItemView rightMenuItem;
    /**
     * Root of the bar layout (ll_actionbar), returned by getContainer and used by the base class
     * for background and immersion.
     */
    private LinearLayout container;
    /**
     * Looked up in initViews but only exposed through its getter; this class sets nothing on it.
     */
    private LinearLayout leftSelectedLayout;
    
    public ImageView getBackIcon()
    {
        return backIcon;
    }
    
    public ImageView getArrowIcon()
    {
        return arrowIcon;
    }

    public LinearLayout getLeftSelectedLayout()
    {
        return leftSelectedLayout;
    }
    
    public ActionbarMenuItemView getMiddleMenuItem()
    {
        return middleMenuItem;
    }

    public TextView getTitleView()
    {
        return titleView;
    }

    /**
     * Resolves views from the activity's content view, so setContentView must already have run; if
     * an id is missing, the field is null and the first dereference in initViews (backIcon)
     * throws.
     */
    public TCActionbarSelectedView(Activity activity)
    {
        super(activity);
        initViews(activity.findViewById(android.R.id.content));
    }
    
    /**
     * The flags go to the base constructor before initViews, because initViews reads them through
     * setBackgroundColor2 and the base initViews.
     */
    public TCActionbarSelectedView(Activity activity, boolean isNeedImmersion, boolean isLightMode)
    {
        super(activity, isNeedImmersion, isLightMode);
        initViews(activity.findViewById(android.R.id.content));
    }

    /**
     * Looks views up under containerView instead of the whole content view, for a bar that lives
     * inside a given subtree.
     */
    public TCActionbarSelectedView(Activity activity, View containerView)
    {
        super(activity);
        initViews(containerView);
    }
    
    public TCActionbarSelectedView(Activity activity, View containerView, boolean isNeedImmersion,
            boolean isLightMode)
    {
        super(activity, isNeedImmersion, isLightMode);
        initViews(containerView);
    }

    public void setTitleRes(int id)
    {
        if (PatchProxy.proxy(new Object[] { id }, this, changeQuickRedirect, false, 32560, new Class[] { int.class }, Void.TYPE).isSupported) return;

        // The text is resolved through the activity's resources, so id must be a string resource;
        // an unknown id makes getString throw.
        titleView.setText(activity.getResources().getString(id));
    }

    @Override
    public View getContainer()
    {
        return container;
    }

    public ActionbarMenuItemView getLeftMenuItem()
    {
        return leftMenuItem;
    }

    public ActionbarMenuItemView getRightMenuItem()
    {
        return rightMenuItem;
    }

    /**
     * The right item counts as the last one even though a middle item exists; this returns the
     * same object as getRightMenuItem.
     */
    @Override
    public ActionbarMenuItemView getLastMenuItem()
    {
        return rightMenuItem;
    }

    @Override
    public void initViews(View content)
    {
        if (PatchProxy.proxy(new Object[] { content }, this, changeQuickRedirect, false, 32555, new Class[] { View.class }, Void.TYPE).isSupported) return;

        // Order matters: container must be assigned before setBackgroundColor2 and
        // super.initViews, because both go through getContainer.
        backIcon = (ImageView) content.findViewById(R.id.img_actionbar_icon);
        // Only the back icon gets this listener, which is why onClick compares against it alone.
        backIcon.setOnClickListener(this);
        arrowIcon = (ImageView)content.findViewById(R.id.img_actionbar_sanjiao);
        container = (LinearLayout) content.findViewById(R.id.ll_actionbar);
        leftSelectedLayout = (LinearLayout)content.findViewById(R.id.ll_leftselected_view);
        titleView = (TextView) content.findViewById(R.id.tv_actionbar_title);
        leftMenuItem = (ActionbarMenuItemView) content.findViewById(R.id.menu_item_left);
        rightMenuItem = (ActionbarMenuItemView) content.findViewById(R.id.menu_item_right);
        middleMenuItem = (ActionbarMenuItemView) content.findViewById(R.id.menu_item_middle);
        // Every bar starts with the default background colour resource, and callers may recolour
        // it afterwards.
        setBackgroundColor2(defaultBackgroundColor);
        // Runs last, so immersion is applied to a container that is already bound and coloured.
        super.initViews(content);
    }

    public void setBackIcon(int iconBackId)
    {
        if (PatchProxy.proxy(new Object[] { iconBackId }, this, changeQuickRedirect, false, 32562, new Class[] { int.class }, Void.TYPE).isSupported) return;

        // Zero means no icon was chosen, so the base class's default back drawable is used; any
        // other value must be a valid drawable id.
        if (iconBackId == 0)
        {
            backIcon.setImageDrawable(activity.getResources().getDrawable(defaultBackIcon));
        }
        else
        {
            backIcon.setImageDrawable(activity.getResources().getDrawable(iconBackId));
        }
    }

    public void setMenuItems(final TCActionBarInfo leftActionBarInfo,
            final TCActionBarInfo rightActionBarInfo)
    {
        if (PatchProxy.proxy(new Object[] { leftActionBarInfo, rightActionBarInfo }, this, changeQuickRedirect, false, 32557, new Class[] { TCActionBarInfo.class, TCActionBarInfo.class }, Void.TYPE).isSupported) return;

        // Both infos are required; if either is null, nothing changes, not even the non-null side.
        // Items are only ever shown here, never hidden.
        if (leftActionBarInfo == null || rightActionBarInfo == null)
        {
            return;
        }
        leftMenuItem.setMenuItemInfo(leftActionBarInfo);
        leftMenuItem.setVisibility(View.VISIBLE);
        rightMenuItem.setMenuItemInfo(rightActionBarInfo);
        rightMenuItem.setVisibility(View.VISIBLE);
    }
    
    public void setAllMenuItems(final TCActionBarInfo leftActionBarInfo,
            final TCActionBarInfo middleActionBarInfo,
            final TCActionBarInfo rightActionBarInfo)
    {
        if (PatchProxy.proxy(new Object[] { leftActionBarInfo, middleActionBarInfo, rightActionBarInfo}, this, changeQuickRedirect, false, 32558, new Class[] { TCActionBarInfo.class,TCActionBarInfo.class, TCActionBarInfo.class }, Void.TYPE).isSupported) return;

        // Unlike setMenuItems, each slot is handled on its own: a null info leaves that item as it
        // was. For example, (a, null, c) updates left and right and keeps the middle item's
        // current state.
        if (leftActionBarInfo != null)
        {
            leftMenuItem.setMenuItemInfo(leftActionBarInfo);
            leftMenuItem.setVisibility(View.VISIBLE);
        }
        if (middleActionBarInfo != null)
        {
            middleMenuItem.setMenuItemInfo(middleActionBarInfo);
            middleMenuItem.setVisibility(View.VISIBLE);
        }
        if (rightActionBarInfo != null)
        {
            rightMenuItem.setMenuItemInfo(rightActionBarInfo);
            rightMenuItem.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setRightMenuItemInfo(final TCActionBarInfo actionbarInfo)
    {
        if (PatchProxy.proxy(new Object[] { actionbarInfo }, this, changeQuickRedirect, false, 32556, new Class[] { TCActionBarInfo.class }, Void.TYPE).isSupported) return;

        // A null info is ignored rather than hiding the item.
        if (actionbarInfo == null)
        {
            return;
        }
        rightMenuItem.setMenuItemInfo(actionbarInfo);
        rightMenuItem.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v)
    {
        // Each exit path below calls onClickEventExit, so enter and exit stay paired.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 32561, new Class[] { View.class }, Void.TYPE).isSupported)
        {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Compared by reference; only the back icon is wired to this listener.
        if (v == backIcon)
        {
            activity.onBackPressed();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setBackIconResId(int iconId)
    {
        if (PatchProxy.proxy(new Object[] { iconId }, this, changeQuickRedirect, false, 32563, new Class[] { int.class }, Void.TYPE).isSupported) return;

        // Unlike setBackIcon, there is no zero check here: iconId goes straight to getDrawable.
        backIcon.setImageDrawable(activity.getResources().getDrawable(iconId));
    }
    
    public void setTitle(String text)
    {
        if (PatchProxy.proxy(new Object[] { text }, this, changeQuickRedirect, false, 32559, new Class[] { String.class }, Void.TYPE).isSupported) return;

        titleView.setText(text);
    }
    
    public void setArrowIcon(ImageView imageView){
    	// Only the stored reference changes; the new view is not added to any layout, and later
    	// setArrowVisible calls act on it.
    	this.arrowIcon = imageView;
    }
    
    public void setArrowVisible(boolean visible){
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 32564, new Class[]{boolean.class}, Void.TYPE).isSupported) return;

        // Hiding uses GONE, so the arrow also gives up its space in the layout.
        if(visible){
        	arrowIcon.setVisibility(View.VISIBLE);
        }else{
        	arrowIcon.setVisibility(View.GONE);
        }
    }
}
