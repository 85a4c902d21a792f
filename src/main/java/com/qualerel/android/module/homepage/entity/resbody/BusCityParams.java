/*
 * Response holding columns of cells, each column with a title, a cell type and its own list of
 * cells.
 */
package com.qualerel.android.module.homepage.entity.resbody;

import java.util.ArrayList;

public class BusCityParams {

    /**
     * This list and each column's cityList start empty rather than null.
     */
    public ArrayList<BusCityColumn> tagList = new ArrayList<BusCityColumn>();

    public static class BusCityColumn{
        public String title;
        public String cellType;
        public ArrayList<BusCityCell> cityList = new ArrayList<BusCityCell>();
    }

    public static class BusCityCell{
        public String cName;
        public String cPY;     //全拼
        public String cPYS;   //简拼
    }

}
