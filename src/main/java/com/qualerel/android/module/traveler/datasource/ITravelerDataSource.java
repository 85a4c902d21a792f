/*
 * Declares the contract for loading the traveler list and for adding, updating or removing one
 * traveler. Results come back through callbacks instead of return values.
 */
package com.qualerel.android.module.traveler.datasource;

import com.qualerel.android.module.traveler.entity.obj.Traveler;
import com.qualerel.android.module.traveler.entity.obj.TravelerFailInfo;
import com.qualerel.android.module.traveler.entity.resbody.GetTravelersResBody;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;

import java.util.ArrayList;

public interface ITravelerDataSource {

    /**
     * A load reports either an error, an empty result or a list of travelers, plus header data
     * from the response body.
     */
    interface LoadTravelersCallback {
        void onLoadError(ErrorInfo errorInfo);

        void onNoTravelers();

        void onTravelersLoaded(ArrayList<Traveler> travelers);

        void onHeaderLoaded(GetTravelersResBody headerBody);
    }

    interface ModifyTravelerCallback {
        void onModifySuccess(JsonResponse response);

        /**
         * Failures carry a TravelerFailInfo instead of the network ErrorInfo used when loading.
         */
        void onModifyFail(TravelerFailInfo errorInfo);
    }

    void getTravelers(LoadTravelersCallback loadCallback);

    void addTraveler(Traveler traveler, ModifyTravelerCallback callback);

    void updateTraveler(Traveler traveler, ModifyTravelerCallback callback);

    void removeTraveler(Traveler traveler, ModifyTravelerCallback callback);
}
