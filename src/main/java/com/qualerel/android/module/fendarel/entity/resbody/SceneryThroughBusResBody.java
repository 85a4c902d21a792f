/*
 * Holds a code and a message string, with the pay details in value as a
 * SceneryThroughBusPayInfoObject.
 */
package com.qualerel.android.module.fendarel.entity.resbody;

import com.qualerel.android.module.fendarel.entity.obj.SceneryThroughBusPayInfoObject;

/**
 * @Description SceneryThroughBusResBody
 *
 */
public class SceneryThroughBusResBody {
    public String code;
    public String msg;
    public SceneryThroughBusPayInfoObject value;
}
