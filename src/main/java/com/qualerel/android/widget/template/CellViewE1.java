/*
 * Shows one list cell whose layout is inflated into the view itself, with child views cached into
 * fields by init and filled by update from a CellEntityE1. The entity drives an image with a tag,
 * a full-house badge, the title, the price and tags, and a row of equipment items built one by one
 * by generateEquipmentView as image or text views. Properties and a joined comment line with an
 * optional left icon follow. init has to run before update, because update reads the cached views
 * and the sizes and colours that init derives from resources and from the inherited tagMargin.
 */
package com.qualerel.android.widget.template;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.serv.R;
import com.qualerel.android.widget.template.entity.BaseTemplateEntity;
import com.qualerel.android.widget.template.entity.CellEntityE1;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.utils.ui.ViewHolder;

import java.util.Set;

public class CellViewE1 extends BaseCellView {
    /**
     * Static hook passed to PatchProxy at the start of every method; when the proxy reports a call
     * as supported, the method returns the proxy's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public RelativeLayout tempView;
    public ImageView imageView, fullHouseView;
    public TextView imageTagView, titleView, priceView, propertyContainerView, commentContainerView;
    public RelativeLayout tagContainerView;
    public LinearLayout equipmentContainerView;
    /**
     * All three are set only in init, and only when an inflater exists; until then they hold zero.
     */
    public int equipmentMargin, equipmentColor, commentDrawablePadding;
    /**
     * Pixel value, because getDimension converts the dimension resource to pixels; it is applied
     * with COMPLEX_UNIT_PX so it is not scaled a second time.
     */
    public float equipmentSize;

    public CellViewE1(Context context) {
        super(context);
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32644, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.init();
        // Without an inflater every view field stays null; update makes the same check and returns
        // early, so it never touches them.
        if (mLayoutInflater != null) {
            // Inflating with this as root attaches the layout's children directly to this view,
            // which is why the lookups below search from this.
            mLayoutInflater.inflate(R.layout.cell_e1, this);
            tempView = (RelativeLayout) ViewHolder.getCachedView(this, R.id.pt_temp);
            imageView = (ImageView) ViewHolder.getCachedView(this, R.id.pt_image);
            imageTagView = (TextView) ViewHolder.getCachedView(this, R.id.pt_image_tag);
            titleView = (TextView) ViewHolder.getCachedView(this, R.id.pt_title);
            priceView = (TextView) ViewHolder.getCachedView(this, R.id.pt_price);
            tagContainerView = (RelativeLayout) ViewHolder.getCachedView(this, R.id.pt_tag_container);
            equipmentContainerView = (LinearLayout) ViewHolder.getCachedView(this, R.id.pt_equipment_container);
            commentContainerView = (TextView) ViewHolder.getCachedView(this, R.id.pt_comment_container);
            propertyContainerView = (TextView) ViewHolder.getCachedView(this, R.id.pt_property_container);
            fullHouseView = (ImageView) ViewHolder.getCachedView(this, R.id.pt_full_house);
            // The equipment gap and the gap between the comment icon and its text both reuse the
            // inherited tag margin.
            equipmentMargin = tagMargin;
            equipmentSize = getResources().getDimension(R.dimen.text_size_hint);
            equipmentColor = getResources().getColor(R.color.cell_hint);
            commentDrawablePadding = tagMargin;
        }
    }

