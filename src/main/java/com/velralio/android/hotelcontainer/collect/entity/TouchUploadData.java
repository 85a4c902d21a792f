/*
 * One touch gesture for upload: start and end samples, the move samples between them, and device
 * details.
 */
package com.velralio.android.hotelcontainer.collect.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TouchUploadData implements Serializable {
    public List<Object> start = new ArrayList<>();
    public List<List<Object>> trail = new ArrayList<>();
    public List<Object> end = new ArrayList<>();
    public List<Object> extra = new ArrayList<>();
}
