package com.qualerel.android.module.switchservice.entity.resbody;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The start services: the data items with their versions, the service switches and the other
 * services, each by name.
 */
public class GetStartupServicesResBody implements Serializable {
    public ArrayList<DataServiceObj> dataServices;
    public HashMap<String, String> switchServices;
    public HashMap<String, String> otherServices;
}
