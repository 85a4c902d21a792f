package com.qualerel.android.module.comment.entity.resbody;

import java.io.Serializable;

/**
 * The signed address for uploading a video file to the cloud storage.
 */
public class TencentTokenResBody implements Serializable {
    public String Authorization;
    public String Domain;
    public String TecentApiRequestUrl;
    public String TecentPostHost;
    public String VirtualRootPath;
}
