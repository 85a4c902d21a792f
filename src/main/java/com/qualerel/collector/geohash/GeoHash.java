package com.qualerel.collector.geohash;

/**
 * A geohash cell of a latitude/longitude pair; toString gives its base-32 string.
 */
public class GeoHash {

    private final ch.hsr.geohash.GeoHash hash;

    private GeoHash(ch.hsr.geohash.GeoHash hash) {
        this.hash = hash;
    }

    /**
     * @param precision number of base-32 characters of the hash
     */
    public static GeoHash fromCoordinates(double latitude, double longitude, int precision) {
        return new GeoHash(ch.hsr.geohash.GeoHash.withCharacterPrecision(latitude, longitude, precision));
    }

    @Override
    public String toString() {
        return hash.toBase32();
    }
}
