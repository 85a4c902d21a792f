/*
 * Lists AirLine records, each with start and end city codes and names, a price and a jump link,
 * plus one moreUrl for the whole list.
 */
package com.qualerel.android.module.fendarel.entity.resbody;

import java.util.ArrayList;

/**
 * @Description GetGuessAirLineResBody
 *
 */
public class GetGuessAirLineResBody {
	public ArrayList<AirLine> records;
	public String moreUrl;

	/**
	 * This is a non-static inner class, so creating one needs an enclosing GetGuessAirLineResBody
	 * instance.
	 */
	public class AirLine {
		public String startCityCode;
		public String startCityName;
		public String endCityCode;
		public String endCityName;
		public String subTitle;
		public String price;
		public String jumpUrl;
	}
}
