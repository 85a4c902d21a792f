/*
 * Binds an action bar layout whose centre holds a search box, alongside a back icon, a title and
 * two menu items, on top of TCActionbarView. initViews wraps the edit layout in an
 * EditTextWithDelete helper and styles its EditText as a one-line search field with a leading
 * icon. It then colours the bar and lets the base class apply immersion. Text, hint, listeners and
 * clearing all go through that helper or its EditText. Constructors call initViews, so the layout
 * must exist before construction, and a tap on the back icon triggers the activity's back press.
 */
package com.qualerel.android.widget.tcactionbar;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.core.R;
import com.qualerel.android.widget.helper.EditTextWithDelete;
import com.qualerel.utils.ui.DimenUtils;

/**
 * <b>功能说明:</b> 操作栏相关及扩展功能类
 * */
@NBSInstrumented
public class TCActionbarWithEditTextView extends TCActionbarView implements View.OnClickListener
{
    /**
     * Static hook read by each PatchProxy.proxy call in this class; when a call reports
     * isSupported, the method returns early, or returns the supplied result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Given in dp; initViews converts it to pixels for this activity and applies it as the edit
     * text's left padding.
     */
    private static final int searchPaddingDp = 10;//输入框内文字与图标间距
    private static final int searchHeightDp = 29;
    /**
     * These three resources are applied once in initViews: the helper's container background, the
     * leading search icon and the hint colour.
     */
    private static final int searchBackgroundRes  = R.drawable.bg_search_common_gray;
    private static final int searchIconRes  = R.drawable.icon_home_search;
    private static final int searchHintColorRes  = R.color.home_search_hint;
    
    /** 返回图标 */
    private ImageView backIcon;
    private ImageView arrowIcon;
    private TextView titleView;
    private RelativeLayout editLayout;
    private EditText editText;
    /**
     * Taken from the helper in initViews rather than looked up by id.
     */
    private ImageButton clearButton;//关闭编辑按钮
    private ActionbarMenuItemView leftMenuItem;
    private ActionbarMenuItemView rightMenuItem;
    private LinearLayout container;
    /**
     * Owns the search box's EditText and delete button; it is created in initViews around
     * editLayout, and the text, listener and clearing methods delegate to it.
     */
    private EditTextWithDelete editTextWithDelete;
    
    public TextView getTitleView()
    {
        return titleView;
    }

    /**
     * Looks views up in the activity's content view; the layout must already contain
     * img_actionbar_back and rl_edit, or initViews fails on the first dereference.
     */
    public TCActionbarWithEditTextView(Activity activity)
    {
        super(activity);
        initViews(activity.findViewById(android.R.id.content));
    }
    
    public TCActionbarWithEditTextView(Activity activity, boolean isNeedImmersion, boolean isLightMode)
    {
        super(activity, isNeedImmersion, isLightMode);
        initViews(activity.findViewById(android.R.id.content));
    }

    public TCActionbarWithEditTextView(Activity activity, View containerView)
    {
        super(activity);
        initViews(containerView);
    }
    
    /**
     * The flags go to the base constructor before initViews, which reads them through
     * setBackgroundColor2 and the base initViews.
     */
    public TCActionbarWithEditTextView(Activity activity, View containerView, boolean isNeedImmersion,
            boolean isLightMode)
    {
        super(activity, isNeedImmersion, isLightMode);
        initViews(containerView);
    }
    
