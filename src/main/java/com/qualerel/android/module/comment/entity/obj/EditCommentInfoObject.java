package com.qualerel.android.module.comment.entity.obj;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The comment that the edit page opens with, as the commentInfo JSON extra carries it.
 */
public class EditCommentInfoObject implements Serializable {
    public String dpid;
    public String productname;
    public String productimage;
    public String productprice;
    public String productid;
    public String projecttype;
    public String dpcontent;
    public String linePoint;
    public String projecttag;
    public String wmguid;
    public String maxImageNum;
    public ArrayList<PicListBean> piclist;

    /**
     * One photo of the comment.
     */
    public static class PicListBean implements Serializable {
        public String imgid;
        public String imgurl;
        public String smallimgurl;
    }
}
