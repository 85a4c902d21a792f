package com.fenvadex.module.hotel.activity.hotellist.components;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the text objects that SpannableHelper joins into one spannable text.
 */
public class HotelTextObjectCreator {

    /**
     * One text object for each non-empty text, in key order.
     */
    public static List<SpannableHelper.TextObject> createTextObjects(SparseArray<String> texts) {
        List<SpannableHelper.TextObject> objects = new ArrayList<>();
        if (texts == null) {
            return objects;
        }
        for (int i = 0; i < texts.size(); i++) {
            String text = texts.valueAt(i);
            if (!TextUtils.isEmpty(text)) {
                objects.add(new SpannableHelper.TextObjectBuilder(text).build());
            }
        }
        return objects;
    }

    /**
     * Two texts in a row, each in its own colour, both of the size (dp) and weight given.
     */
    public static List<SpannableHelper.TextObject> createTextObjects(String first, String second, int firstColor, int secondColor, int textSizeDp, boolean bold) {
        List<SpannableHelper.TextObject> objects = new ArrayList<>();
        objects.add(createOneStrText(first, firstColor, textSizeDp, bold));
        objects.add(createOneStrText(second, secondColor, textSizeDp, bold));
        return objects;
    }

    /** One text in the colour, size (dp) and weight given. */
    public static SpannableHelper.TextObject createOneStrText(String text, int color, int textSizeDp, boolean bold) {
        return new SpannableHelper.TextObjectBuilder(text).setTextColor(color)
                .setTextSize(com.fenvadex.module.hotel.utils.HotelUtils.dp2px(textSizeDp)).setBold(bold).build();
    }

    /**
     * The text followed by the icon.
     */
    public static List<SpannableHelper.TextObject> createIconText(String text, Drawable icon) {
        List<SpannableHelper.TextObject> objects = new ArrayList<>();
        objects.add(new SpannableHelper.TextObjectBuilder(text).setIcon(icon)
                .setIconPosition(SpannableHelper.IconPosition.END).build());
        return objects;
    }

    /** One text object for each part of the answer's text. */
    public static List<SpannableHelper.TextObject> fromCommonText(com.fenvadex.module.hotel.entity.CommonText commonText) {
        List<SpannableHelper.TextObject> objects = new ArrayList<>();
        if (commonText == null || commonText.items == null) {
            return objects;
        }
        for (com.fenvadex.module.hotel.entity.CommonText.CommonTextItem item : commonText.items) {
            if (item != null && !TextUtils.isEmpty(item.text)) {
                objects.add(new SpannableHelper.TextObjectBuilder(item.text).build());
            }
        }
        return objects;
    }

    /** An instalment's price: the amount of each instalment in bold, then the count. */
    public static List<SpannableHelper.TextObject> createInstalmentObjects(android.content.Context context, String amount, String unit, String count) {
        List<SpannableHelper.TextObject> objects = new ArrayList<>();
        objects.add(new SpannableHelper.TextObjectBuilder(amount).setBold(true).build());
        if (!TextUtils.isEmpty(unit)) {
            objects.add(new SpannableHelper.TextObjectBuilder(unit).build());
        }
        objects.add(new SpannableHelper.TextObjectBuilder(count).build());
        return objects;
    }
}
