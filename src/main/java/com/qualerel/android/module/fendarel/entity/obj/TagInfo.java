/*
 * Holds a tag's name and color, both empty by default. It is Serializable so that OrderCombObject
 * can serialize its tag list.
 */
package com.qualerel.android.module.fendarel.entity.obj;

import java.io.Serializable;

public class TagInfo implements Serializable {
    /**
     * orderTagName : 昨天

     */

    public String orderTagName="";

    /**
     * orderTagColor : #CCCCCC

     */

    public String orderTagColor="";

}
