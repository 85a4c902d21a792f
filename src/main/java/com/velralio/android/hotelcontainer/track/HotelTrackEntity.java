/*
 * Plain serializable holder for the fields of one hotel tracking event: event id, action and
 * label, order id and source, the r-prefixed city, city id, id and name, channel, resource type
 * and description, lead label, A/B test key, value, Flutter page name, a conversion flag and a
 * category. Every field is public, and each getter and setter only reads or writes its field
 * without checks, so callers may also set fields directly and any string may be null. No
 * serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * renaming members can stop older serialized instances from being read back.
 */
package com.velralio.android.hotelcontainer.track;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * <p>
 * 文件名称：Ghotel/HotelTrackEntity <br>
 * 内容摘要：酒店埋点实体<br>
 */
public class HotelTrackEntity implements Serializable
{
    /**
     * Static, so it is not part of the serialized state of an entity.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public String eventId;

    public String action;

    public String label;

    public String orderId;

    public String orderfrom;

    public String rCity;

    public String rCityId;

    public String rId;

    public String rName;

    public String ch;

    public String resourceType;

    public String resourceDesc;

    public String leadlabel;

    public String abtestkey;

    public String value;

    public String flutterPageName;

    /**
     * The accessors are isConvertMvt() and setConvertMvt(), so bean-style tools that go through
     * accessors see this property as convertMvt rather than isConvertMvt.
     */
    public boolean isConvertMvt;
    
    /**
     * Category has no getter or setter, so code that reads entities only through accessors will
     * not see it; it is reachable only as a public field.
     */
    public String category;

    public String getCh()
    {
        return ch;
    }

    public void setCh(String ch)
    {
        this.ch = ch;
    }

    /**
     * Accessor names keep the lower-case r right after get and set (getrCity, setrCityId, getrId,
     * setrName), so any caller or reflection lookup must use these exact spellings.
     */
    public String getrCity()
    {
        return rCity;
    }

    public void setrCity(String rCity)
    {
        this.rCity = rCity;
    }

    public String getOrderId()
    {
        return orderId;
    }

    public void setOrderId(String orderId)
    {
        this.orderId = orderId;
    }

    public String getOrderfrom()
    {
        return orderfrom;
    }

    public void setOrderfrom(String orderfrom)
    {
        this.orderfrom = orderfrom;
    }

    public String getEventId()
    {
        return eventId;
    }

    public void setEventId(String eventId)
    {
        this.eventId = eventId;
    }

    public String getAction()
    {
        return action;
    }

    public void setAction(String action)
    {
        this.action = action;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public String getrCityId()
    {
        return rCityId;
    }

    public void setrCityId(String rCityId)
    {
        this.rCityId = rCityId;
    }

    public String getrId()
    {
        return rId;
    }

    public void setrId(String rId)
    {
        this.rId = rId;
    }

    public String getrName()
    {
        return rName;
    }

    public void setrName(String rName)
    {
        this.rName = rName;
    }

    public String getResourceType()
    {
        return resourceType;
    }

    public void setResourceType(String resourceType)
    {
        this.resourceType = resourceType;
    }

    public String getResourceDesc()
    {
        return resourceDesc;
    }

    public void setResourceDesc(String resourceDesc)
    {
        this.resourceDesc = resourceDesc;
    }

    public String getLeadlabel()
    {
        return leadlabel;
    }

    public void setLeadlabel(String leadlabel)
    {
        this.leadlabel = leadlabel;
    }

    public String getAbtestkey()
    {
        return abtestkey;
    }

    public void setAbtestkey(String abtestkey)
    {
        this.abtestkey = abtestkey;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

	public String getFlutterPageName() {
		return flutterPageName;
	}

	public void setFlutterPageName(String flutterPageName) {
		this.flutterPageName = flutterPageName;
	}

    public boolean isConvertMvt() {
        return isConvertMvt;
    }

    public void setConvertMvt(boolean convertMvt) {
        isConvertMvt = convertMvt;
    }
}
