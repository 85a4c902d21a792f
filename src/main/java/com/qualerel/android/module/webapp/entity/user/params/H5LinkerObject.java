/*
 * Holds a contact (linker) with personal details, a list of H5CretListObject certificates and
 * usedIndex, the certificate in use. There are two comparisons. equals treats linkers as the same
 * when linkerId and isChild match, and on a match it copies the other linker's usedIndex into this
 * one. compare instead checks birthday, certificates, isChild, name and sex and ignores linkerId.
 * clone is Object's field-by-field copy.
 */
package com.qualerel.android.module.webapp.entity.user.params;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.lib.core.encode.json.IgnoreField;

import java.io.Serializable;
import java.util.ArrayList;

public class H5LinkerObject implements Serializable, Cloneable {
	public static ChangeQuickRedirect changeQuickRedirect;
	public String projectId;//in Linker 
	public String linkerId;//in Linker 联系人ID
	public String linkerName;//in Linker 联系人姓名
	public String englishName;//in Linker 联系人英文姓名
	public String sex;//in Linker 性别
    public String mobile;//in Linker 手机号码
    public String phone;//in Linker 电话号码
    public String email;//in Linker 邮箱
    public String isChild;//in Linker 是否是儿童
    public String birthday;//in Linker 生日
    public String defaultCertType;//in Linker 默认联系人证件类型
    public String isDefault;//in Linker 是否是默认联系人
    public String invoice;//in Linker 发票抬头
	public String products;//in Linker 常旅信息JSON字符串
	public String useDateLast;//in Linker 最近使用时间
	public String comPassangerCard;//in Linker 政企乘机人,返回证件号码
	public String comPassangerName;//in Linker 政企乘机人,返回真实姓名
	public String nationality;//国籍
	public String age;//年龄
	public String type;//ADT, CHD
	public String licenceTime;//驾照签发时间
	public String goOffAddress;//留学生上学地址
	public String takeAddress;//留学生取车地址
	
	/**
	 * 是否可用
	 */
	public boolean useable = true;
	/**
	 * Starts as an empty list, so compare's null branch applies only if a caller sets it to null.
	 */
	public ArrayList<H5CretListObject> cretList = new ArrayList<H5CretListObject>();
	/**
	 * 用于判断是否为儿童
	 */
	@IgnoreField public String isChildInFlight;
	/**
	 * 当前使用的证件索引值
	 */
	public int usedIndex =0;
	@Override
	public Object clone() throws CloneNotSupportedException {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30684, new Class[0], Object.class);
		if (result.isSupported) {
			return result.result;
		}
		// Object.clone copies each field reference, so the clone and the original share one
		// cretList and the same entries; changing one list changes the other.
		return super.clone();
	}
	  
    @Override 
    public boolean equals(Object object) {
    	PatchProxyResult result = PatchProxy.proxy(new Object[] { object }, this, changeQuickRedirect, false, 30682, new Class[] { Object.class }, boolean.class);
    	if (result.isSupported) {
			return (Boolean) result.result;
		}
        if(object == null)
        	return false;
    	
        if (this == object) {
            return true;
        }
        

        // The argument must be an H5LinkerObject, since the cast runs without a type check.
        H5LinkerObject linkerObj = (H5LinkerObject) object;
        // When both linkerIds are null, the method returns true without comparing isChild. Only an
        // equal non-null linkerId goes on to the isChild check; for example, ids "7"/"7" with
        // isChild "1"/"0" give false.
        if(this.linkerId == null)
        {
        	if(linkerObj.linkerId != null)
        		return false;
        }else if(!this.linkerId.equals(linkerObj.linkerId))
    		{
        		return false;
    		}else if(this.linkerId.equals(linkerObj.linkerId)){
    			//联系人相同时，再比较儿童状态
    			if(this.isChild == null)
    			{
    				if(	linkerObj.isChild!=null)
    					return false;
    			}else if(!this.isChild.equals(linkerObj.isChild)){
    				return false;
    			}
    		}
        
        // 相等时同步当前使用的证件索引
        this.usedIndex = linkerObj.usedIndex;
        
        return true;

    }

    @Override
    public int hashCode() {
        // isChild is left out because linkers with a null linkerId are equal whatever their isChild.
        return linkerId == null ? 0 : linkerId.hashCode();
    }
    /**
     * 按生日、证件列表、儿童标识、姓名、性别比较
     * @param object
     */
    public boolean compare(Object object)
    {
    	PatchProxyResult result = PatchProxy.proxy(new Object[] { object }, this, changeQuickRedirect, false, 30683, new Class[] { Object.class }, boolean.class);
    	if (result.isSupported) {
			return (Boolean) result.result;
		}
    	
    	if (this == object)
			return true;
		if (object == null)
			return false;
		// Unlike equals, this needs the exact class and a null-safe match of five fields.
		// linkerId, mobile and usedIndex play no part, so two linkers with different linkerIds but
		// the same personal details compare true.
		if (getClass() != object.getClass())
			return false;
		H5LinkerObject other = (H5LinkerObject) object;
		if (birthday == null) {
			if (other.birthday != null)
				return false;
		} else if (!birthday.equals(other.birthday))
			return false;
		// List.equals matches entries in order using H5CretListObject.equals, which checks certNo
		// and certType only, so the same certificates in a different order give false.
		if (cretList == null) {
			if (other.cretList != null)
				return false;
		} else if (!cretList.equals(other.cretList))
			return false;
		if (isChild == null) {
			if (other.isChild != null)
				return false;
		} else if (!isChild.equals(other.isChild))
			return false;
		if (linkerName == null) {
			if (other.linkerName != null)
				return false;
		} else if (!linkerName.equals(other.linkerName))
			return false;
		if (sex == null) {
			if (other.sex != null)
				return false;
		} else if (!sex.equals(other.sex))
			return false;
		return true;
    	
    }
}
