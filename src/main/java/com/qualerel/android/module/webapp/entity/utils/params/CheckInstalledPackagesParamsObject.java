/*
 * Serves as both request and reply: packageList names the packages to check, and status plus each
 * entry's bInstalled carry the answer.
 */
package com.qualerel.android.module.webapp.entity.utils.params;

import com.qualerel.simplebridge.base.BaseParamsObject;
import java.util.ArrayList;

/**
 * 检查安装包参数与结果
 */
public class CheckInstalledPackagesParamsObject extends BaseParamsObject {
    public String status;
    public ArrayList<CheckPackagesObject> packageList;
}
