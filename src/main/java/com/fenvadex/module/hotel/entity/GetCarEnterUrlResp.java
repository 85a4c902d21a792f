package com.fenvadex.module.hotel.entity;

/**
 * The answer of getCarEnterUrl: the taxi page's address.
 */
public class GetCarEnterUrlResp {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
