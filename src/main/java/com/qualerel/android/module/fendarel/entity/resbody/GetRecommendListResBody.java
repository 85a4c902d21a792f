/*
 * Groups recommendations into three RecommendInfoBody lists: flight or train, hotel, and scenery.
 * Only hotel and scenery get a "more" link.
 */
package com.qualerel.android.module.fendarel.entity.resbody;

import java.util.ArrayList;

/**
 * @Description GetRecommendListResBody
 *
 */
public class GetRecommendListResBody {

	/**
	 * One shared shape for every recommended item; because it is non-static, constructing one
	 * needs an enclosing instance.
	 */
	public class RecommendInfoBody {
		public String icon;
		public String title;
		public String comment;
		public String satisfaction;
		public String eventStr;
		public String amount;
		public String thirdTag;
		public String firstTag;
		public String secondTag;
		public String jumpUrl;
		public String projectTag;
		public String firstDesc;
	}

	public ArrayList<RecommendInfoBody> flightOrTrainInfo = new ArrayList<>();// 推荐机票车票
	public String getMoreHotelUrl;// 更多酒店Url
	public ArrayList<RecommendInfoBody> hotelInfo = new ArrayList<>();// 推荐酒店
	public String getMoreSceneryUrl;// 更多门票Url
	public ArrayList<RecommendInfoBody> sceneryInfo = new ArrayList<>();// 推荐门票

}
