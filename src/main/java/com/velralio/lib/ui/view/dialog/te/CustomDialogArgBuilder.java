/*
 * Plain holder of everything a custom dialog shows: title and info with their colours, an optional
 * bitmap, a list of buttons, a close flag, and a two-button layout with per-button text, colours,
 * visibility and click listeners. It has no behaviour, and callers write and read its fields
 * directly. The size, gravity and cancel fields mirror BaseDialogBuilder and start from the
 * TEDialogConfig values, except the two cancel flags. Those start false, while the config defaults
 * are true.
 */
package com.velralio.lib.ui.view.dialog.te;

import android.graphics.Bitmap;

import androidx.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装了自定义按钮的配置
 */
public class CustomDialogArgBuilder {

    /**标题文本*/
    public CharSequence title;

    /**标题文本颜色 */
    @ColorInt public int titleColor;

    /**提示信息*/
    public CharSequence info;

    /**提示信息文本颜色 */
    @ColorInt public int infoColor;

    /**图片，Bitmap格式*/
    public Bitmap image;

    /**底部所有按钮*/
    public List<CusDialogButton> buttons = new ArrayList<>();

    /**是否显示关闭按钮*/
    public boolean showCloseButton;

    /*-----------------------------只有两个按钮的逻辑----------------------------*/

    /**第一个按钮文本*/
    public CharSequence firstButtonText;

    /**第一个按钮文本色彩 */
    @ColorInt public int firstButtonColor;

    /**第二个按钮文本*/
    public CharSequence secondButtonText;

    /**第二个按钮文本色彩 */
    @ColorInt public int secondButtonColor;
    /**第一个按钮文字色彩 */
    @ColorInt public int firstButtonTextColor;
    /**第二个按钮文字色彩 */
    @ColorInt public int secondButtonTextColor;
    /**是否显示第一个按钮 */
    public boolean showFirstButton;
    /**是否显示第二个按钮 */
    public boolean showSecondButton;

    /*----------------------------------点击事件监听器-------------------------------*/
    public TELongDialogInterface.OnClickListener firstClickListener;
    public TELongDialogInterface.OnClickListener secondClickListener;

    /**
     * 备份属性，参见 {@link BaseDialogBuilder}
     */
    public boolean cancelable = false;
    public boolean canceledOnTouchOutside = false;
    /**
     * A caller who never sets gravity gets the config default, Gravity.CENTER.
     */
    public int gravity = TEDialogConfig.DEFAULT_GRAVITY;
    public float widthPercent = TEDialogConfig.DEFAULT_WIDTH_PERCENT;
    /**
     * The default of 0 lies outside (0, 1]. TELongBaseDialogFragment.onStart treats such a value
     * as wrap content rather than a fixed height.
     */
    public float heightPercent = TEDialogConfig.DEFAULT_HEIGHT_PERCENT;
    public float maxHeightPercent = TEDialogConfig.DEFAULT_MAX_HEIGHT_PERCENT;

    /**
     * true:title与Info之间添加分割线
     */
    public boolean showTitleDivider;

    /**
     * true:Info与Buttons之间添加分割线
     */
    public boolean showBottomDivider;
}
