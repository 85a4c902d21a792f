/*
 * Collects the state of a review being written: the submit request body, chosen photos and media,
 * selected topic ids, and three integer lists of selected labels split into good, moderate and
 * bad. Every list starts empty.
 */
package com.qualerel.android.module.comment.entity.obj;

import com.qualerel.android.module.comment.entity.reqbody.CommentSubmitReqBody;
import com.qualerel.android.module.media.entity.Media;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 新增点评页面，点评对象
 *
 */
public class LocalCommentObject implements Serializable {
    /**
     * A fixed serialization version, so stored instances keep matching this class.
     */
    private static final long serialVersionUID = 1L;

    public CommentSubmitReqBody body;
    public ArrayList<String> photoList = new ArrayList<>();                //上传图片附件列表
    //存放需要上传的data，包括图片/视频，类型，等等
    public ArrayList <Media> mediaList = new ArrayList<>();
    public ArrayList<String> selectedTopicIds = new ArrayList<>();//选中话题id
    public ArrayList<Integer> mGoodSelectedLabels = new ArrayList<>();
    public ArrayList<Integer> mModerateSelectedLabels = new ArrayList<>();
    public ArrayList<Integer> mBadSelectedLabels = new ArrayList<>();
}
