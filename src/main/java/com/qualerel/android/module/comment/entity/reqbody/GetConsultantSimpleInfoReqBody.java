package com.qualerel.android.module.comment.entity.reqbody;


/**
 * Asks the travel consultant to comment on and his labels.
 */
public class GetConsultantSimpleInfoReqBody {
    public String memberId;
    public String consultantId;
    public String orderItemId;
    public String entrance;
    public String type;
}
