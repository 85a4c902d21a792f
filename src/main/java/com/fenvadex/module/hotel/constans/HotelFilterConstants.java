package com.fenvadex.module.hotel.constans;

/** The filter type ids of the hotel list's area filters. */
public class HotelFilterConstants {

    public enum AreaType {
        TRADE(3),
        POI(4),
        DISTRICT(6),
        DISTANCE(1005),
        DISTANCE_ME(1006);

        private final int filterType;

        AreaType(int filterType) {
            this.filterType = filterType;
        }

        public int getFilterType() {
            return filterType;
        }
    }
}
