/*
 * Wraps a response as a header plus a body list of CrazyEveryDayBody items, reached through
 * response.header and response.body.
 */
package com.qualerel.android.module.fendarel.entity.resbody;

import com.qualerel.android.module.fendarel.entity.obj.CrazyEveryDayBody;

import java.util.ArrayList;

/**
 * @Description CrazyEveryDayResBody
 *
 */
public class CrazyEveryDayResBody {

	public ResponseBody response;

	/**
	 * This is a non-static inner class, so each instance needs an enclosing CrazyEveryDayResBody.
	 */
	public class ResponseBody {
		public HeaderBody header;
		public ArrayList<CrazyEveryDayBody> body;
	}

	public class HeaderBody {
		public String rspType;
		public String rspCode;
		public String rspDesc;
		public String rspTime;
	}

}
