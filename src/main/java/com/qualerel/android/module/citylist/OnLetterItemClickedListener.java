/*
 * Callback handed to city list row items, taking a pinyin string and a city name.
 */
package com.qualerel.android.module.citylist;

public interface OnLetterItemClickedListener {
    void onClicked(String pinyin, String cityName);
}
