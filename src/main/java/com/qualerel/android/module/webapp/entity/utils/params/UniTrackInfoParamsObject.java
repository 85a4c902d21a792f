/*
 * trackInfo is a list of untyped objects, so the shape of each entry is left to the reader.
 */
package com.qualerel.android.module.webapp.entity.utils.params;

import com.qualerel.simplebridge.base.BaseParamsObject;
import java.util.ArrayList;

/**
 * 统一埋点参数
 */
public class UniTrackInfoParamsObject extends BaseParamsObject {
    public ArrayList<Object> trackInfo;
}
