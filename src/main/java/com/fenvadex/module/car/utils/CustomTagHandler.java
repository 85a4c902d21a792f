package com.fenvadex.module.car.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Styles the text of {@code <fontStyle style="color:#F25353;font-size:16px">} tags (the task text's
 * span tags, renamed so that Html hands them here): the colour and the size (in dp) of the style;
 * without a colour the text keeps the view's own.
 */
public class CustomTagHandler implements Html.TagHandler {
    private static final String TAG_NAME = "fontStyle";

    private final Context mContext;
    private final ColorStateList mDefaultColors;
    private final Deque<Object[]> mOpenTags = new ArrayDeque<>();

    public CustomTagHandler(Context context, ColorStateList defaultColors) {
        mContext = context;
        mDefaultColors = defaultColors;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!TAG_NAME.equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            mOpenTags.push(new Object[]{output.length(), attribute(xmlReader, "style")});
            return;
        }
        Object[] open = mOpenTags.poll();
        if (open == null) {
            return;
        }
        int start = (Integer) open[0];
        int end = output.length();
        if (start >= end) {
            return;
        }
        Integer color = null;
        Integer sizeDp = null;
        String style = (String) open[1];
        if (style != null) {
            for (String item : style.split(";")) {
                String[] pair = item.split(":", 2);
                if (pair.length < 2) {
                    continue;
                }
                String key = pair[0].trim();
                String value = pair[1].trim();
                try {
                    if ("color".equalsIgnoreCase(key)) {
                        color = Color.parseColor(value);
                    } else if ("font-size".equalsIgnoreCase(key)) {
                        sizeDp = Math.round(Float.parseFloat(value.replaceAll("[^0-9.]", "")));
                    }
                } catch (IllegalArgumentException ignored) {
                    // A value that can't be read leaves that part of the style out.
                }
            }
        }
        if (color == null && mDefaultColors != null) {
            color = mDefaultColors.getDefaultColor();
        }
        if (color != null) {
            output.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (sizeDp != null) {
            output.setSpan(new AbsoluteSizeSpan(sizeDp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Html gives a custom tag no attributes: they are read from the element that the parser is opening.
     */
    private static String attribute(XMLReader xmlReader, String name) {
        try {
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            if (element == null) {
                return null;
            }
            Attributes attributes = (Attributes) element.getClass().getMethod("atts").invoke(element);
            return attributes == null ? null : attributes.getValue(name);
        } catch (Exception e) {
            return null;
        }
    }
}
