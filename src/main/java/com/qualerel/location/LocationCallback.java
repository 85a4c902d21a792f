package com.qualerel.location;

import com.qualerel.location.entity.FailInfo;
import com.qualerel.location.entity.PlaceInfo;

/**
 * Answer to one location request: exactly one of the three is called, then the callback is
 * dropped.
 */
public interface LocationCallback {

    void onSuccess(PlaceInfo placeInfo);

    void onFail(FailInfo failInfo);

    void onTimeOut();
}
