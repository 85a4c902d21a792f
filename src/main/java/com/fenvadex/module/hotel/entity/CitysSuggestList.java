package com.fenvadex.module.hotel.entity;

import java.io.Serializable;
import java.util.List;

/** A city's keyword history as the search store keeps it: its keywords, newest first. */
public class CitysSuggestList implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<HotelKeyword> SuggestList;

    public List<HotelKeyword> getSuggestList() {
        return SuggestList;
    }

    public void setSuggestList(List<HotelKeyword> suggestList) {
        SuggestList = suggestList;
    }
}
