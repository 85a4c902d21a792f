/*
 * Plain argument holder for a custom dialog: public fields with defaults that callers fill in
 * directly before handing the object over. Without changes it describes a centered dialog that
 * cannot be cancelled, 80% of the screen width, with no fixed height and a maximum of 60% of the
 * screen height.
 */
package com.velralio.android.hotelproxy.view.dialog;

import android.graphics.Bitmap;
import android.view.Gravity;

import androidx.annotation.ColorInt;

import com.velralio.android.hotelproxy.common.interfaces.TELongDialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置构造类，用于传递各类属性参数。
 *
 */
public class CustomDialogArgBuilder {

    public Bitmap bitmap;                    // 头部图片
    public CharSequence title;               // 标题
    public CharSequence info;                // 信息
    public CharSequence firstText;           // 确定操作文字
    public CharSequence secondText;          // 取消操作文字
    public boolean cancelable = false;                 // 是否可以被取消
    public boolean touchOutside = false;     // 点击周边是否可以被取消
    public TELongDialogInterface.OnClickListener firstListener;   // 确定操作监听
    public TELongDialogInterface.OnClickListener secondListener;   // 取消操作监听
    public int gravity = Gravity.CENTER;                 // 展示Gravity方向
    public float widthParam = 0.8f;                    // 宽度占屏幕宽度的百分比
    public float heightParam = 0.0f;                   // 高度占屏幕高度的百分比
    public float maxHeightParam = 0.6f;                // 最大高度占屏幕高度的百分比
    /**
     * Starts as an empty list, not null, so callers can add buttons without creating a list first.
     */
    public List<CusDialogButton> buttons = new ArrayList<>(); // 按钮列表
    public boolean showClose;//是否显示头像关闭按钮
    public boolean showFirstBtn;//是否显示第一个按钮
    public boolean showSecondBtn;//是否显示第二个按钮
    public @ColorInt
    int firstColor;        // 第一个按钮颜色
    public @ColorInt
    int secondColor;       // 第二个按钮颜色
    public @ColorInt
    int firstTextColor;    // 第一个按钮字体颜色
    public @ColorInt
    int secondTextColor;   // 第二个按钮字体颜色
}
