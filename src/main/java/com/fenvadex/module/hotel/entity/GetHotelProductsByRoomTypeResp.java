package com.fenvadex.module.hotel.entity;

import com.fenvadex.module.hotel.tchotel.hotelorderfill.invoice.entity.MemberCouponInfoEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The products of one room type of a hotel (hotelDetailGroupModel), as the order detail page hands
 * them over to book the stay again.
 */
public class GetHotelProductsByRoomTypeResp implements Serializable {
    private boolean useNewVouchCancelRule;
    private List<Room> products;
    private RoomGroupInfo roomInfo;
    private int orderNewOld;
    private Object modelInfos;
    private Object limitingCondition;
    private Object commonParams;
    public Object interHotelInfo;
    public Object commonPromotion;
    public ArrayList<MemberCouponInfoEntity> tcHongBaoList;

    public boolean isUseNewVouchCancelRule() { return useNewVouchCancelRule; }
    public void setUseNewVouchCancelRule(boolean useNewVouchCancelRule) { this.useNewVouchCancelRule = useNewVouchCancelRule; }
    public List<Room> getProducts() { return products; }
    public void setProducts(List<Room> products) { this.products = products; }
    public RoomGroupInfo getRoomInfo() { return roomInfo; }
    public void setRoomInfo(RoomGroupInfo roomInfo) { this.roomInfo = roomInfo; }
    public int getOrderNewOld() { return orderNewOld; }
    public void setOrderNewOld(int orderNewOld) { this.orderNewOld = orderNewOld; }
    public Object getModelInfos() { return modelInfos; }
    public void setModelInfos(Object modelInfos) { this.modelInfos = modelInfos; }
    public Object getLimitingCondition() { return limitingCondition; }
    public void setLimitingCondition(Object limitingCondition) { this.limitingCondition = limitingCondition; }
    public Object getCommonParams() { return commonParams; }
    public void setCommonParams(Object commonParams) { this.commonParams = commonParams; }
}
