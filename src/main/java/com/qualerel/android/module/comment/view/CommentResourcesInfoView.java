/*
 * A RelativeLayout that inflates a layout and shows one text line naming a commented resource.
 * setData builds that line from the resource name and ticket type in a CommentResourceInfo.
 */
package com.qualerel.android.module.comment.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.entity.obj.CommentResourceInfo;

public class CommentResourcesInfoView extends RelativeLayout {
    private TextView mName;

    public CommentResourcesInfoView(Context context) {
        super(context);
        initView();
    }

    public CommentResourcesInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommentResourcesInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // With a null parent, the inflated root's layout_ attributes are not applied, so addView
        // gives it default layout params.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.comment_resources_info_layout, null);
        mName = root.findViewById(R.id.tv_resource_name);
        addView(root);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * If the ticket type already contains the name, only the ticket type is shown: name "Park"
     * with type "Park adult" gives "Park adult". Otherwise the two are joined by a space, so
     * "Park" with "Adult" gives "Park Adult", and an empty type gives "Park " with a trailing
     * space.
     */
    public void setData(CommentResourceInfo resourceInfo, boolean isEdit) {
        if (!TextUtils.isEmpty(resourceInfo.commentResourceInfoTicketType) && resourceInfo.commentResourceInfoTicketType.contains(resourceInfo.commentResourceInfoName)) {
            mName.setText(resourceInfo.commentResourceInfoTicketType);
        } else {
            String name = resourceInfo.commentResourceInfoName + " " + (TextUtils.isEmpty(resourceInfo.commentResourceInfoTicketType) == true ? ""
                    : resourceInfo.commentResourceInfoTicketType);
            mName.setText(name);
        }
    }
}
