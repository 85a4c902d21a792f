/*
 * Holds a city as two public strings and gives it value equality, so instances with the same id
 * and name compare equal and hash alike, including when both fields are null.
 */
package com.fenvadex.module.hotel.entity;

import java.io.Serializable;
import java.util.Objects;

/** The city of a hotel suggestion: its id and name. Equal when both match. */
public class GlobalHotelCityInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String cityId;
    public String cityName;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // base instance, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GlobalHotelCityInfo that = (GlobalHotelCityInfo) o;
        return Objects.equals(cityId, that.cityId) && Objects.equals(cityName, that.cityName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(cityId, cityName);
    }
}
