/*
 * Multi-point map parameters nested in mapInfo: a title, the mShowFirst zoom flag and the list of
 * points to show.
 */
package com.qualerel.android.module.webapp.entity.map.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

import java.util.ArrayList;

/**
 * 多点地图参数
 */
public class ShowMultiLonlatsParamsObject extends BaseParamsObject {
    public MapInfo mapInfo;

    public static class MapInfo {
        public String title;
        /**
         * "false" 时缩放到能看到全部地点，否则定位到第一个地点
         */
        public String mShowFirst;
        public ArrayList<MapLocationObject> locations;
    }
}
