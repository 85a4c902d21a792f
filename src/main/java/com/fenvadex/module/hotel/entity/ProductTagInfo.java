/*
 * Describes one display tag on a hotel product as a fastjson bean: its name, description, colors
 * and background indexes, icon, detail info, type, linked promotion ids, position, and an
 * allocated amount with its rate. Most members are plain getter and setter pairs over private
 * fields, some with @JSONField keys matching the capitalized field names. getAmount and getRate
 * differ: they replace a null value with a stored zero on first read. Those two getters and clone
 * each begin with a Robust PatchProxy call that lets a loaded patch supply the result instead.
 */
package com.fenvadex.module.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ProductTagInfo implements Serializable, Cloneable {
      /**
       * Robust hook consulted by getRate, getAmount and clone; with no patch handling a call, the
       * method's own body runs.
       */
      public static ChangeQuickRedirect changeQuickRedirect;
      private static final long serialVersionUID = 1L;
      /**
       * Name, Description, positionId and backGroundColor start as empty strings, so their getters
       * return non-null until a setter or the parser assigns null.
       */
      private String Name = "";
      private String Description = "";
      private boolean Available;
      private String Color;
      private int Id;
      private int ColorIndex;
      private int bgIndex;
      private String bgColor;
      private TagDetailInfo detailInfo;
      private String icon;
      private String labelsSplitColor;
      private String subName;
      private int iconWidth;
      private int type;
      /**
       * Stored and returned by reference, so a caller that edits the returned list changes this
       * tag and any clone of it.
       */
      private List<Long> ctripPromotionId;
      private String positionId = "";
      /**
       * Read through getAmount, which never returns null.
       */
      private BigDecimal amount;//分配金额
      private String subTitle;
      private String rateDesc;//proRate 百分比描述

      public String getBackGroundColor() {
            return backGroundColor;
      }

      public void setBackGroundColor(String backGroundColor) {
            this.backGroundColor = backGroundColor;
      }

      /**
       * Separate from bgColor and bgIndex; each has its own accessors and none is derived from
       * another.
       */
      private String backGroundColor = "";

      @JSONField(name = "rectangleLineColor")
      public String getRectangleLineColor() {
            return rectangleLineColor;
      }

      @JSONField(name = "rectangleLineColor")
      public void setRectangleLineColor(String rectangleLineColor) {
            this.rectangleLineColor = rectangleLineColor;
      }

      private String rectangleLineColor;

      @JSONField(name = "Name")
      public String getName() {
            return Name;
      }

      @JSONField(name = "Name")
      public void setName(String name) {
            this.Name = name;
      }

      @JSONField(name = "Description")
      public String getDescription() {
            return Description;
      }

      @JSONField(name = "Description")
      public void setDescription(String description) {
            this.Description = description;
      }

      @JSONField(name = "Available")
      public boolean isAvailable() {
            return Available;
      }

      @JSONField(name = "Available")
      public void setAvailable(boolean available) {
            this.Available = available;
      }

      @JSONField(name = "Color")
      public String getColor() {
            return Color;
      }

      @JSONField(name = "Color")
      public void setColor(String color) {
            this.Color = color;
      }

      @JSONField(name = "Id")
      public int getId() {
            return Id;
      }

      @JSONField(name = "Id")
      public void setId(int id) {
            this.Id = id;
      }

      @JSONField(name = "ColorIndex")
      public int getColorIndex() {
            return ColorIndex;
      }

      @JSONField(name = "ColorIndex")
      public void setColorIndex(int colorIndex) {
            this.ColorIndex = colorIndex;
      }

      public int getBgIndex() {
            return bgIndex;
      }

      public void setBgIndex(int bgIndex) {
            this.bgIndex = bgIndex;
      }

      public String getBgColor() {
            return bgColor;
      }

      public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
      }

      public TagDetailInfo getDetailInfo() {
            return detailInfo;
      }

      public void setDetailInfo(TagDetailInfo detailInfo) {
            this.detailInfo = detailInfo;
      }

      public String getIcon() {
            return icon;
      }

      public void setIcon(String icon) {
            this.icon = icon;
      }

      public String getLabelsSplitColor() {
            return labelsSplitColor;
      }

      public void setLabelsSplitColor(String labelsSplitColor) {
            this.labelsSplitColor = labelsSplitColor;
      }

      public String getSubName() {
            return subName;
      }

      public void setSubName(String subName) {
            this.subName = subName;
      }

      public int getIconWidth() {
            return iconWidth;
      }

      public void setIconWidth(int iconWidth) {
            this.iconWidth = iconWidth;
      }

      public int getType() {
            return type;
      }

      public void setType(int type) {
            this.type = type;
      }

      public List<Long> getCtripPromotionId() {
            return ctripPromotionId;
      }

      public void setCtripPromotionId(List<Long> ctripPromotionId) {
            this.ctripPromotionId = ctripPromotionId;
      }

      @JSONField(name = "positionId")
      public String getPositionId() {
            return positionId;
      }

      @JSONField(name = "positionId")
      public void setPositionId(String positionId) {
            this.positionId = positionId;
      }


      /**
       * Never returns null: a null rate is replaced by a BigDecimal zero that is stored in the
       * field, so later reads return that same object until setRate(null). Example: rate null
       * gives 0 and the field now holds 0; rate 0.15 is returned unchanged.
       */
      public BigDecimal getRate() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12239, new Class[0], BigDecimal.class);
            if (result.isSupported) {
                  return (BigDecimal) result.result;
            } else {
                  if (rate == null) {
                        rate = new BigDecimal(0);
                  }
                  return rate;
            }
      }

      /**
       * Accepts null; the next getRate turns it back into a stored zero.
       */
      public void setRate(BigDecimal rate) {
            this.rate = rate;
      }

      private BigDecimal rate;

      /**
       * Same lazy zero as getRate: amount null returns and keeps BigDecimal 0, while amount 120.00
       * is returned as is.
       */
      public BigDecimal getAmount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12238, new Class[0], BigDecimal.class);
            if (result.isSupported) {
                  return (BigDecimal) result.result;
            } else {
                  if (amount == null) {
                        amount = new BigDecimal(0);
                  }
                  return amount;
            }
      }

      public void setAmount(BigDecimal amount) {
            this.amount = amount;
      }

      public String getSubTitle() {
            return subTitle;
      }

      public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
      }

      public String getRateDesc() {
            return rateDesc;
      }

      public void setRateDesc(String rateDesc) {
            this.rateDesc = rateDesc;
      }


      /**
       * Shallow copy through Object.clone: the tag's own fields are copied, but detailInfo and the
       * Long id list are shared with the original, so changing the list through one copy shows in
       * the other; the shared BigDecimal values cannot change. Because the class implements
       * Cloneable, the null fallback is never reached.
       */
      @Override
      public Object clone() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12240, new Class[0], Object.class);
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
