package com.qualerel.android.module.comment.entity.reqbody;

import com.qualerel.android.module.comment.entity.obj.EditPicture;
import java.util.ArrayList;

/**
 * Edits a comment: its new text and score and the photos removed.
 */
public class DianPingEditReqBody {
    public String memberId;
    public String projectTag;
    public String dpId;
    public String wmGuid;
    public String editCommentContent;
    public String editTotalResult;
    public ArrayList<EditPicture> imgUrlList = new ArrayList<>();
}
