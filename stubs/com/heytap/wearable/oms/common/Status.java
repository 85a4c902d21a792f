// Stand-in for the status type of the OPPO/HeyTap wearable SDK's core (not in the first commit, not
// served): a code with an optional message; code 0 is success. Parcelable, as the SDK's results carry it;
// it is itself the result of a request that answers only a status.
package com.heytap.wearable.oms.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class Status implements Parcelable, Result {
    public static final Status SUCCESS = new Status(0);

    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode) {
        this(statusCode, null);
    }

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage != null ? statusMessage : "status " + statusCode;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    public boolean isSuccess() {
        return statusCode == 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Status)) return false;
        Status other = (Status) o;
        return statusCode == other.statusCode && Objects.equals(statusMessage, other.statusMessage);
    }

    @Override
    public int hashCode() {
        return statusCode * 31 + Objects.hashCode(statusMessage);
    }

    @Override
    public String toString() {
        return "Status(" + statusCode + ", " + getStatusMessage() + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
        dest.writeString(statusMessage);
    }

    public static final Creator<Status> CREATOR = new Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel source) {
            return new Status(source.readInt(), source.readString());
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };
}
