/*
 * Holds the train city response, a data version plus columns of cells, and converts it into the
 * TrainCityParams form. A column's convert walks its cell list in order and calls each cell's
 * convert. That method copies fields one by one and picks which city name to show. Both methods
 * try PatchProxy first and fall back to their own body only when no patch result is supported.
 */
package com.qualerel.android.module.homepage.entity.resbody;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.utils.ListUtils;

import java.util.ArrayList;

public class TrainCityResBody {
    public String dataVersion; // 数据版本号
    public ArrayList<TrainCityColumn> trainCityTags;

    public static class TrainCityColumn {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String title;
        public ArrayList<TrainCityCell> trainCityList;

        public ArrayList<TrainCityParams.TrainCityCell> convert() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22169, new Class[]{}, ArrayList.class);
            if (proxyResult.isSupported) {
                return (ArrayList) proxyResult.result;
            }
            // A null or empty list gives null, not an empty list, so callers must handle null; the
            // column title is not part of the result.
            if (ListUtils.isEmpty(trainCityList)) {
                return null;
            }
            ArrayList<TrainCityParams.TrainCityCell> result = new ArrayList<TrainCityParams.TrainCityCell>();
            for (TrainCityCell item : trainCityList) {
                // item.convert() is called on each element, so a null element in trainCityList
                // throws NullPointerException.
                result.add(item.convert());
            }
            return result;
        }
    }

    public static class TrainCityCell {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String cNum; // 城市编号
        public String cName; // 城市名称
        public String cPY; // 全拼
        public String cPYS; // 简拼
        public String opType;
        public String cityName;
        public String hot;
        public String sign;
        public String substations;//非空时替换上面的cName

        public TrainCityParams.TrainCityCell convert() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22168, new Class[]{}, TrainCityParams.TrainCityCell.class);
            if (proxyResult.isSupported) {
                return (TrainCityParams.TrainCityCell) proxyResult.result;
            }
            TrainCityParams.TrainCityCell result = new TrainCityParams.TrainCityCell();
            // name always takes the original cName, while result.cName may be replaced below.
            result.name = this.cName;
            result.cPY = this.cPY;
            result.cPYS = this.cPYS;
            result.cNum = this.cNum;
            result.opType = this.opType;
            result.cityName = this.cityName;
            result.sign = this.sign;
            // TextUtils.isEmpty is true for null or zero length. Example: cName "Beijing" with
            // substations "Beijing South" gives name "Beijing" and cName "Beijing South"; with
            // substations null, both are "Beijing".
            result.cName = TextUtils.isEmpty(substations) ? this.cName : this.substations;
            result.hot = this.hot;
            return result;
        }
    }
}
