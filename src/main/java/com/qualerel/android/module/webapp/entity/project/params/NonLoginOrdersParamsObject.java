/*
 * Carries a project's guest order list across the bridge, together with the project's tag, images,
 * display name and list jump URL. Update copies only the five project fields from another
 * instance, and objEquals compares those same five fields with strEquals, so orderList is neither
 * copied nor compared.
 */
package com.qualerel.android.module.webapp.entity.project.params;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.simplebridge.base.BaseParamsObject;

import java.util.List;

public class NonLoginOrdersParamsObject extends BaseParamsObject {
	public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Left out by the copy constructor and Update, and ignored by objEquals.
     */
    public List<NonLoginOrderBean> orderList;   //游客订单LIST
    
    public String projectTag;    //项目标识符
    public String dataImage;    //数据回传图片
    public String imagePath;    //图片地址
    public String projectShowName; //产品名称  
    public String jumpUrl;  //游客未登录渠道订单列表跳转url
    
    /**
     * tmpProject must be non-null; orderList is still null after construction because Update does
     * not copy it.
     */
    public NonLoginOrdersParamsObject(NonLoginOrdersParamsObject tmpProject) {
        Update(tmpProject);
    }

    public NonLoginOrdersParamsObject() {

    }
    /**
     * 比较字符串是否相等,如果都为空，则相等
     * @param str0  字符串1
     * @param str1  字符串2
     * @return   true 两个字符串相等，false 则不相等
     */
    private boolean strEquals(String str0, String str1)
    {
    	PatchProxyResult result = PatchProxy.proxy(new Object[] { str0, str1 }, this, changeQuickRedirect, false, 30679, new Class[] { String.class, String.class }, boolean.class);
    	if (result.isSupported) {
			return (Boolean) result.result;
		}
		// Null and "" count as the same empty value, so strEquals(null, "") is true.
		if( TextUtils.isEmpty(str0)
			&& TextUtils.isEmpty(str1)
			)
		return true;
		
		// Reached only when at least one side is non-empty, so if exactly one side is empty the
		// strings differ.
		if( TextUtils.isEmpty(str0)
			|| TextUtils.isEmpty(str1)
		)
		return false;
		
		return str0.equals(str1);
    }
    public void Update(NonLoginOrdersParamsObject tmpProject)
    {
    	// Copies values as they are, nulls included, unlike NonLoginOrderBean.update, which skips
    	// empty incoming values.
    	projectTag = tmpProject.projectTag;
   	 	dataImage = tmpProject.dataImage;
        imagePath = tmpProject.imagePath;
        projectShowName = tmpProject.projectShowName;
        jumpUrl = tmpProject.jumpUrl;   
    }
    public boolean objEquals(Object obj)
    {
    	PatchProxyResult result = PatchProxy.proxy(new Object[] { obj }, this, changeQuickRedirect, false, 30678, new Class[] { Object.class }, boolean.class);
    	if (result.isSupported) {
			return (Boolean) result.result;
		}
		if(obj == null)
    		return false;
    	// Null or any other type gives false. For a match, all five fields must be equal under
    	// strEquals; for example, jumpUrl null against "" still matches.
    	if(obj instanceof NonLoginOrdersParamsObject)
    	{
	    	NonLoginOrdersParamsObject tmpObj = (NonLoginOrdersParamsObject)obj;
	    	if( !strEquals(tmpObj.projectTag,projectTag)
	    		|| !strEquals(tmpObj.dataImage,dataImage)
	    		|| !strEquals(tmpObj.imagePath,imagePath)
	    		|| !strEquals(tmpObj.projectShowName,projectShowName)
	    		|| !strEquals(tmpObj.jumpUrl,jumpUrl)
	    	  )
	    	{
	    		return false;
	    	}else
	    	{
	    		return true;
	    	}
    	}
    	else
    	{
    		return false;
    	}	
    }
}
