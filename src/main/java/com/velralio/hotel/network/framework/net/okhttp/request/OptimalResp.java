/*
 * Serializable holder for an optimal-host response: an id string, a string-to-string map and a
 * list of strings, each exposed through a plain getter and setter that store and return the given
 * reference without checks.
 */
package com.velralio.hotel.network.framework.net.okhttp.request;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class OptimalResp implements Serializable{

    private String bid;
    private HashMap<String, String> detection;
    private List<String> optimal;

    public String getBid() {
        return bid;
    }

    public HashMap<String, String> getDetection() {
        return detection;
    }

    public List<String> getOptimal() {
        return optimal;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setDetection(HashMap<String, String> detection) {
        this.detection = detection;
    }

    public void setOptimal(List<String> optimal) {
        this.optimal = optimal;
    }
}
