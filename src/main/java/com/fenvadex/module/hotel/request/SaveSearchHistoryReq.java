/*
 * Carries a city id and the history items to save for it, as private fields with bean getters and
 * setters, on top of the RequestOption it extends.
 */
package com.fenvadex.module.hotel.request;

import com.fenvadex.module.hotel.entity.SearchHistoryItem;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;

import java.util.List;

/** The request of the search history service: the city and the items searched there. */
public class SaveSearchHistoryReq extends RequestOption {
    private static final long serialVersionUID = 1L;

    /**
     * cityId is an int, so an unset city reads as 0.
     */
    private int cityId;
    /**
     * searchItems stays null until setSearchItems is called.
     */
    private List<SearchHistoryItem> searchItems;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public List<SearchHistoryItem> getSearchItems() {
        return searchItems;
    }

    public void setSearchItems(List<SearchHistoryItem> searchItems) {
        this.searchItems = searchItems;
    }
}
