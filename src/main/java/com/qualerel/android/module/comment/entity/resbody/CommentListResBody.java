package com.qualerel.android.module.comment.entity.resbody;

import com.qualerel.android.global.entity.PageInfo;
import com.qualerel.android.module.comment.entity.obj.CommentLabel;
import com.qualerel.android.module.comment.entity.obj.CommentObject;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of comments (or of a question's answers) with the labels to filter them.
 */
public class CommentListResBody implements Serializable {
    public ArrayList<CommentObject> dpList = new ArrayList<>();
    public ArrayList<CommentLabel> dpTagList = new ArrayList<>();
    public ArrayList<String> uKeyList;
    public PageInfo pageInfo;
    public String isCanEnter;
    public String isShowAsk;
}
