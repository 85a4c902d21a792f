/*
 * Response body pairing an app description with a label list that is initialized empty.
 */
package com.qualerel.android.module.member.entity.resbody;

import com.qualerel.android.module.member.entity.obj.GetAppListObj;

import java.util.ArrayList;

public class GetAppResBody {
    public String companyintroduce;//关于应用的描述
    public ArrayList<GetAppListObj> list = new ArrayList<GetAppListObj>();//标签列表
}
