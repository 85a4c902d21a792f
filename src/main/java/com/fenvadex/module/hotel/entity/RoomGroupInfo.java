package com.fenvadex.module.hotel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A room type of a hotel: its name, pictures and additions.
 */
public class RoomGroupInfo implements Serializable {
    /** The room type's id. */
    private String id;
    private String name;
    private List<String> imageList;
    private List<RoomAdditionInfo> additionInfoList;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<String> getImageList() { return imageList; }
    public void setImageList(List<String> imageList) { this.imageList = imageList; }
    public List<RoomAdditionInfo> getAdditionInfoList() { return additionInfoList; }
    public void setAdditionInfoList(List<RoomAdditionInfo> additionInfoList) { this.additionInfoList = additionInfoList; }

    // The fill-in page's unique-product request: the room type's ids.
    public String mroomId;
    public String roomType;

    // The fill-in page's title function: the room type's bed, smoking and window labels.
    private String bed;
    private String smoke;
    private String window;
    public String getBed() { return bed; }
    public void setBed(String bed) { this.bed = bed; }
    public String getSmoke() { return smoke; }
    public void setSmoke(String smoke) { this.smoke = smoke; }
    public String getWindow() { return window; }
    public void setWindow(String window) { this.window = window; }

    // The fill-in page's room upgrade: the room type's picture and facts, and its pop's information.
    private String coverImageUrl;
    private List<String> needShowRoomInfos;
    private com.alibaba.fastjson.JSONObject roomTypePopUpInfo;
    public String getCoverImageUrl() { return coverImageUrl; }
    public void setCoverImageUrl(String coverImageUrl) { this.coverImageUrl = coverImageUrl; }
    public List<String> getNeedShowRoomInfos() { return needShowRoomInfos; }
    public void setNeedShowRoomInfos(List<String> needShowRoomInfos) { this.needShowRoomInfos = needShowRoomInfos; }
    public com.alibaba.fastjson.JSONObject getRoomTypePopUpInfo() { return roomTypePopUpInfo; }
    public void setRoomTypePopUpInfo(com.alibaba.fastjson.JSONObject roomTypePopUpInfo) { this.roomTypePopUpInfo = roomTypePopUpInfo; }
}
