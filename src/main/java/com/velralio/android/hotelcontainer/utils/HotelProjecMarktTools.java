/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.velralio.android.hotelcontainer.utils;

public class HotelProjecMarktTools {
}
