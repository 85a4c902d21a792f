package com.qualerel.android.module.fendarel.entity.resbody;

import java.util.List;

/**
 * @Description 爆款旅游
 *
 */
public class ExplosiveTodayResBody {

	public ResponseBody response;

	/**
	 * The nested classes here are static, so each can be created without an outer response object.
	 */
	static public class HeaderBody {
		public String rspType;
		public String rspCode;
		public String rspDesc;
		public String rspTime;
	}
	static public class ExplosiveTodayBody {
		/**
		 * Periodid and PeriodNo are separate int fields; keep both spellings exactly as they are.
		 */
		public int Periodid;
		public int Stock;
		/**
		 * Separators differ: channel ids use commas, while the province and city lists below use
		 * semicolons.
		 */
		public String ChannelIds;// 产品显示的业务类型id列表: 以逗号分隔
		public String DepartureCitySet;// 产品离开城市集合
		public String DistinctIds;// 城市所属区域id
		public String DistinctNames;// 城市所属区域名字
		public int DomesticTripResType;// 产品类型
		public String ProvcieIds;// 目的城市的省份id,分号分隔
		public String ProviceNames;// 目的城市的省份name,分号分隔
		public String CityIds;// 目的城市id,分号分隔
		public String CityNames;// 目的城市name,分号分隔
		public String TCPrice;// 同程价格
		public String OrgPrice;// 原价格
		public String ActualPrice;// 实际价格
		public int SalesCount;// 销售数量
		public int PeriodNo;// 期数列表
		public String MultipleTravelTimes;// 多行程时间列表
		public int PricePlotId;// 价格策略编号
		/**
		 * Deposit and the exclusive fee are doubles, while the three prices above are strings.
		 */
		public double Deposit;// 定金
		public String PILocalTime;// 计调对应的时间
		public String PIAddedTime;// 项目添加时间
		public boolean IsOnMaster;// 类目/团队
		public int PISorting;// 项目的排序
		public String PIRedirectUrl;// 项目重定向url
		public String PILabel;// 项目标签
		public int PIFactor;// 项目特征值
		public String ImgUrl;// 项目图片
		public String PIArea;// 项目区域：目的地名称
		public String PIFinishTime;// 项目完成时间（结束时间）
		public String PIBeginTime;// 项目开始时间
		public String PIProductNum;// 项目编号：productId
		public int PIProjectId;// 项目id
		public String PIProductDetail;// 项目产品详细
		public String PIDesc;// 项目描述
		public int PIId;// 项目的ID
		public String PITitle;// 项目的标题
		public String PITitleImgUrl;// 项目的 标题图片 地址
		public String PIShelfTime;// 项目的上架时间
		public String PIEndTime;// 项目的终止时间
		public double PITMPrice;// 项目的同程专享费
		public int PITopicId;// 项目的主题Id
		public int PITimeSections;// 项目的时间段
		public int PIRelatedId;// 项目的相关编号
		public String PIMultipleAreas;// 项目的多目的地产品
		public int PIRemindLimit;// 项目的提醒数量
		public int PICategory;// 项目的类目
		public String TimeNow;
		public String BeginSite;// 文案的起飞城市
		public String EndSite;// 文案的结束城市
		public String SellPoint;//文案的卖点
		public int CityLevel;// 城市等级
		public int SaleType;//产品销售类型：1 定金预定; 2 订单预定; 3 OF成人抢购; 4 OF儿童抢购
		public String ExplicitTitle; // 文案标题
		public String ExplicitImgUrl; // 文案大图
		public String ExplicitImgUrlExt; // 文案图片
	}

	static public class ResponseBody {
		public HeaderBody header;
		public List<ExplosiveTodayBody> body;
	}

}
