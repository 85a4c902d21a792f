package com.qualerel.android.module.webapp.entity.http.resbody;

import com.qualerel.android.module.redpackage.entity.obj.RedPackageObject;

import java.util.ArrayList;

/**
 * The member's red packages that the request asked for.
 */
public class GetRedPackageResBody {
    public ArrayList<RedPackageObject> redPackageList;
}
