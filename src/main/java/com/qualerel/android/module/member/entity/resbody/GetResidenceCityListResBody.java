/*
 * City list response with a version string and city rows; the row list is initialized empty.
 */
package com.qualerel.android.module.member.entity.resbody;

import com.qualerel.android.module.database.table.ResidenceCity;

import java.util.ArrayList;

public class GetResidenceCityListResBody {
    public String version;
    public ArrayList<ResidenceCity> result = new ArrayList<ResidenceCity>();
}
