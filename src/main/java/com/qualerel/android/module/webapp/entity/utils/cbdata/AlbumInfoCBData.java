/*
 * Callback payload sent back to a web page for an album request, carrying a status string and one
 * entry of creation time and coordinates per image.
 */
package com.qualerel.android.module.webapp.entity.utils.cbdata;

import com.qualerel.android.module.webapp.entity.utils.params.ImageLatLongInfo;
import com.qualerel.simplebridge.base.cbdata.BaseCBObject;

import java.util.ArrayList;
import java.util.List;

public class AlbumInfoCBData extends BaseCBObject {

    //不用传””
    public String status;
    /**
     * Starts as an empty list, so entries can be added without a null check.
     */
    public List<ImageLatLongInfo> exifList = new ArrayList<>();
}
