/*
 * Contract for loading, adding, changing and removing a member's receiver addresses, with each
 * result reported asynchronously through one of two callback interfaces.
 */
package com.qualerel.android.module.address.datasource;

import com.qualerel.android.module.address.entity.reqbody.AddressObject;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;

import java.util.ArrayList;

public interface IAddressDataSource {

    /**
     * In AddressDataSource, onAddressLoaded gets a non-empty list, onNoAddress covers an empty
     * result or business code "0001", and onLoadError may receive null for other business errors.
     */
    public interface LoadAddressCallback {
        void onAddressLoaded(ArrayList<AddressObject> arrayList);

        void onLoadError(ErrorInfo errorInfo);

        void onNoAddress();
    }

    public interface ModifyAddressCallback {
        /**
         * Receives the description text of the business error or of the network error.
         */
        void onModifyFail(String str);

        void onModifySuccess(JsonResponse jsonResponse);
    }

    void addAddress(AddressObject addressObject, ModifyAddressCallback modifyAddressCallback);

    void getAddress(LoadAddressCallback loadAddressCallback);

    void removeAddress(AddressObject addressObject, ModifyAddressCallback modifyAddressCallback);

    void updateAddress(AddressObject addressObject, ModifyAddressCallback modifyAddressCallback);
}
