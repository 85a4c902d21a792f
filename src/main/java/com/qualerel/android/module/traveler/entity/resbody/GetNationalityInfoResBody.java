/*
 * Serializable response with two lists: hot name/code pairs, and titled groups, where each group
 * holds its own list of items carrying py, en, name and code. Every list starts empty, so a newly
 * built instance can be iterated without null checks.
 */
package com.qualerel.android.module.traveler.entity.resbody;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetNationalityInfoResBody implements Serializable {
	/** 热门国籍 */
	public List<HotCounty> hot = new ArrayList<HotCounty>();
	/** 所有国籍信息 */
	public List<CountryGroup> data = new ArrayList<CountryGroup>();

	public static class HotCounty implements Serializable{
		public String name;
		public String code;
	}

	public static class CountryGroup implements Serializable {
		/** 分组名称 */
		public String title;
		/**
		 * A plain flag that defaults to false; no code here reads or changes it.
		 */
		public boolean open;
		/** 分组内的国籍列表 */
		public List<GetCountryNameItem> value = new ArrayList<GetCountryNameItem>();
	}

    /**
     * Holds the same name and code pair as HotCounty, plus the py and en strings.
     */
    public static class GetCountryNameItem implements Serializable {
		public String py;
		public String en;
		/** 中文名称 */
		public String name;
		public String code;
	}
}
