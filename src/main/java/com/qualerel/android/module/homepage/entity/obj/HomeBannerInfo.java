/*
 * Plain data for one home banner: image and redirect URLs, three title levels, ad and code fields,
 * an isPlanB flag, and a reference to a HomeLayoutResBody.HomeItemInfo.
 */
package com.qualerel.android.module.homepage.entity.obj;

import com.qualerel.android.module.homepage.entity.resbody.HomeLayoutResBody;

public class HomeBannerInfo {
    public String imgUrl;
    public String redirectUrl;
    public String title;
    public String subTitle;
    public String adId;
    public String thirdTitle;
    public String macroReplace;
    public String dspCode;
    public boolean isPlanB;

    public HomeLayoutResBody.HomeItemInfo homeItemInfo;
}
