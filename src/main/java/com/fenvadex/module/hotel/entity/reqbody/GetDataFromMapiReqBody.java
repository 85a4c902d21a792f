package com.fenvadex.module.hotel.entity.reqbody;

/**
 * A request to a homestay (minsu) order service: the service's name, the member and user it acts
 * for and the service's own request data as JSON text.
 */
public class GetDataFromMapiReqBody {
    public String mapiServiceName;
    public String tcMemberId;
    public String tcUserId;
    public String requestData;
}
