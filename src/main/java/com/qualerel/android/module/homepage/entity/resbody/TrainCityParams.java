/*
 * The target shape for train city data: TrainCityResBody converts its cells into TrainCityCell
 * here. The tag and city lists start out as empty ArrayLists rather than null, and longTitle has
 * no source in that conversion.
 */
package com.qualerel.android.module.homepage.entity.resbody;

import java.util.ArrayList;

public class TrainCityParams {
    public String cellType;
    public ArrayList<TrainCityColumn> tagList = new ArrayList<TrainCityColumn>();

    public static class TrainCityColumn {
        public String title;
        public String longTitle;
        public ArrayList<TrainCityCell> cityList = new ArrayList<TrainCityCell>();
    }

    public static class TrainCityCell {
        public String name;
        public String cPY;
        public String cPYS;
        public String cNum;
        public String opType;
        public String cityName;
        public String sign;
        public String cName;
        public String hot;
    }

}
