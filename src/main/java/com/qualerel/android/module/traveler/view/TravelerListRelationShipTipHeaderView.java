/*
 * Relationship tip header made of a single image that can be loaded from an address and given a
 * click listener.
 */
package com.qualerel.android.module.traveler.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.serv.R;
import com.qualerel.imageloader.ImageLoader;

/**
 * 亲友Header.
 *
 */
public class TravelerListRelationShipTipHeaderView extends LinearLayout {

    private ImageView imageView;

    public static ChangeQuickRedirect changeQuickRedirect;

    public TravelerListRelationShipTipHeaderView(Context context) {
        super(context);
        initView();
    }

    /**
     * The AttributeSet constructors let the view be inflated from XML; all three run initView,
     * which finds imageView.
     */
    public TravelerListRelationShipTipHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TravelerListRelationShipTipHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29008, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        inflate(getContext(), R.layout.traveler_list_relation_ship_tip_layout, this);
        // The image is the layout element with id root, so both the loaded picture and the click
        // listener target it.
        imageView = (ImageView) this.findViewById(R.id.root);
    }

    public void setImageview(String relationShipImg) {
        if (PatchProxy.proxy(new Object[]{relationShipImg}, this, changeQuickRedirect, false, 29010, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Loading is delegated to the shared ImageLoader instance with relationShipImg as the
        // source and imageView as the target.
        ImageLoader.getInstance().displayImage(relationShipImg,imageView,-1);
    }

    public void setOnRelationShipListener(OnClickListener listener){
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 29009, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener goes on the image, not on this LinearLayout, so taps outside the image do
        // nothing.
        imageView.setOnClickListener(listener);
    }
}