    public void setTitle(String text)
    {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 32583, new Class[]{String.class}, Void.TYPE).isSupported) return;

        titleView.setText(text);
    }

    public void setEditTextBackground(int resId){
        if (PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 32573, new Class[]{int.class}, Void.TYPE).isSupported) return;

        // Goes through getEditText, so it reaches the helper's EditText; resId must be a drawable
        // resource.
        getEditText().setBackgroundDrawable(activity.getResources().getDrawable(resId));
    }
    
    public void setHint(String text)
    {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 32581, new Class[]{String.class}, Void.TYPE).isSupported) return;

        editText.setHint(text);
    }

    public String getText()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32586, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Converts the editable content to a String; an empty box yields an empty string.
        return editText.getText().toString();
    }

    /**
     * 设置输入框变化监听
     */
    public void setOnEditTextChangeListener(EditTextWithDelete.OnEditTextChangeListener onEditTextChangeListener) {
        if (PatchProxy.proxy(new Object[]{onEditTextChangeListener}, this, changeQuickRedirect, false, 32578, new Class[]{EditTextWithDelete.OnEditTextChangeListener.class}, Void.TYPE).isSupported) return;

        // Stored on the helper, which does the text watching; this class keeps no copy of the
        // listener.
        editTextWithDelete.setChangeListener(onEditTextChangeListener);
    }

    /**
     * 设置输入框删除文字监听
     */
    public void setOnTextDeleteListener(EditTextWithDelete.OnTextDeleteListener textDeleteListener) {
        if (PatchProxy.proxy(new Object[]{textDeleteListener}, this, changeQuickRedirect, false, 32580, new Class[]{EditTextWithDelete.OnTextDeleteListener.class}, Void.TYPE).isSupported) return;

        // getTextDeleteListener later reads this listener back from the helper.
        editTextWithDelete.setDeleteListener(textDeleteListener);
    }

    /**
     * 搜索框内容清空
     */
    public void clearSearch() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32587, new Class[]{}, Void.TYPE).isSupported) return;

        editTextWithDelete.hideContainer();
    }

    /**
     * 清除编辑框文字
     */
    public void clearText() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32588, new Class[]{}, Void.TYPE).isSupported) return;

        editTextWithDelete.showContainer();
    }

    /**
     * 标题是否可见
     */
    public void setTitleVisible(boolean visible){
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 32584, new Class[]{boolean.class}, Void.TYPE).isSupported) return;

        // Uses GONE rather than INVISIBLE, so a hidden title frees its space for the other bar
        // items.
        if (visible) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * 编辑框是否可见
     */
    public void setEditLayoutVisible(boolean visible){
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 32585, new Class[]{boolean.class}, Void.TYPE).isSupported) return;

        // Toggles the whole rl_edit layout with GONE, so a hidden box also frees its space.
        if (visible) {
            editLayout.setVisibility(View.VISIBLE);
        } else {
            editLayout.setVisibility(View.GONE);
        }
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
     * Same object as getRightMenuItem, since this bar has only two menu items.
     */
    @Override
    public ActionbarMenuItemView getLastMenuItem()
    {
        return rightMenuItem;
    }

    @Override
    public void initViews(View content)
    {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 32574, new Class[]{View.class}, Void.TYPE).isSupported) return;

        // This variant's back icon uses the id img_actionbar_back, not img_actionbar_icon as in
        // the selected-view bar.
        backIcon = (ImageView) content.findViewById(R.id.img_actionbar_back);
        arrowIcon = (ImageView)content.findViewById(R.id.img_actionbar_sanjiao);
        titleView = (TextView)content.findViewById(R.id.tv_actionbar_title);
        backIcon.setOnClickListener(this);
        editLayout = (RelativeLayout) content.findViewById(R.id.rl_edit);
        // The helper must exist before the EditText and delete button are read from it below.
        editTextWithDelete = new EditTextWithDelete(editLayout);
        // Bound before setBackgroundColor2 and super.initViews, which both go through
        // getContainer.
        container = (LinearLayout) content.findViewById(R.id.ll_actionbar);

        //文本输入框及背景设置
        editText = editTextWithDelete.getEditText();
        clearButton = editTextWithDelete.getDeleteButton();
        // Kept to one line, with an ellipsis at the end for text that does not fit.
        editText.setSingleLine(true);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.setEllipsize(TextUtils.TruncateAt.END);
        editTextWithDelete.setContainerBackground(searchBackgroundRes);
        // The dp constant is turned into pixels for this activity and applied on the left only,
        // moving the icon and text in from the background's edge.
        int padding = DimenUtils.dpToPx(activity,searchPaddingDp);
        editText.setPadding(padding,0,0,0);
        Drawable searchIcon = activity.getResources().getDrawable(searchIconRes);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the icon is first
        // sized to its minimum width and height.
        searchIcon.setBounds(0, 0, searchIcon.getMinimumWidth(), searchIcon.getMinimumHeight());
        editText.setCompoundDrawables(searchIcon, null, null, null);
        editText.setHintTextColor(activity.getResources().getColor(searchHintColorRes));

        // These items use the ids menu_item1 and menu_item2, and they keep their layout state
        // until a setter makes them visible.
        leftMenuItem = (ActionbarMenuItemView) content.findViewById(R.id.menu_item1);
        rightMenuItem = (ActionbarMenuItemView) content.findViewById(R.id.menu_item2);
        setBackgroundColor2(defaultBackgroundColor);
        super.initViews(content);
    }

    public void setBackIcon(int iconBackId)
    {
        if (PatchProxy.proxy(new Object[]{iconBackId}, this, changeQuickRedirect, false, 32582, new Class[]{int.class}, Void.TYPE).isSupported) return;
        
        // Zero selects the base class's default back drawable; any other value goes straight to
        // getDrawable.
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
        if (PatchProxy.proxy(new Object[]{leftActionBarInfo, rightActionBarInfo}, this, changeQuickRedirect, false, 32576, new Class[]{TCActionBarInfo.class, TCActionBarInfo.class}, Void.TYPE).isSupported) return;

        // Both infos are required; if either is null, both items stay unchanged.
        if (leftActionBarInfo == null || rightActionBarInfo == null)
        {
            return;
        }
        leftMenuItem.setMenuItemInfo(leftActionBarInfo);
        leftMenuItem.setVisibility(View.VISIBLE);
        rightMenuItem.setMenuItemInfo(rightActionBarInfo);
        rightMenuItem.setVisibility(View.VISIBLE);
    }

    public void setRightMenuItemInfo(final TCActionBarInfo actionbarInfo)
    {
        if (PatchProxy.proxy(new Object[]{actionbarInfo}, this, changeQuickRedirect, false, 32575, new Class[]{TCActionBarInfo.class}, Void.TYPE).isSupported) return;

        // A null info is ignored; the item is never hidden here.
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
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32577, new Class[]{View.class}, Void.TYPE).isSupported)
        {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Only backIcon has this listener in this class, so this comparison picks out the back
        // tap.
        if (v == backIcon)
        {
            activity.onBackPressed();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public ImageButton getClearButton() {
        return clearButton;
    }

    public EditTextWithDelete getEditTextWithDelete() {
        return editTextWithDelete;
    }

    public EditText getEditText(){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32572, new Class[]{}, EditText.class);
        if (result.isSupported) {
            return (EditText) result.result;
        }
        // Read from the helper on each call rather than from the editText field.
        return editTextWithDelete.getEditText();
    }

    public EditTextWithDelete.OnTextDeleteListener getTextDeleteListener() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32579, new Class[]{}, EditTextWithDelete.OnTextDeleteListener.class);
        if (result.isSupported) {
            return (EditTextWithDelete.OnTextDeleteListener) result.result;
        }
        // Returns whatever delete listener the helper currently holds, such as one set through
        // setOnTextDeleteListener.
        return editTextWithDelete.getDeleteListener();
    }
}
