/*
 * Holds a page flag that is either the default "hotel" or some other string, and compares two
 * instances by that flag. The constructor keeps any non-empty flag, but setFlag keeps only
 * "Ghotel" and turns every other value into "hotel". A flag set later is therefore narrower than
 * one passed to the constructor. isSameType and setFlag first ask PatchProxy and return its result
 * when it is supported.
 */
package com.velralio.android.hotelcontainer.track;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * <p>
 * 文件名称：HotelPageType <br>
 * 内容摘要：页面类型<br>
 */
public class HotelPageType
{
    public static final String GHOTEL_FLAG = "Ghotel";

    public static final String DEFAULT_FLAG = "hotel";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 页面标识, Ghotel/hotel
     */
    private String flag = "";

    /**
     * 构造函数，标识为空时使用默认标识
     */
    public HotelPageType(String typeFlagFlag)
    {
        // Null and empty both fall back to "hotel", so flag is never null and isSameType can call
        // equals on it without a check.
        if (TextUtils.isEmpty(typeFlagFlag))
        {
            this.flag = HotelPageType.DEFAULT_FLAG;
        }
        else
        {
            this.flag = typeFlagFlag;
        }
    }

    public boolean isSameType(HotelPageType type)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 2517,
                new Class[]{HotelPageType.class}, boolean.class);
        if (result.isSupported)
        {
            return (Boolean) result.result;
        }
        // A null argument counts as a different type instead of throwing.
        if (type == null)
        {
            return false;
        }
        return this.flag.equals(type.flag);
    }

    public String getFlag()
    {
        return flag;
    }

    public void setFlag(String typeFlag)
    {
        if (PatchProxy.proxy(new Object[]{typeFlag}, this, changeQuickRedirect, false, 2516,
                new Class[]{String.class}, void.class).isSupported)
        {
            return;
        }
        // The match is exact and case-sensitive. setFlag("hotel"), setFlag("ghotel") and
        // setFlag(null) all leave "hotel"; only "Ghotel" is kept.
        if (HotelPageType.GHOTEL_FLAG.equals(typeFlag))
        {
            this.flag = typeFlag;
        }
        else
        {
            this.flag = HotelPageType.DEFAULT_FLAG;
        }
    }
}
