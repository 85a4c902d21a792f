/*
 * Holds one serializable content line, stored in TanpingObject's content list.
 */
package com.qualerel.android.module.account.entity;

import java.io.Serializable;

public class TanpingContentObject implements Serializable {

    public String content;

}
