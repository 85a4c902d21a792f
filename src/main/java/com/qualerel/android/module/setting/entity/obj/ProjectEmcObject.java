package com.qualerel.android.module.setting.entity.obj;

import java.io.Serializable;

/**
 * An emergency notice of one project, shown on the pages that carry its tag.
 */
public class ProjectEmcObject implements Serializable {
    public String projectTag;
    public String emergencyNotice;
}
