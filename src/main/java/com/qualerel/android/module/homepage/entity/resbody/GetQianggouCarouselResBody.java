/*
 * Response with a big title and an item list that reuses the home layout's HomeItemInfo type.
 */
package com.qualerel.android.module.homepage.entity.resbody;

import java.util.ArrayList;

public class GetQianggouCarouselResBody {
    public ArrayList<HomeLayoutResBody.HomeItemInfo> itemList;
    public String bigTitleText; // 大标题
}
