/*
 * Holds one custom tag's name, text color and background color.
 */
package com.qualerel.android.widget.template.tag;

/**
 * 景点Cell自定义Tag数据
 *
 */
public class SceneryCellTagObj {
    public String tagName;
    public String bgColor;
    public String tagColor;

    /**
     * The first argument is stored as tagColor, not tagName.
     */
    public SceneryCellTagObj(String color, String tagName, String bgColor) {
        this.tagColor = color;
        this.tagName = tagName;
        this.bgColor = bgColor;
    }
}
