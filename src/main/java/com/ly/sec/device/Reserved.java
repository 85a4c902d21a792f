/*
 * Declares an empty final class with no fields or methods.
 */
package com.ly.sec.device;

public final class Reserved {

}