    /**
     * Builds one child for the equipment row: an IMAGE type hands content and resId to the image
     * loader, and any other type becomes a single-line text ending in an ellipsis. type must not
     * be null, because a switch on a null enum throws NullPointerException.
     */
    public View generateEquipmentView(String content, CellEntityE1.EquipmentType type, int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content, type, new Integer(resId)}, this, changeQuickRedirect, false, 32646, new Class[]{String.class, CellEntityE1.EquipmentType.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        switch (type) {
            case IMAGE:
                ImageView view = new ImageView(getContext());
                // Lets the image view resize its bounds to keep the picture's aspect ratio inside
                // the row's full-height slot.
                view.setAdjustViewBounds(true);
                mImageLoader.displayImage(content, view, resId);

                return view;

            default:
                TextView textView = new TextView(getContext());
                textView.setSingleLine();
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setText(content);
                textView.setTextColor(equipmentColor);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, equipmentSize);

                return textView;
        }
    }

    @Override
    public void update(BaseTemplateEntity item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 32645, new Class[]{BaseTemplateEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // An entity of another class throws ClassCastException here; a null item passes the cast
        // and is caught by the check below.
        CellEntityE1 entity = (CellEntityE1) item;
        if (entity == null || mLayoutInflater == null) {
            return;
        }

        //填充图片
        setImageView(imageView, entity);
        //填充图片标签
        setImageTagView(imageTagView, entity);
        // Clearing the margin in the else branch matters when update runs again on the same view,
        // so a margin from an earlier full-house entity does not carry over.
        fullHouseView.setVisibility(entity.isFullHouse ? VISIBLE : GONE);
        //填充标题
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        if (entity.isFullHouse) {
            Drawable houseDrawable = getResources().getDrawable(R.drawable.icon_fullhouse);
            if (houseDrawable != null) {
                // Reserves room for the badge, minus the container's right padding that already
                // separates it; for example, a 60 px icon with 16 px padding gives a 44 px margin.
                titleParams.rightMargin = houseDrawable.getMinimumWidth() - tempView.getPaddingRight();
            }
        } else {
            titleParams.rightMargin = 0;
        }
        titleView.setLayoutParams(titleParams);
        titleView.setText(entity.mTitle);
        titleView.setTextColor(getResources().getColor(entity.isTitleGray ? R.color.cell_title_gray : R.color.main_primary));
        //填充价格
        setPriceView(priceView, entity.mSymbol == null ? symbol : entity.mSymbol, entity.mPrice, entity.mSuffix);
        //填充tag标签
        setTagView(tagContainerView, entity.mCellTagList);
        //填充设备列表
        equipmentContainerView.removeAllViews();
        // mEquipmentMap must not be null; when it is empty the row turns INVISIBLE, which keeps
        // its space in the layout, unlike GONE.
        if (entity.mEquipmentMap.size() > 0) {
            equipmentContainerView.setVisibility(VISIBLE);
            Set<String> keySet = entity.mEquipmentMap.keySet();
            // Items appear in the map's key iteration order, and keys that are empty are skipped.
            for (String content : keySet) {
                if (!TextUtils.isEmpty(content)) {
                    View equipmentView = generateEquipmentView(content, entity.mEquipmentMap.get(content), entity.mDefaultImageRes);
                    // The child that becomes the last one goes in without a right margin; with 3
                    // keys the children added at counts 0 and 1 get equipmentMargin, and the one
                    // added at count 2 (3 - 1) does not.
                    if (equipmentContainerView.getChildCount() == entity.mEquipmentMap.keySet().size()-1) {
                        equipmentContainerView.addView(equipmentView);
                    } else {
                        // Width -2 is WRAP_CONTENT and height -1 is MATCH_PARENT, so each item
                        // fills the row's height.
                        LinearLayout.LayoutParams equipmentParams = new LinearLayout.LayoutParams(-2, -1);
                        equipmentParams.setMargins(0, 0, equipmentMargin, 0);
                        equipmentContainerView.addView(equipmentView, equipmentParams);
                    }
                }
            }
        } else {
            equipmentContainerView.setVisibility(INVISIBLE);
        }
        //填充特性
        setPropertyView(propertyContainerView, entity.mPropertyList);
        //填充点评列表
        if (entity.mCommentList.size() > 0) {
            // With comments the bottom padding drops to 0 so the comment line reaches the cell's
            // bottom edge; without them it mirrors the top padding, so a top of 12 px gives a
            // bottom of 12 px.
            tempView.setPadding(tempView.getPaddingLeft(), tempView.getPaddingTop(), tempView.getPaddingRight(), 0);
            commentContainerView.setVisibility(VISIBLE);
        } else {
            tempView.setPadding(tempView.getPaddingLeft(), tempView.getPaddingTop(), tempView.getPaddingRight(), tempView.getPaddingTop());
            commentContainerView.setVisibility(GONE);
        }
        StringBuilder commentBuilder = new StringBuilder();
        for (String content : entity.mCommentList) {
            if (!TextUtils.isEmpty(content)) {
                // Every non-empty comment is followed by textSplit, the last one included; ["a",
                // "", "b"] yields a, split, b, split.
                commentBuilder.append(content).append(textSplit);
            }
        }
        commentContainerView.setText(commentBuilder.toString());
        // -1 means no indicator, and passing null at the next call also clears an icon left over
        // from an earlier update.
        Drawable indicatorDrawable = entity.mCommentIndicatorRes == -1 ? null
                : UiKit.getScaledDrawable(getContext(), entity.mCommentIndicatorRes, 0, 0);
        commentContainerView.setCompoundDrawables(indicatorDrawable, null, null, null);
        commentContainerView.setCompoundDrawablePadding(commentDrawablePadding);
    }
}
