/*
 * Plain response holder of seven public String fields and no methods, so every value is kept as
 * text.
 */
package com.qualerel.android.module.arouse.entity.resbody;

public class GetBackSchemeResBody {
    public String backUrl;
    public String title;
    public String bundleName;
    public String directBack;
    public String backWhiteList;
    public String needBrowseFlag;
    public String hideClose;
}
