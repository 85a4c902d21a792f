/*
 * Express tracking response giving the carrier name, tracking number and overall state, plus
 * progress entries whose list starts empty.
 */
package com.qualerel.android.module.member.entity.resbody;

import com.qualerel.android.module.member.entity.obj.ExpressProgressObject;

import java.util.ArrayList;

public class GetExpressProgressResBody {
    public String expressCompany;
    public String expressNo;
    public String expressState;
    public ArrayList<ExpressProgressObject> expressList = new ArrayList<>();
}
