/*
 * A Serializable holder that its caller fills field by field before the submit request; it has no
 * methods or checks, so nothing here validates or defaults a value. Scores, counts and yes/no
 * switches are declared as Strings, so each goes out in whatever text form the caller sets.
 */
package com.qualerel.android.module.comment.entity.reqbody;

import com.qualerel.android.module.comment.entity.obj.ExtraChooseObject;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Submits a comment: its scores, text, extra choices and the order and product it is for.
 */
public class CommentSubmitReqBody implements Serializable {
    public String memberId;
    public String orderMemberId;
    public String projectTag;
    public String productId;
    public String productIdELong;
    public String productName;
    public String productType;
    public String subItemId;
    public String orderId;
    public String orderSerialId;
    public String orderMajorKey;
    public String extendOrderType;
    /**
     * The overall score and the five sub-scores below are text, not numbers, and a score left
     * unset stays null.
     */
    public String resultPoint;
    public String firstPoint;
    public String secondPoint;
    public String thirdPoint;
    public String fourthPoint;
    public String fifthPoint;
    public String commentContent;
    public String commentComeFrom;
    public String currencyCode;
    public String dPThemeId;
    public String dpRoomTypeId;
    public String dpRoomTypeName;
    public String dpTripMode;
    public String dpTripPurpose;
    public String dpScoreNPS;
    public String npsContent;
    public String isShowNPSHotel;
    public String isTcBao;
    public String isUplodaPic;
    public String picCount;
    public String dpJiangJin;
    public String dpImpression;
    public String consultantCoin;
    public String consultantJiangJin;
    public String consultantOrderId;
    public String consultantOrderSerialId;
    public String consultantOrderMajorKey;
    public String orderItemId;
    public String orderItemName;
    public String orderItemType;
    public String orderProjectTag;
    /**
     * Neither list is initialised, so each is null until the caller assigns one.
     */
    public List<String> dpMemberIdList;
    public ArrayList<ExtraChooseObject> pChooseList;
    /**
     * This is the only primitive field, so it is false when never set.
     */
    public boolean isSubRatingStarModify;
}
