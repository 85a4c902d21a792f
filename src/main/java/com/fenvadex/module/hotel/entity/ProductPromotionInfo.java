/*
 * Describes a single hotel promotion as a fastjson bean extending BaseParam: its id, type code,
 * priority, discount rate, upper limits and the HongbaoRecord list attached to it. Values arrive
 * through the @JSONField-annotated setters and leave through the annotated getters. toString
 * serializes the whole object to JSON and clone copies it through super.clone(); both overrides
 * first consult the Robust PatchProxy so a loaded patch can replace them.
 */
package com.fenvadex.module.hotel.entity;

import com.alibaba.fastjson.JSON;
import com.velralio.android.hotelproxy.payment.entity.BaseParam;
import com.alibaba.fastjson.annotation.JSONField;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ProductPromotionInfo extends BaseParam implements Cloneable {
      /**
       * Robust hook consulted by toString and clone; when no patch handles a call, each runs its
       * own body.
       */
      public static ChangeQuickRedirect changeQuickRedirect;
      private static final long serialVersionUID = 1L;
      public static final String TAG = "ProductPromotionInfo";
      /**
       * Starts at 0, so an object whose id was never set reports id 0.
       */
      private long Id = 0;

      @JSONField(name = "typeMsg")
      public PromotionTypeMsg getTypeMsg() {
            return TypeMsg;
      }

      @JSONField(name = "TypeMsg")
      public void setTypeMsg(PromotionTypeMsg typeMsg) {
            TypeMsg = typeMsg;
      }

      @JSONField(name = "Priority")
      private int Priority ;
      @JSONField(name = "TypeMsg")
      private PromotionTypeMsg TypeMsg;

      @JSONField(name = "DiscountRate")
      public double getDiscountRate() {
            return DiscountRate;
      }

      @JSONField(name = "DiscountRate")
      public void setDiscountRate(double discountRate) {
            DiscountRate = discountRate;
      }

      /**
       * Public as well as reachable through the annotated accessors; direct writes and
       * setDiscountRate change the same value. TrueUpperlimit below follows the same pattern.
       */
      public double DiscountRate;

      @JSONField(name = "TrueUpperlimit")
      public float getTrueUpperlimit() {
            return TrueUpperlimit;
      }

      @JSONField(name = "TrueUpperlimit")
      public void setTrueUpperlimit(float trueUpperlimit) {
            TrueUpperlimit = trueUpperlimit;
      }

      public float TrueUpperlimit;

      /**
       * 类型，1：满额立减；2：套餐内减价；3：限购；4：满减（满x天减y元），
       * 5、满x天享受z折；
       */
      private int Type = 0;
      private float UpperLimit;
      @JSONField(name = "HongBaoRecords")
      private List<HongbaoRecord> HongBaoRecords;

      @JSONField(name = "priority")
      public int getPriority() {
            return Priority;
      }

      @JSONField(name = "Priority")
      public void setPriority(int priority) {
            Priority = priority;
      }

      @JSONField(name = "Id")
      public long getId() {
            return Id;
      }

      @JSONField(name = "Id")
      public void setId(long id) {
            this.Id = id;
      }

      @JSONField(name = "Type")
      public int getType() {
            return Type;
      }

      @JSONField(name = "Type")
      public void setType(int type) {
            this.Type = type;
      }


      @JSONField(name = "Upperlimit")
      public float getUpperLimit() {
            return UpperLimit;
      }

      @JSONField(name = "UpperLimit")
      public void setUpperLimit(float upperLimit) {
            this.UpperLimit = upperLimit;
      }

      @JSONField(name = "HongBaoRecords")
      public List<HongbaoRecord> getHongBaoRecords() {
            return HongBaoRecords;
      }

      @JSONField(name = "HongBaoRecords")
      public void setHongBaoRecords(List<HongbaoRecord> hongBaoRecord) {
            this.HongBaoRecords = hongBaoRecord;
      }

      /**
       * Returns this object as JSON text built by fastjson from its properties, so log output
       * matches the serialized form; a patched result is returned instead when the proxy reports
       * the call handled.
       */
      @Override
      public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12236, new Class[0], String.class);
            if (result.isSupported) {
                  return (String) result.result;
            } else {
                  return JSON.toJSONString(this);
            }
      }

      /**
       * Returns null instead of throwing when super.clone() raises CloneNotSupportedException, so
       * callers must null-check the result and cast it back to ProductPromotionInfo; whether
       * nested values such as the HongbaoRecord list are shared depends on the clone inherited
       * through BaseParam.
       */
      @Override
      public Object clone() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12237, new Class[0], Object.class);
            if (result.isSupported) {
                  return result.result;
            } else {
                  try {
                        return super.clone();
                  } catch (CloneNotSupportedException e) {
                        return null;
                  }
            }
      }

}
