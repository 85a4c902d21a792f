/*
 * Holds one guest-channel order as plain string fields. The order's identity is projectTag plus
 * orderMainId. isErrOrder flags an order that lacks either part, and orderEquals matches two
 * orders on both parts. update merges a newer copy into this one field by field, so a caller can
 * find the stored match with orderEquals and then refresh it with update. Each method first offers
 * its call to the Robust PatchProxy hook and returns the patched result when the hook reports it
 * as supported.
 */
package com.qualerel.android.module.webapp.entity.project.params;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class NonLoginOrderBean implements Serializable {
	/**
	 * Hook field passed to every PatchProxy.proxy call below; when a call reports isSupported, the
	 * method returns that result and skips its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
    public String projectTag;   //混合渠道标识
    public String linkMobile;   //绑定的手机号码
    public String orderMainId;    //主订单号
    public String totalPrice;    //订单金额
    public String mainTitle;    //主标题
    public String orderStateCode;   //主订单状态
    public String orderStateDesc;   //主订单状态描述
    public String createDate;   //下单时间
    public String travelDate;   //使用日期（非必选）
    public String jumpUrl;   //混合渠道订单详情跳转url
    
    
    /**
     * 订单数据是否有误（缺少渠道标识或主订单号）
     */
    public boolean isErrOrder()
    {
    	PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30675, new Class[0], boolean.class);
    	if (result.isSupported) {
			return (Boolean) result.result;
		}
		// TextUtils.isEmpty treats null and "" alike, so an order whose projectTag is "" counts as
		// faulty just as one whose projectTag is null.
		return TextUtils.isEmpty(projectTag) || TextUtils.isEmpty(orderMainId);
    }
    /**
     * 判断 两个Order 是否为同一个
     * @param tmpBean
     */
    public boolean orderEquals(NonLoginOrderBean tmpBean)
    {
    	PatchProxyResult result = PatchProxy.proxy(new Object[] { tmpBean }, this, changeQuickRedirect, false, 30676, new Class[] { NonLoginOrderBean.class }, boolean.class);
    	if (result.isSupported) {
			return (Boolean) result.result;
		}
		// Any null or empty key on either side gives false, so an order that isErrOrder flags
		// never matches anything, not even itself. For example, tags "A"/"A" with ids "1"/"1" give
		// true, while ids "1"/"" give false.
		if(tmpBean == null
    			|| TextUtils.isEmpty(this.projectTag)
    			|| TextUtils.isEmpty(tmpBean.projectTag)
    			|| TextUtils.isEmpty(this.orderMainId)
    			|| TextUtils.isEmpty(tmpBean.orderMainId)
    			|| !this.projectTag.equals(tmpBean.projectTag)
    			|| !this.orderMainId.equals(tmpBean.orderMainId)
    			)
    		return false;
		else 
			return true;
    }
    /**
     * 使用 新的订单数据更新 旧的订单数据，只覆盖非空字段
     */
    public void update(NonLoginOrderBean tmpBean)
    {
    	if (PatchProxy.proxy(new Object[] { tmpBean }, this, changeQuickRedirect, false, 30677, new Class[] { NonLoginOrderBean.class }, Void.TYPE).isSupported) {
			return;
		}
		// Only non-empty incoming values overwrite, so an update carrying only orderStateCode "2"
		// keeps every other stored field, and an empty string can never clear a field. tmpBean
		// must be non-null because its fields are read without a check.
		if(!TextUtils.isEmpty(tmpBean.projectTag))
    		this.projectTag = tmpBean.projectTag;
	    if(!TextUtils.isEmpty(tmpBean.linkMobile))
	    	this.linkMobile =  tmpBean.linkMobile;
	    if(!TextUtils.isEmpty(tmpBean.orderMainId))
	    	this.orderMainId =   tmpBean.orderMainId;
	    if(!TextUtils.isEmpty(tmpBean.totalPrice))
	    	this.totalPrice =  tmpBean.totalPrice;
	    if(!TextUtils.isEmpty(tmpBean.mainTitle))
	    	this.mainTitle =   tmpBean.mainTitle;
	    if(!TextUtils.isEmpty(tmpBean.orderStateCode))
	    	this.orderStateCode =  tmpBean.orderStateCode;
	    if(!TextUtils.isEmpty(tmpBean.orderStateDesc))
	    	this.orderStateDesc =  tmpBean.orderStateDesc;
	    if(!TextUtils.isEmpty(tmpBean.createDate))
	    	this.createDate =  tmpBean.createDate;
	    if(!TextUtils.isEmpty(tmpBean.travelDate))
	    	this.travelDate =  tmpBean.travelDate;
	    if(!TextUtils.isEmpty(tmpBean.jumpUrl))
	    	this.jumpUrl =  tmpBean.jumpUrl;
    }
}
