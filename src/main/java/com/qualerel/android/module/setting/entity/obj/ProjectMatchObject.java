package com.qualerel.android.module.setting.entity.obj;

import java.io.Serializable;

/**
 * One project matcher of the static config.
 */
public class ProjectMatchObject implements Serializable {
    /** A page's project id and the project tag it stands for. */
    public String projectId;
    public String projectTag;
}
