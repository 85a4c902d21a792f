package com.qualerel.abtest.entity.obj;

import java.io.Serializable;

/**
 * One experiment's result: the experiment id and the variant given to this client.
 */
public class ABTestResult implements Serializable {
    public String key;
    public String value;
}
