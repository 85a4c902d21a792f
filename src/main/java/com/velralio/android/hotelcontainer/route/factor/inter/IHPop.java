/*
 * Declares one callback, pop, that receives an Android Context and a raw, untyped Map of
 * parameters.
 */
package com.velralio.android.hotelcontainer.route.factor.inter;

import android.content.Context;

import java.util.Map;

public interface IHPop {

    void pop(Context context, Map params);

}
