/*
 * Plain holder of six public string fields, with no behavior.
 */
package com.velralio.lib.savior.data;

public class PageExtra {
    public String first;
    public String second;
    public String third;
    public String resourceCity;
    public String resourceId;
    public String productId;
}
