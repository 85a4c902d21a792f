package com.qualerel.android.module.comment.entity.resbody;

import com.qualerel.android.global.entity.PageInfo;
import com.qualerel.android.module.comment.entity.obj.CommentInfo;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of the member's questions or answers, grouped by product.
 */
public class GetDianPingListResBody implements Serializable {
    public ArrayList<DianPingCenter> dianPingGroupList = new ArrayList<>();
    public PageInfo pageInfo;

    /**
     * One group of the list.
     */
    public static class DianPingCenter implements Serializable {
        public ArrayList<CommentInfo> dianPingCenterList = new ArrayList<>();
    }
}
