package com.qualerel.android.module.switchservice.entity.reqbody;

import java.util.ArrayList;

/**
 * The names of the data items asked for.
 */
public class GetDataServiceConfigReqBody {
    public ArrayList<String> keys;
}
