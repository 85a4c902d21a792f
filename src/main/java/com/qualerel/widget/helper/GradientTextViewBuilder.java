/*
 * Builds a small TextView with a shaped background by pairing one TextView with a
 * GradientDrawableBuilder. The TextView is created in the constructor with a default text size and
 * padding, and the drawable builder collects all background settings. Text setters change the
 * TextView at once, while every background, corner and stroke setter only forwards to the drawable
 * builder. build() then installs the drawable that builder produces and hands back the same
 * TextView. Each setter returns this so calls chain, and each public method first offers the call
 * to the redirect held in changeQuickRedirect, skipping its own body when that redirect reports it
 * handled the call.
 */
package com.qualerel.widget.helper;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.widget.R;

/**
 * GradientTextViewBuilder
 * 构建带渐变背景的TextView
 */
public class GradientTextViewBuilder {

    /**
     * Shared by every instance; when it holds a redirect that PatchProxy.proxy reports as
     * supported, the methods below return that redirect's result instead of running their own
     * code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public GradientTextViewBuilder(Context context) {
        this.context = context;
        textView = new TextView(context);
        drawableBuilder = new GradientDrawableBuilder(context);
        // getDimension already yields pixels, so the size is set in PX units to avoid scaling it a
        // second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(R.dimen.tcw__text_size_small));
        // Sets 3dp left and right and 2dp top and bottom, each converted to pixels for the current
        // screen density.
        textView.setPadding(DimenUtils.dpToPx(context, 3.0F), DimenUtils.dpToPx(context, 2.0F), DimenUtils.dpToPx(context, 3.0F), DimenUtils.dpToPx(context, 2.0F));
    }

    /**
     * 获取 TextView
     * @return TextView
     */
    public TextView build() {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,38375,new Class[]{},TextView.class);
        if(patchProxyResult.isSupported){
            return (TextView)patchProxyResult.result;
        }
        // Installs whatever drawableBuilder.build() returns at this moment, and every call returns
        // the same TextView instance, so background setters used after build() need another
        // build() before they reach the view.
        textView.setBackgroundDrawable(drawableBuilder.build());
        return textView;
    }

    /**
     * 设置背景透明度
     * @param value 透明度
     * @return GradientTextViewBuilder
     */
    public GradientTextViewBuilder setBackgroundAlpha(int value) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{new Integer(value)},this,changeQuickRedirect,false,38370,new Class[]{int.class},GradientTextViewBuilder.class);
        if(patchProxyResult.isSupported){
            return (GradientTextViewBuilder)patchProxyResult.result;
        }
        // Only stored in the drawable builder; the text and its color are not affected.
        drawableBuilder.setBackgroundAlpha(value);
        return this;
    }

    /**
     * 设置背景颜色
     * @param color 颜色值
     * @return GradientTextViewBuilder
     */
    public GradientTextViewBuilder setBackgroundColor(int color) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{new Integer(color)},this,changeQuickRedirect,false,38371,new Class[]{int.class},GradientTextViewBuilder.class);
        if(patchProxyResult.isSupported){
            return (GradientTextViewBuilder)patchProxyResult.result;
        }
        drawableBuilder.setBackgroundColor(color);
        return this;
    }

    /**
     * 设置背景颜色
     * @param colorString HEX颜色代码
     * @return GradientTextViewBuilder
     */
    public GradientTextViewBuilder setBackgroundColorString(String colorString) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{colorString},this,changeQuickRedirect,false,38372,new Class[]{String.class},GradientTextViewBuilder.class);
        if(patchProxyResult.isSupported){
            return (GradientTextViewBuilder)patchProxyResult.result;
        }
        // The string is handed on unchanged, so how it is parsed and what happens on a bad value
        // is decided by the drawable builder.
        drawableBuilder.setBackgroundColorString(colorString);
        return this;
    }

    /**
     * 设置背景圆角
     * @param radius 圆角像素值
     * @return GradientTextViewBuilder
     */
    public GradientTextViewBuilder setCornerRadius(float radius) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{new Float(radius)},this,changeQuickRedirect,false,38373,new Class[]{float.class},GradientTextViewBuilder.class);
        if(patchProxyResult.isSupported){
            return (GradientTextViewBuilder)patchProxyResult.result;
        }
        drawableBuilder.setCornerRadius(radius);
        return this;
    }

    /**
     * 设置描边粗细和颜色
     * @param width 宽度像素值
     * @param colorStr 颜色HEX值
     * @return GradientTextViewBuilder
     */
    public GradientTextViewBuilder setStroke(int width, String colorStr) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{new Integer(width),colorStr},this,changeQuickRedirect,false,38367,new Class[]{int.class,String.class},GradientTextViewBuilder.class);
        if(patchProxyResult.isSupported){
            return (GradientTextViewBuilder)patchProxyResult.result;
        }
        // Sends width and color to the drawable builder together in one call, rather than through
        // setStrokeWidth and setStrokeColorString separately.
        drawableBuilder.setStroke(width, colorStr);
        return this;
    }

    /**
     * 设置背景颜色
     * @param id 颜色ID
     * @return GradientTextViewBuilder
     */
    public GradientTextViewBuilder setBackgroundColorRes(int id) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{new Integer(id)},this,changeQuickRedirect,false,38365,new Class[]{int.class},GradientTextViewBuilder.class);
        if(patchProxyResult.isSupported){
            return (GradientTextViewBuilder)patchProxyResult.result;
        }
        drawableBuilder.setBackgroundColorRes(id);
        return this;
    }

    /**
     * 设置描边颜色
     * @param colorString 颜色HEX值
     * @return GradientTextViewBuilder
     */
    public GradientTextViewBuilder setStrokeColorString(String colorString) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{colorString},this,changeQuickRedirect,false,38364,new Class[]{String.class},GradientTextViewBuilder.class);
        if(patchProxyResult.isSupported){
            return (GradientTextViewBuilder)patchProxyResult.result;
        }
        drawableBuilder.setStrokeColorString(colorString);
        return this;
    }

    /**
     * 设置描边粗细
     * @param width 宽度像素值
     * @return GradientTextViewBuilder
     */
    public GradientTextViewBuilder setStrokeWidth(int width) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{new Integer(width)},this,changeQuickRedirect,false,38366,new Class[]{int.class},GradientTextViewBuilder.class);
        if(patchProxyResult.isSupported){
            return (GradientTextViewBuilder)patchProxyResult.result;
        }
        drawableBuilder.setStrokeWidth(width);
        return this;
    }

    /**
     * 设置文字
     * @param text 文字
     * @return GradientTextViewBuilder
     */
    public GradientTextViewBuilder setText(String text) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{text},this,changeQuickRedirect,false,38374,new Class[]{String.class},GradientTextViewBuilder.class);
        if(patchProxyResult.isSupported){
            return (GradientTextViewBuilder)patchProxyResult.result;
        }
        // Unlike the background setters, text goes straight to the TextView and shows without
        // another build() call.
        textView.setText(text);
        return this;
    }

    /**
     * 设置字体颜色
     * @param colorId 颜色ID
     * @return GradientTextViewBuilder
     */
    public GradientTextViewBuilder setTextColorRes(int colorId) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{new Integer(colorId)},this,changeQuickRedirect,false,38368,new Class[]{int.class},GradientTextViewBuilder.class);
        if(patchProxyResult.isSupported){
            return (GradientTextViewBuilder)patchProxyResult.result;
        }
        // The id is resolved against the builder's context; an id that names no color makes
        // getColor throw Resources.NotFoundException.
        textView.setTextColor(context.getResources().getColor(colorId));
        return this;
    }

    /**
     * 设置字体颜色
     * @param color HEX颜色代码
     * @return GradientTextViewBuilder
     */
    public GradientTextViewBuilder setTextColorString(String color) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{color},this,changeQuickRedirect,false,38369,new Class[]{String.class},GradientTextViewBuilder.class);
        if(patchProxyResult.isSupported){
            return (GradientTextViewBuilder)patchProxyResult.result;
        }
        // Any parse failure is swallowed and leaves the previous text color in place; a null
        // argument becomes "#null" and is ignored the same way.
        try {
            // The caller passes the value without the leading hash: "FF3300" becomes "#FF3300" and
            // parses, while "#FF3300" becomes "##FF3300" and is rejected.
            int textColor = Color.parseColor("#" + color);
            textView.setTextColor(textColor);
        } catch (Exception e) {
        }
        return this;
    }

    /**
     * 设置字体大小
     * @param px 大小
     * @return GradientTextViewBuilder
     */
    public GradientTextViewBuilder setTextSizePx(float px) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{new Float(px)},this,changeQuickRedirect,false,38363,new Class[]{float.class},GradientTextViewBuilder.class);
        if(patchProxyResult.isSupported){
            return (GradientTextViewBuilder)patchProxyResult.result;
        }
        // The value is used as raw pixels, so the same number looks smaller on denser screens.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        return this;
    }

    /**
     * 设置字体大小
     * @param dimenID 尺寸ID
     * @return GradientTextViewBuilder
     */
    public GradientTextViewBuilder setTextSizeRes(int dimenID) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{new Integer(dimenID)},this,changeQuickRedirect,false,38362,new Class[]{int.class},GradientTextViewBuilder.class);
        if(patchProxyResult.isSupported){
            return (GradientTextViewBuilder)patchProxyResult.result;
        }
        // Resolves the dimension to pixels with the context's display metrics, replacing the
        // default size set in the constructor.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(dimenID));
        return this;
    }

    /**
     * Used to resolve color and dimension resources in the constructor and in the resource-based
     * setters.
     */
    private Context context;
    /**
     * Created once in the constructor and returned by every build() call.
     */
    private TextView textView;
    /**
     * Holds all background, corner and stroke settings until build() applies them to the TextView.
     */
    private GradientDrawableBuilder drawableBuilder;
}
