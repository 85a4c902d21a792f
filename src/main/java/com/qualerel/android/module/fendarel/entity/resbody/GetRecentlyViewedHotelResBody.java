/*
 * Holds one entry's link, titles, data type and label strings; the label list starts as null.
 */
package com.qualerel.android.module.fendarel.entity.resbody;

import java.util.ArrayList;

/**
 * @Description GetRecentlyViewedHotelResBody
 *
 */
public class GetRecentlyViewedHotelResBody {
	public String jumpUrl;
	public String title;
	public String subTitle;
	public String dataType;
	public ArrayList<String> label;
}
