package com.qualerel.android.module.comment.entity.obj;

import java.io.Serializable;

/**
 * The product data that a write-comment page gets as its projectData JSON: the titles and picture of its product card.
 */
public class DefaultProjectData implements Serializable {
    public String projectFirstTitle;
    public String projectSecondTitle;
    public String projectImageUrl;

    public DefaultProjectData() {
    }

    public DefaultProjectData(String projectFirstTitle, String projectSecondTitle, String projectImageUrl) {
        this.projectFirstTitle = projectFirstTitle;
        this.projectSecondTitle = projectSecondTitle;
        this.projectImageUrl = projectImageUrl;
    }
}
