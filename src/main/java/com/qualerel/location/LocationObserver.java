package com.qualerel.location;

import com.qualerel.location.entity.FailInfo;
import com.qualerel.location.entity.PlaceInfo;

/**
 * Callbacks for the three outcomes of a location attempt: success, failure and time-out.
 */
public interface LocationObserver {

    void onLocationSuccess(PlaceInfo placeInfo);

    void onLocationFail(FailInfo failInfo);

    void onLocationTimeOut();
}
