package com.fenvadex.module.hotel.entity;

import java.io.Serializable;
import java.util.List;

/** The price ranges of the price filter per city, as the price range service (or the bundled list abroad) gives them. */
public class PriceRangeInfoListResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<PriceRangeInfoList> priceRangeInfoList;

    public List<PriceRangeInfoList> getPriceRangeInfoList() {
        return priceRangeInfoList;
    }

    public void setPriceRangeInfoList(List<PriceRangeInfoList> priceRangeInfoList) {
        this.priceRangeInfoList = priceRangeInfoList;
    }
}
