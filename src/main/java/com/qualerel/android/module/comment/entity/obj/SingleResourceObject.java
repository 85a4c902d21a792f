/*
 * A serializable holder of one resource's ids, names and project fields; every field is a string,
 * including the flag isDisplayTag.
 */
package com.qualerel.android.module.comment.entity.obj;

import java.io.Serializable;

/**
 * One product resource of the comment list.
 */
public class SingleResourceObject implements Serializable {
    public String rId;
    public String rType;
    public String tcId;
    public String tcName;
    public String projectTag;
    public String projectType;
    public String isDisplayTag;
}
