/*
 * Holds a list of ReadPackagesObject entries, each with name, timestamp, package name and version.
 */
package com.qualerel.android.module.webapp.entity.utils.params;

import com.qualerel.simplebridge.base.BaseParamsObject;
import java.util.ArrayList;

/**
 * 已安装应用
 */
public class ReadInstalledAppInfoParamsObject extends BaseParamsObject {
    public ArrayList<ReadPackagesObject> packageList;
}
