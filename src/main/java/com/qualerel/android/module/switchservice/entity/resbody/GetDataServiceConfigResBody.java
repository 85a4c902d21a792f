package com.qualerel.android.module.switchservice.entity.resbody;

import java.util.ArrayList;

/**
 * The data items asked for.
 */
public class GetDataServiceConfigResBody {
    public ArrayList<DataResultObj> results;
}
