// Stand-in for the OPPO/HeyTap wearable SDK's value-or-status holder (not in the first commit, not
// served).
package com.heytap.wearable.oms.core;

import com.heytap.wearable.oms.common.Status;

public class ServiceResult<T> {
    private final T value;
    private final Status status;

    public ServiceResult(T value) {
        this.value = value;
        this.status = Status.SUCCESS;
    }

    public ServiceResult(Status status) {
        this.value = null;
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    public T getValue() {
        return value;
    }
}
