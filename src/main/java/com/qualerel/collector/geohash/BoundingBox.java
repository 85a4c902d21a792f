package com.qualerel.collector.geohash;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * A lat/lng aligned bounding box. It doesn't take into account the spherical 3D nature of the earth.
 */
public class BoundingBox implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private double minLat;
    private double maxLat;
    private double minLng;
    private double maxLng;

    /**
     * The two locations may be any opposite corners in any order, because the private constructor
     * sorts them. A null location throws a NullPointerException here.
     */
    public BoundingBox(Location left, Location right) {
        this(left.getLatitude(), right.getLatitude(), left.getLongitude(), right.getLongitude());
    }

    /**
     * Create a new bounding box specified by two latitudes and two longitudes
     *
     * @param lat1 One latitude border
     * @param lat2 The other latitude border
     * @param lng1 One longitude border
     * @param lng2 The other longitude border
     */
    private BoundingBox(double lat1, double lat2, double lng1, double lng2) {
        // Sorting establishes min <= max on both axes, which contains, intersects and the corner
        // getters all rely on. Longitudes are not wrapped: 179 and -179 give minLng -179 and
        // maxLng 179, a box 358 degrees wide.
        this.minLng = Math.min(lng1, lng2);
        this.maxLng = Math.max(lng1, lng2);

        this.minLat = Math.min(lat1, lat2);
        this.maxLat = Math.max(lat1, lat2);
    }

    /**
     * Includes the corners
     *
     * @return true if the point is inside the bounding box, otherwise false
     */
    public boolean contains(Location location) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 33328, new Class[]{Location.class}, Boolean.TYPE);
        // Every edge is inclusive, so a point exactly on a corner or border counts as inside.
        return proxy.isSupported ? (Boolean) proxy.result : location.getLatitude() >= this.minLat && location.getLongitude() >= this.minLng && location.getLatitude() <= this.maxLat && location.getLongitude() <= this.maxLng;
    }

    /**
     * Returns the most South West point in the bounding box.
     */
    public Location getSouthWest() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 33326, new Class[]{}, Location.class);
        return proxy.isSupported ? (Location) proxy.result : LocationExt.create(this.minLat, this.minLng);
    }

    /**
     * Returns the most South East point in the bounding box
     */
    public Location getSouthEast() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 33327, new Class[]{}, Location.class);
        return proxy.isSupported ? (Location) proxy.result : LocationExt.create(this.minLat, this.maxLng);
    }

    /**
     * @return The center point of the bounding box
     */
    public Location getCenter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 33330, new Class[]{}, Location.class);
        // Plain arithmetic mean per axis. For example, lat 10..20 and lng 100..110 give the center
        // (15, 105).
        return proxy.isSupported ? (Location) proxy.result : LocationExt.create((this.minLat + this.maxLat) / 2.0D, (this.minLng + this.maxLng) / 2.0D);
    }

    public double getMaxLat() {
        return this.maxLat;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        } else if (this == other) {
            return true;
        } else if (other instanceof BoundingBox) {
            BoundingBox box = (BoundingBox) other;
            // Compares exact double values, so boxes that differ by rounding are not equal.
            return this.minLat == box.minLat && this.minLng == box.minLng && this.maxLat == box.maxLat && this.maxLng == box.maxLng;
        } else {
            return false;
        }

    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + hashOf(this.minLat);
        result = 31 * result + hashOf(this.minLng);
        result = 31 * result + hashOf(this.maxLat);
        result = 31 * result + hashOf(this.maxLng);
        return result;
    }

    private static int hashOf(double value) {
        // Adding 0.0 turns -0.0 into 0.0, matching the == comparison in equals.
        long bits = Double.doubleToLongBits(value + 0.0D);
        return (int) (bits ^ (bits >>> 32));
    }

    public double getMaxLng() {
        return this.maxLng;
    }

    public double getMinLat() {
        return this.minLat;
    }

    public double getMinLng() {
        return this.minLng;
    }

    public Location getNorthWest() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 33324, new Class[]{}, Location.class);
        return proxy.isSupported ? (Location) proxy.result : LocationExt.create(this.maxLat, this.minLng);
    }

    /**
     * The most North East point in the bounding box.
     */
    public Location getNorthEast() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 33325, new Class[]{}, Location.class);
        return proxy.isSupported ? (Location) proxy.result : LocationExt.create(this.maxLat, this.maxLng);
    }

    /**
     * Returns whether or not two bounding boxes intersect each other. This includes the edge like
     * touching of two bounding boxes.
     *
     * @return true if they intersect otherwise false
     */
    public boolean intersects(BoundingBox other) {
        // Rejects only when one box lies strictly beyond the other on some side. Shared edges,
        // such as other.minLng == this.maxLng, count as intersecting. A null other throws a
        // NullPointerException.
        if (other.minLng > this.maxLng) {
            return false;
        } else if (other.maxLng < this.minLng) {
            return false;
        } else if (other.minLat > this.maxLat) {
            return false;
        } else {
            return !(other.maxLat < this.minLat);
        }

    }

    /**
     * Some debug information
     */
    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33329, new Class[0], String.class);
        // Prints the north-west corner, then the south-east corner, which between them span the
        // whole box.
        return proxy.isSupported ? (String) proxy.result : this.getNorthWest().toString() + " -> " + this.getSouthEast().toString();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 33331, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Write order must match the read order in the Parcel constructor: minLat, maxLat, minLng,
        // maxLng.
        dest.writeDouble(this.minLat);
        dest.writeDouble(this.maxLat);
        dest.writeDouble(this.minLng);
        dest.writeDouble(this.maxLng);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them. The values are not re-sorted
     * here, so the min <= max rule depends on that matching order.
     */
    public BoundingBox(Parcel source) {
        this.minLat = source.readDouble();
        this.maxLat = source.readDouble();
        this.minLng = source.readDouble();
        this.maxLng = source.readDouble();
    }

    public static final Creator<BoundingBox> CREATOR = new Creator<BoundingBox>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public BoundingBox createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 33332, new Class[]{Parcel.class}, BoundingBox.class);
            return proxy.isSupported ? (BoundingBox) proxy.result : new BoundingBox(source);
        }

        @Override
        public BoundingBox[] newArray(int size) {
            // Required by the Parcelable contract so the platform can build typed arrays of this
            // class.
            return new BoundingBox[size];
        }
    };
}
