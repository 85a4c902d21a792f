package com.qualerel.android.module.setting.entity.obj;

import java.io.Serializable;

/**
 * One configured text of the client: its tips and its address.
 */
public class CopyWritingObject implements Serializable {
    public String tips;
    public String url;
}
