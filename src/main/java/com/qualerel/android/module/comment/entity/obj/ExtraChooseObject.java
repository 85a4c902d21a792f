package com.qualerel.android.module.comment.entity.obj;

import java.io.Serializable;

/**
 * One chosen option of the write page's extra questions: its key and value.
 */
public class ExtraChooseObject implements Serializable {
    public String pKey;
    public String pValue;
}
