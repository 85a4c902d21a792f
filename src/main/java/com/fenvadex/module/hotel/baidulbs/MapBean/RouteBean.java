/*
 * Carries one route summary between Android components as a Parcelable: a text description, a
 * distance string, an integer time, start and end coordinates, and a list of DataBean steps.
 * writeToParcel and the Parcel constructors must visit the fields in the same order. The nested
 * step list is written as a typed list and rebuilt through DataBean.CREATOR. Robust PatchProxy
 * checks at the top of the parcel methods return early when the proxy reports the call as
 * supported.
 */
package com.fenvadex.module.hotel.baidulbs.MapBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 其他样式include里面的信息
 */
public class RouteBean implements Parcelable {
    /**
     * Robust redirect hook passed to every PatchProxy.proxy call in this class; nothing here
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rebuilds instances for readParcelable and typed-list reads; newArray only allocates a
     * null-filled array of the requested size.
     */
    public static final Creator<RouteBean> CREATOR = new Creator<RouteBean>() {
        @Override
        public RouteBean createFromParcel(Parcel in) {
            // When PatchProxy reports the call as supported, its result is returned and
            // RouteBean(Parcel) is not called.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 11523, new Class[]{Parcel.class}, RouteBean.class);
            if (result.isSupported) {
                return (RouteBean) result.result;
            }
            return new RouteBean(in);
        }

        @Override
        public RouteBean[] newArray(int size) {
            return new RouteBean[size];
        }
    };
    private String info;
    private String distance;
    private int time;
    private LatLng startLatlng;
    private LatLng endLatlng;
    /**
     * May be null; a null list is written as a length of -1 by writeTypedList and comes back as
     * null from createTypedArrayList.
     */
    private List<DataBean> dataList;

    public RouteBean() {
    }

    public String getDistance() {
        return distance;
    }

    public LatLng getEndLatlng() {
        return endLatlng;
    }

    public String getInfo() {
        return info;
    }

    public List<DataBean> getDataList() {
        return dataList;
    }

    public LatLng getStartLatlng() {
        return startLatlng;
    }

    public int getTime() {
        return time;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setEndLatlng(LatLng endLatlng) {
        this.endLatlng = endLatlng;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setDataList(List<DataBean> dataList) {
        this.dataList = dataList;
    }

    public void setStartLatlng(LatLng startLatlng) {
        this.startLatlng = startLatlng;
    }

    public void setTime(int time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If the proxy handles the call, this method writes none of the fields below.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 11522, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Field order is the wire format: info, distance, time, start, end, steps. The Parcel
        // constructor reads in exactly this order, so adding or reordering a field means changing
        // both, or later reads land on the wrong types.
        dest.writeString(info);
        dest.writeString(distance);
        dest.writeInt(time);
        // writeParcelable records the class name so readParcelable can rebuild the LatLng with its
        // class loader; a null coordinate is written and read back as null.
        dest.writeParcelable(startLatlng, flags);
        dest.writeParcelable(endLatlng, flags);
        dest.writeTypedList(dataList);
    }

    /**
     * Mirror of writeToParcel with no proxy check, so it always decodes the layout written above.
     */
    public RouteBean(Parcel in) {
        info = in.readString();
        distance = in.readString();
        time = in.readInt();
        startLatlng = in.readParcelable(LatLng.class.getClassLoader());
        endLatlng = in.readParcelable(LatLng.class.getClassLoader());
        dataList = in.createTypedArrayList(DataBean.CREATOR);
    }

    /**
     * One route step: navigation text, a type string and a walking distance, parceled as string,
     * string, int by writeToParcel and DataBean(Parcel).
     */
    public static class DataBean implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 11525, new Class[]{Parcel.class}, DataBean.class);
                if (result.isSupported) {
                    return (DataBean) result.result;
                }
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
        private String navigationInfo;
        private String type;
        private int walkDistance;

        public DataBean() {
        }

        public String getNavigationInfo() {
            return navigationInfo;
        }

        public String getType() {
            return type;
        }

        public int getWalkDistance() {
            return walkDistance;
        }

        public void setNavigationInfo(String navigationInfo) {
            this.navigationInfo = navigationInfo;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setWalkDistance(int walkDistance) {
            this.walkDistance = walkDistance;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 11524, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            // Same order as DataBean(Parcel); changing one without the other misaligns every later
            // read, including the next elements of the enclosing typed list.
            dest.writeString(navigationInfo);
            dest.writeString(type);
            dest.writeInt(walkDistance);
        }

        public DataBean(Parcel in) {
            navigationInfo = in.readString();
            type = in.readString();
            walkDistance = in.readInt();
        }
    }
}
