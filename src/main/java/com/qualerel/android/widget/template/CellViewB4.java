/*
 * Extends the B1 cell with a top-right recommend badge, using the cell_b4 layout. Init looks up
 * the badge's text, triangle background and image views. Update then picks one of two badge forms:
 * an image badge when an image URL is given, otherwise a text badge on a colored triangle. It also
 * sets the title's right padding so the title leaves room for whichever badge is shown.
 */
package com.qualerel.android.widget.template;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerel.android.serv.R;
import com.qualerel.android.widget.template.entity.BaseTemplateEntity;
import com.qualerel.android.widget.template.entity.CellEntityB4;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.utils.ui.ViewHolder;
import com.qualerel.widget.TriangleView;

/***
 *  标题、标签、价格、大图、右上角tag
 */
public class CellViewB4 extends CellViewB1 implements IOperatorAnimation {

    public TextView recommendView;
    public ImageView recommendImageView;
    public TriangleView recommendBgView;

    public CellViewB4(Context context) {
        super(context);
        layoutId = R.layout.cell_b4;
    }

    @Override
    public void init() {
        super.init();
        if (mLayoutInflater != null) {
            recommendView = ViewHolder.getCachedView(this, R.id.pt_recommend);
            recommendBgView = ViewHolder.getCachedView(this, R.id.pt_recommend_bg);
            recommendImageView = ViewHolder.getCachedView(this, R.id.pt_recommend_image);
            // Clears only the top padding and keeps the other three sides, so the badge can sit
            // against the cell's upper edge.
            setPadding(getPaddingLeft(), 0, getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    public void update(BaseTemplateEntity entity) {
        super.update(entity);
        CellEntityB4 cellEntityB4 = (CellEntityB4) entity;
        if (cellEntityB4 != null && mLayoutInflater != null) {
            // The image badge takes priority. The text and triangle are hidden, and the title
            // keeps 22dp on its right for the icon.
            if (!TextUtils.isEmpty(cellEntityB4.mRecommendUrl)) { //有图片角标时，隐藏文字tag View
                recommendView.setVisibility(View.GONE);
                recommendBgView.setVisibility(View.GONE);
                titleView.setPadding(titleView.getPaddingLeft(), titleView.getPaddingTop(),
                        DimenUtils.dpToPx(getContext(), 22f), titleView.getPaddingBottom());
                recommendImageView.setVisibility(View.VISIBLE);
                mImageLoader.displayImage(cellEntityB4.mRecommendUrl, recommendImageView, -1);
            } else {
                recommendImageView.setVisibility(View.GONE);
                // The title's right padding follows the text badge. It is 0 when both the text and
                // the color are empty, and 10dp when either one is present.
                titleView.setPadding(titleView.getPaddingLeft(), titleView.getPaddingTop(),
                        (TextUtils.isEmpty(cellEntityB4.mRecommend) && TextUtils.isEmpty(cellEntityB4.mRecommendColor))
                                ? 0
                                : DimenUtils.dpToPx(getContext(), 10f), titleView.getPaddingBottom());
                if (TextUtils.isEmpty(cellEntityB4.mRecommend)) {
                    recommendView.setVisibility(View.GONE);
                } else {
                    recommendView.setVisibility(View.VISIBLE);
                    recommendView.setText(cellEntityB4.mRecommend);
                }

                // The triangle is shown if either the text or the color is set, so a color alone
                // still draws an empty colored corner.
                if (TextUtils.isEmpty(cellEntityB4.mRecommendColor) && TextUtils.isEmpty(cellEntityB4.mRecommend)) {
                    recommendBgView.setVisibility(View.GONE);
                } else {
                    recommendBgView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(cellEntityB4.mRecommendColor)) {
                        try {
                            // The color is stored without the hash sign. For example, "FF5500"
                            // becomes "#FF5500" before parsing.
                            recommendBgView.setColor(Color.parseColor("#" + cellEntityB4.mRecommendColor));
                        } catch (Exception e) {
                            // Color.parseColor throws on a malformed value, and the cell then
                            // falls back to the default tag background color instead of failing
                            // the update.
                            recommendBgView.setColor(getResources().getColor(R.color.cell_recommend_tag_bg));
                        }
                    } else {
                        recommendBgView.setColor(getResources().getColor(R.color.cell_recommend_tag_bg));
                    }
                }
            }
        }

    }
}
