/*
 * Carries the outcome of a destination choice (city name, dates, keyword, POI, price, region,
 * stars and request text) as public serializable fields with no behaviour. region starts as an
 * empty Region and searchType starts at 0.
 */
package com.fenvadex.module.hotel.entity.flutterEntitiy;

import java.io.Serializable;

public class HotelDestinationResultBean implements Serializable {
    public int analysisCity;
    public HotelSearchDateModel date;
    public String destinationCityName;
    public String hotelListReq;
    public boolean isInterTabData;
    public KeywordBean keyword;
    public PoiBean poi;
    public PriceModel priceModel;
    public Region region = new Region();
    public int searchType = 0;
    public String starAndPrice;
    public String[] stars;
    public String topKeywords;
}
