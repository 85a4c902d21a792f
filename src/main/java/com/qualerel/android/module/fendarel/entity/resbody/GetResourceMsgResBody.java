/*
 * Wraps a header and a list of ProgressRateBody entries, each holding counts, a percent and ids.
 */
package com.qualerel.android.module.fendarel.entity.resbody;

import java.util.List;

/**
 * 资源位获取
 *
 */
public class GetResourceMsgResBody {
	public ResponseBody response;

	public class HeaderBody {
		public String rspType;
		public String rspCode;
		public String rspDesc;
		public String rspTime;
	}

	public class ProgressRateBody {
		public int Percent;
		public int LineId;
		public String FishTime;
		public int ProductId;
		public double TotalCount;
		public int FocusCount;
		public double SaleCount;
	}

	/**
	 * This class is static, unlike HeaderBody and ProgressRateBody, which are inner classes and
	 * need an enclosing GetResourceMsgResBody instance.
	 */
	public static class ResponseBody {
		public HeaderBody header;
		public List<ProgressRateBody> body;
	}
}
