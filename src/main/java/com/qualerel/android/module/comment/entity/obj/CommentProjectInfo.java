/*
 * Groups a review project's label object with its project tag, product type and product id; the
 * label starts as a fresh object.
 */
package com.qualerel.android.module.comment.entity.obj;

/**
 * D点评项目信息(型号、价格、数量)
 */
public class CommentProjectInfo {
	public boolean hasDimension;//是否选择巴士周边游和旅游目的地的尺寸信息
	public CommentLabel mCommentLabel = new CommentLabel();
	public String mProjectTag;//点评项目类型
	public String mProductType;//产品类型
	public String mProductId; //type+productid作为key

}
