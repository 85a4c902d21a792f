/*
 * Holds, in final fields, the column names that city rows are read by and the three city lists
 * shown above the list. The lists are stored as given, not copied, so a caller that changes its
 * list afterwards changes what these getters return. To serialize, the lists it holds must
 * themselves be serializable.
 */
package com.qualerel.android.module.citylist.model;

import java.io.Serializable;
import java.util.List;

/**
 * 数据库城市列表的参数：城市名、全拼、简拼所在的列名，以及列表头部的当前（定位）城市、历史城市和热门城市。
 * 由 DataBaseCityListFragment 的子类在 provideArguments 中给出。
 */
public class Arguments implements Serializable {
    private final String dataColumnName;
    private final String pinyinColumnName;
    private final String pyColumnName;
    private final List<String> currentCityExtras;
    private final List<String> historyCity;
    private final List<String> hotCity;

    public Arguments(String dataColumnName, String pinyinColumnName, String pyColumnName,
                     List<String> currentCityExtras, List<String> historyCity, List<String> hotCity) {
        this.dataColumnName = dataColumnName;
        this.pinyinColumnName = pinyinColumnName;
        this.pyColumnName = pyColumnName;
        this.currentCityExtras = currentCityExtras;
        this.historyCity = historyCity;
        this.hotCity = hotCity;
    }

    public String getDataColumnName() {
        return dataColumnName;
    }

    public String getPinyinColumnName() {
        return pinyinColumnName;
    }

    public String getPyColumnName() {
        return pyColumnName;
    }

    public List<String> getCurrentCityExtras() {
        return currentCityExtras;
    }

    public List<String> getHistoryCity() {
        return historyCity;
    }

    public List<String> getHotCity() {
        return hotCity;
    }
}
