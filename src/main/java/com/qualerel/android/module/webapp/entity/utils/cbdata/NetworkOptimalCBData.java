/*
 * Callback payload for a network-optimal request: an ordered list of chosen entries, a detection
 * map and a bid string, with both collections starting empty rather than null.
 */
package com.qualerel.android.module.webapp.entity.utils.cbdata;

import com.qualerel.simplebridge.base.cbdata.BaseCBObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NetworkOptimalCBData extends BaseCBObject {

    public List<String> optimal = new ArrayList<>();
    public HashMap<String, String> detection = new HashMap<>();//key值ip，value值speed，单位毫秒
    public String bid;
}
