package com.qualerel.android.module.redpackage.entity.obj;

import java.io.Serializable;

/**
 * One red package offered for sharing: what the share dialog shows for it.
 */
public class RedPackageShareObj implements Serializable {
    public String title;
    public String amount;
}
