/*
 * A read-only row that pairs a label with a content TextView inflated from one layout. Callers set
 * the content text, its hint and the label width, and read the content back trimmed.
 */
package com.qualerel.android.module.traveler.view.editor;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.android.serv.R;

public class SimpleSelectEditor extends RelativeLayout {
    private TextView mTvLabel;
    private TextView tvContent;

    public SimpleSelectEditor(Context context) {
        super(context);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.traveler_select_editor, this);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.traveler_label_hight));
        mTvLabel = (TextView) findViewById(R.id.tv_label);
        tvContent = (TextView) findViewById(R.id.tv_content);
    }

    /**
     * The result is trimmed, so whitespace-only content comes back as an empty string. A row
     * showing only its hint also returns an empty string.
     */
    public String getContent(){
        return tvContent.getText().toString().trim();
    }

    public void setContent(String text) {
        tvContent.setText(text);
    }

    public void setContentHint(String hint) {
        tvContent.setHint(hint);
    }

    public void setLabel(String labelText) {
        mTvLabel.setText(labelText);
    }

    /**
     * The cast assumes the label's layout params are RelativeLayout params, as set by the inflated
     * layout. labelWidth is in pixels.
     */
    public void setLabelWidth(int labelWidth){
        LayoutParams params = (LayoutParams)mTvLabel.getLayoutParams();
        params.width = labelWidth;
        mTvLabel.setLayoutParams(params);
    }
}
