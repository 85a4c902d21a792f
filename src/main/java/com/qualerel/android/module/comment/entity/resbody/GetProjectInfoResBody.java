package com.qualerel.android.module.comment.entity.resbody;

import java.io.Serializable;

/**
 * The name, picture and link of a product.
 */
public class GetProjectInfoResBody implements Serializable {
    public String productName;
    public String imageUrl;
    public String jumpUrl;
}
