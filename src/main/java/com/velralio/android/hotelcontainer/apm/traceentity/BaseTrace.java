/*
 * Empty serializable base type that trace entity classes can extend.
 */
package com.velralio.android.hotelcontainer.apm.traceentity;

import java.io.Serializable;

public class BaseTrace implements Serializable {
}
