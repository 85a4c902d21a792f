/*
 * Shows the images passed in the launching intent for review before upload. The user can page
 * through them in a ViewPager that stays in step with a horizontal thumbnail strip, set a category
 * for each image, delete images, and then save or discard the changes. mData, mImageViews and the
 * children of mImagesLayout are kept index-aligned, so every change by position has to touch all
 * three in the same order. Categories come from the "imagetypes" map. Two category buttons apply
 * an entry directly; the other two open a bottom popup that lists sub-types. On save or after the
 * last deletion, the edited list is returned with RESULT_OK under IMAGES.
 */
package com.fenvadex.module.hotel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velralio.android.hotelcontainer.dialog.DialogUtils;
import com.velralio.android.hotelcontainer.utils.StatusBarUtil;
import com.velralio.android.hotelproxy.common.interfaces.TELongDialogInterface;
import com.velralio.common.image.ImageLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.apm.image.ImageCallBackListener;
import com.fenvadex.module.hotel.base.BaseVolleyActivity;
import com.fenvadex.module.hotel.base.PopupWindowUtils;
import com.fenvadex.module.hotel.entity.HotelUploadImageEntity;
import com.fenvadex.module.hotel.entity.HotelUploadImageTypeEntity;
import com.fenvadex.module.hotel.ui.CheckableFlowAdapter;
import com.fenvadex.module.hotel.ui.CheckableFlowLayout;
import com.fenvadex.module.hotel.ui.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Most overridden methods first call PatchProxy.proxy with changeQuickRedirect. If the result
 * isSupported, the patched result is returned and the normal body is skipped. The NBS calls
 * bracket lifecycle and click handlers for tracing.
 */
@NBSInstrumented
public class HotelUploadImageEditActivity extends BaseVolleyActivity {


    /**
     * One intent extra key serves twice: it carries the incoming image list and the edited list
     * returned in the result.
     */
    public static final String IMAGES = "images";
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;

    /**
     * Working copy of the images. Deletions remove from it and category choices change its entries
     * in place. On save, it is sent back as the result.
     */
    private ArrayList<HotelUploadImageEntity> mData;

    private HorizontalScrollView mHScrollView;
    private LinearLayout mImagesLayout;
    /**
     * Pre-inflated pager pages, one per image, at the same index as mData. VpAdapter counts pages
     * from this list.
     */
    private ArrayList<View> mImageViews;
    private VpAdapter mVpAdapter;
    private ViewPager mViewPager;
    private ImageView waiguan, kefang, sheshi, jingdian;
    private TextView waiguantv, kefangtv, sheshitv, jingdiantv;
    private ImageView imageDel;
    /**
     * Category entries looked up by literal label keys. The onClick branches read four such
     * labels, and the code assumes each is present.
     */
    private HashMap<String, HotelUploadImageTypeEntity> mTypes;
    private int defaultSelectPosition;


    /**
     * Set when a thumbnail tap drives the pager. onPageSelected then skips redoing the strip
     * highlight and clears the flag.
     */
    private boolean isClickHLV = false;
    private ImageView mBack;
    private Handler mHandler;

    @Override
    @SuppressLint("InflateParams")
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());

        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8695, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        StatusBarUtil.setupStatusBar(this);
        mHandler = new Handler();
        // Both extras are cast unchecked. A missing "imagetypes" leaves mTypes null, and only the
        // category handlers use it.
        mTypes = (HashMap<String, HotelUploadImageTypeEntity>) getIntent().getSerializableExtra("imagetypes");
        mData = (ArrayList<HotelUploadImageEntity>) getIntent()
                .getSerializableExtra(IMAGES);
        // Without an image list there is nothing to edit, so the screen closes before any view is
        // bound.
        if (mData == null) {
            back();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        // "selectDefault" must be a valid index into mData. Otherwise get() throws; for example,
        // with 3 images only 0 to 2 work.
        defaultSelectPosition = getIntent().getIntExtra("selectDefault", 0);

        // Only the default image starts out selected. The strip loop below reads this flag to
        // decide which thumbnail gets the background and arrow.
        mData.get(defaultSelectPosition).setSelected(true);

        mBack = (ImageView) findViewById(R.id.common_head_back);
        mBack.setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);

        mHScrollView = (HorizontalScrollView) findViewById(R.id.image_hlv);
        mImagesLayout = (LinearLayout) findViewById(R.id.imageslayout);
        View imageitem;
        for (int i = 0; i < mData.size(); i++) {
            // Thumbnails are inflated with a null root and added in mData order, so child i of
            // mImagesLayout shows mData[i].
            imageitem = LayoutInflater.from(HotelUploadImageEditActivity.this).inflate(R.layout.ih_hotel_uploadimageedit_item, null);
            ImageView imgview = (ImageView) imageitem.findViewById(R.id.image);
            ImageLoader.displaySizedWithCallback(mData.get(i).getUrl(), R.drawable.ih_hotel_photo_loading,
                    R.drawable.ih_hotel_photo_loading,
                    imgview,
                    new ImageCallBackListener()
            );
            if (mData.get(i).isSelected()) {
                imageitem.findViewById(R.id.imagebg).setVisibility(View.VISIBLE);
                imageitem.findViewById(R.id.selarrow).setVisibility(View.VISIBLE);
            }
            // A tapped thumbnail is highlighted at once and the pager moves to it. The flag tells
            // onPageSelected that the strip already shows the right item.
            imageitem.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v,this);

                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8703, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    isClickHLV = true;
                    v.findViewById(R.id.imagebg).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.selarrow).setVisibility(View.VISIBLE);
                    for (int i = 0; i < mImagesLayout.getChildCount(); i++) {
                        View item = mImagesLayout.getChildAt(i);
                        if (v != item) {
                            item.findViewById(R.id.imagebg).setVisibility(View.GONE);
                            item.findViewById(R.id.selarrow).setVisibility(View.GONE);
                        } else if (v == item) {
                            // If the tapped thumbnail is already the current page, setCurrentItem
                            // brings no page change, so the flag must end false here. Otherwise it
                            // would stay true and wrongly suppress the next swipe's strip update.
                            isClickHLV = i != mViewPager.getCurrentItem();
                            mViewPager.setCurrentItem(i, true);
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            mImagesLayout.addView(imageitem);
        }
        mViewPager = (ViewPager) findViewById(R.id.image_vp);
        mImageViews = new ArrayList<View>();
        // One page view is made per image up front. instantiateItem reuses these views instead of
        // inflating its own.
        for (int i = 0; i < mData.size(); i++) {
            View v = LayoutInflater.from(HotelUploadImageEditActivity.this).inflate(R.layout.ih_hotel_uploadimageedit_scanitem, null);
            mImageViews.add(v);
        }
        mVpAdapter = new VpAdapter(mImageViews, mData);
        mViewPager.setAdapter(mVpAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position,this);
                if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 8706, new Class[]{int.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onPageSelectedExit();
                    return;
                }
                // Only swipes reach this branch. It marks the new page as the only selected item,
                // scrolls the strip and moves the highlight. Taps have already highlighted the
                // thumbnail.
                if (!isClickHLV) {
                    for (int i = 0; i < mData.size(); i++) {
                        mData.get(i).setSelected(i == position);
                    }
                    // Each thumbnail is treated as 89 dp wide. For position 3 the strip scrolls to
                    // dp2px(267), which is 534 px at a density of 2.0.
                    mHScrollView.scrollTo(dp2px(position * 89), 0);
                    for (int i = 0; i < mImagesLayout.getChildCount(); i++) {
                        View item = mImagesLayout.getChildAt(i);
                        if (i == position) {
                            item.findViewById(R.id.imagebg).setVisibility(View.VISIBLE);
                            item.findViewById(R.id.selarrow).setVisibility(View.VISIBLE);
                        } else {
                            item.findViewById(R.id.imagebg).setVisibility(View.GONE);
                            item.findViewById(R.id.selarrow).setVisibility(View.GONE);
                        }
                    }
                }
                // Cleared whichever path was taken, so the next page change is treated as a swipe
                // unless another tap sets it.
                isClickHLV = false;

                // An image's menu index is the string tag of its category button ("0" to "3"). It
                // drives the button highlight for the page now shown.
                String currentimagetype = mData.get(position).getMenuIndex();

                setTypeSelected(currentimagetype);

                NBSActionInstrumentation.onPageSelectedExit();
            }
        });

        waiguan = (ImageView) findViewById(R.id.waiguan);
        kefang = (ImageView) findViewById(R.id.kefang);
        sheshi = (ImageView) findViewById(R.id.sheshi);
        jingdian = (ImageView) findViewById(R.id.jingdian);
        waiguantv = (TextView) findViewById(R.id.waiguantv);
        kefangtv = (TextView) findViewById(R.id.kefangtv);
        sheshitv = (TextView) findViewById(R.id.sheshitv);
        jingdiantv = (TextView) findViewById(R.id.jingdiantv);

        // These string tags match the menu index strings that the onClick branches store on
        // images. setTypeSelected compares against them.
        waiguan.setTag("0");
        kefang.setTag("1");
        sheshi.setTag("2");
        jingdian.setTag("3");
        waiguantv.setTag("0");
        kefangtv.setTag("1");
        sheshitv.setTag("2");
        jingdiantv.setTag("3");


        // Only the four icon views get click listeners. The text views are tagged just so
        // setTypeSelected can recolour them.
        waiguan.setOnClickListener(this);
        kefang.setOnClickListener(this);
        sheshi.setOnClickListener(this);
        jingdian.setOnClickListener(this);
        imageDel = (ImageView) findViewById(R.id.image_del);
        imageDel.setOnClickListener(this);

        // Asking for position 0 when the pager already shows 0 fires no onPageSelected. That is
        // why the category highlight is also set explicitly below.
        mViewPager.setCurrentItem(defaultSelectPosition);


        // The strip scroll is deferred by 200 ms, presumably so the thumbnails are laid out and
        // the scroll reaches the default item.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8707, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mHScrollView.scrollTo(dp2px(defaultSelectPosition * 89), 0);
            }
        }, 200);


        String currentimagetype = mData.get(defaultSelectPosition).getMenuIndex();

        setTypeSelected(currentimagetype);
        NBSAppInstrumentation.activityCreateEndIns();
    }


    /**
     * Discarding edits always needs confirmation. The header back button and the hardware back key
     * both end up here.
     */
    private void clickHeaderBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8701, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DialogUtils.showConfirmDialog(HotelUploadImageEditActivity.this, getString(R.string.ih_confirm_giveup_editimage),
                new TELongDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(int i) {

                        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 8705, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Button code -2 closes without setting a result, so the caller gets no
                        // edited list. -1 leaves the screen open.
                        switch (i) {
                            case -1:
                                break;
                            case -2:
                                back();
                                break;
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 8700, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The back key is consumed here and the confirm dialog shown, so the activity is never
        // finished directly by the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clickHeaderBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {

        NBSActionInstrumentation.onClickEventEnter(v,this);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8696, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Returns early while the base class reports the window as locked, so no header, save,
        // delete or category action runs.
        if (isWindowLocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (R.id.common_head_back == v.getId()) {
            clickHeaderBack();
        } else if (R.id.save == v.getId()) {

            Intent intent = new Intent();

            // Selection flags are cleared before returning, so the caller never gets an image
            // still marked selected.
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).setSelected(false);
            }
            intent.putExtra(IMAGES, mData);
            setResult(RESULT_OK, intent);
            back();
        } else if (R.id.image_del == v.getId()) {

            DialogUtils.showConfirmDialog(HotelUploadImageEditActivity.this, getString(R.string.ih_confirm_delete_uploadimage),
                    new TELongDialogInterface.OnClickListener() {
                        @Override
                        public void onClick(int i) {
                            if (PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 8708, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            switch (i) {
                                case -1:
                                    break;
                                case -2:
                                    // The next page to show is the one before the deleted image,
                                    // clamped at 0. For example, deleting index 2 moves to 1, and
                                    // deleting index 0 stays at 0, which now holds the former
                                    // second image.
                                    int curritem = mViewPager.getCurrentItem();
                                    int nextitem = curritem - 1;
                                    nextitem = nextitem >= 0 ? nextitem : 0;

                                    // The data entry is removed first. If no images remain, the
                                    // empty list is returned as the result and the screen closes
                                    // before touching views that would no longer have a child.
                                    mData.remove(curritem);
                                    if (mData.size() <= 0) {
                                        Intent intent = new Intent();
                                        intent.putExtra(IMAGES, mData);
                                        setResult(RESULT_OK, intent);
                                        back();
                                        return;
                                    }
                                    // The thumbnail and page view are removed at the same index as
                                    // the data entry, keeping all three lists aligned. The
                                    // thumbnail at nextitem is then highlighted.
                                    mImagesLayout.removeViewAt(curritem);
                                    View v = mImagesLayout.getChildAt(nextitem);
                                    v.findViewById(R.id.imagebg).setVisibility(View.VISIBLE);
                                    v.findViewById(R.id.selarrow).setVisibility(View.VISIBLE);

                                    mImageViews.remove(curritem);

                                    // getItemPosition returns POSITION_NONE, so this rebuilds
                                    // every page. Each page's position tags are then redone for
                                    // the shifted indices.
                                    mVpAdapter.notifyDataSetChanged();
                                    mViewPager.setCurrentItem(nextitem);
                                    // Equal indices only happen when index 0 was deleted. The
                                    // pager then stays on item 0 without a page-change event, so
                                    // the category highlight is refreshed by hand for the new
                                    // occupant.
                                    if (nextitem == curritem) {
                                        setTypeSelected(mData.get(nextitem).getMenuIndex());
                                    }
                                    break;
                            }
                        }
                    });
        } else if (R.id.waiguan == v.getId()) {
            waiguan.setSelected(true);
            kefang.setSelected(false);
            sheshi.setSelected(false);
            jingdian.setSelected(false);

            waiguantv.setTextColor(Color.parseColor("#333333"));
            kefangtv.setTextColor(Color.parseColor("#888888"));
            sheshitv.setTextColor(Color.parseColor("#888888"));
            jingdiantv.setTextColor(Color.parseColor("#888888"));

            // Assigning this category needs no picker: the mapped entry's name, id and room ids
            // are copied onto the current image, and its menu index is set to "0".
            HotelUploadImageTypeEntity tmp = mTypes.get("外观");
            mData.get(mViewPager.getCurrentItem()).setTypeName(tmp.getTypeName());
            mData.get(mViewPager.getCurrentItem()).setTypeId(tmp.getTypeId());
            mData.get(mViewPager.getCurrentItem()).setRoomIds(tmp.getRoomIds());
            mData.get(mViewPager.getCurrentItem()).setMenuIndex("0");
            // The label is found by the string tag that instantiateItem gives the page's category
            // TextView. The page root carries an Integer tag, which does not equal the string, so
            // only the label matches.
            TextView typename = ((TextView) mViewPager.findViewWithTag("" + mViewPager.getCurrentItem()));
            typename.setText("已选分类：" + "外观");
            typename.setVisibility(View.VISIBLE);
        } else if (R.id.kefang == v.getId()) {
            // The room category opens a picker of its sub-types, with the current image passed in
            // so its present type is highlighted. The image and buttons change only if the user
            // picks an entry.
            if (mData != null && mData.size() > 0) {

                popTypeSelectWindow(HotelUploadImageEditActivity.this, mTypes.get("客房").getTypes(),
                        mData.get(mViewPager.getCurrentItem()),
                        new OnTypeItemClickListener() {


                            @Override
                            public void onTypeItemClickListener(HotelUploadImageTypeEntity tmp) {


                                if (PatchProxy.proxy(new Object[]{tmp}, this, changeQuickRedirect, false, 8709, new Class[]{HotelUploadImageTypeEntity.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                mData.get(mViewPager.getCurrentItem()).setTypeName(tmp.getTypeName());
                                mData.get(mViewPager.getCurrentItem()).setTypeId(tmp.getTypeId());
                                mData.get(mViewPager.getCurrentItem()).setRoomIds(tmp.getRoomIds());
                                // The stored menu index is "1", the kefang tag. Switching pages
                                // back to this image therefore highlights the kefang button
                                // through setTypeSelected.
                                mData.get(mViewPager.getCurrentItem()).setMenuIndex("1");
                                TextView typename = ((TextView) mViewPager.findViewWithTag("" + mViewPager.getCurrentItem()));
                                typename.setText("已选分类：" + tmp.getTypeName());
                                typename.setVisibility(View.VISIBLE);

                                waiguan.setSelected(false);
                                kefang.setSelected(true);
                                sheshi.setSelected(false);
                                jingdian.setSelected(false);

                                waiguantv.setTextColor(Color.parseColor("#888888"));
                                kefangtv.setTextColor(Color.parseColor("#333333"));
                                sheshitv.setTextColor(Color.parseColor("#888888"));
                                jingdiantv.setTextColor(Color.parseColor("#888888"));
                            }
                        });
            }
        } else if (R.id.sheshi == v.getId()) {
            // Same picker flow as the room branch, using the facilities sub-types and storing menu
            // index "2".
            if (mData != null && mData.size() > 0) {

                popTypeSelectWindow(HotelUploadImageEditActivity.this, mTypes.get("设施").getTypes(),
                        mData.get(mViewPager.getCurrentItem()),
                        new OnTypeItemClickListener() {


                            @Override
                            public void onTypeItemClickListener(HotelUploadImageTypeEntity tmp) {

                                if (PatchProxy.proxy(new Object[]{tmp}, this, changeQuickRedirect, false, 8710, new Class[]{HotelUploadImageTypeEntity.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                mData.get(mViewPager.getCurrentItem()).setTypeName(tmp.getTypeName());
                                mData.get(mViewPager.getCurrentItem()).setTypeId(tmp.getTypeId());
                                mData.get(mViewPager.getCurrentItem()).setRoomIds(tmp.getRoomIds());
                                mData.get(mViewPager.getCurrentItem()).setMenuIndex("2");
                                TextView typename = ((TextView) mViewPager.findViewWithTag("" + mViewPager.getCurrentItem()));
                                typename.setText("已选分类：" + tmp.getTypeName());
                                typename.setVisibility(View.VISIBLE);
                                waiguan.setSelected(false);
                                kefang.setSelected(false);
                                sheshi.setSelected(true);
                                jingdian.setSelected(false);
                                waiguantv.setTextColor(Color.parseColor("#888888"));
                                kefangtv.setTextColor(Color.parseColor("#888888"));
                                sheshitv.setTextColor(Color.parseColor("#333333"));
                                jingdiantv.setTextColor(Color.parseColor("#888888"));
                            }
                        });
            }
        } else if (R.id.jingdian == v.getId()) {
            // Direct assignment like the first branch: the mapped entry is copied onto the current
            // image with menu index "3", and the label shows the fixed category text.
            waiguan.setSelected(false);
            kefang.setSelected(false);
            sheshi.setSelected(false);
            jingdian.setSelected(true);


            waiguantv.setTextColor(Color.parseColor("#888888"));
            kefangtv.setTextColor(Color.parseColor("#888888"));
            sheshitv.setTextColor(Color.parseColor("#888888"));
            jingdiantv.setTextColor(Color.parseColor("#333333"));

            HotelUploadImageTypeEntity tmp = mTypes.get("周边景点");
            mData.get(mViewPager.getCurrentItem()).setTypeName(tmp.getTypeName());
            mData.get(mViewPager.getCurrentItem()).setTypeId(tmp.getTypeId());
            mData.get(mViewPager.getCurrentItem()).setRoomIds(tmp.getRoomIds());
            mData.get(mViewPager.getCurrentItem()).setMenuIndex("3");
            TextView typename = ((TextView) mViewPager.findViewWithTag("" + mViewPager.getCurrentItem()));
            typename.setText("已选分类：" + "周边景点");
            typename.setVisibility(View.VISIBLE);
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Opens two full-screen popups: a dim backdrop and the sub-type menu. Tapping an entry reports
     * it through onSelectedListener and closes both. Tapping the menu's fill area or the backdrop
     * closes both without a choice. Nothing is shown once the activity is finishing.
     */
    private void popTypeSelectWindow(final Activity activity, final ArrayList<HotelUploadImageTypeEntity> ret,
                                     HotelUploadImageEntity defaultSel, final OnTypeItemClickListener onSelectedListener) {
        if (PatchProxy.proxy(new Object[]{activity, ret, defaultSel, onSelectedListener}, this, changeQuickRedirect, false, 8697, new Class[]{Activity.class, ArrayList.class, HotelUploadImageEntity.class, OnTypeItemClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        //蒙版
        View bottomPopParent = LayoutInflater.from(activity).inflate(R.layout.ih_popup_bottom_multicheck_list_auto_select_alphabg, null);
        // Backdrop popup, centred and focusable. It is shown before the menu so the menu sits
        // above it.
        final PopupWindow bottompop = new PopupWindow(bottomPopParent, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);
        bottompop.setAnimationStyle(R.style.ih_popoutwindow_animation);
        bottompop.setBackgroundDrawable(new ColorDrawable(0));


        //显示popupwindow，点击popupwindow以外的点实现页面返回
        View parent = LayoutInflater.from(activity).inflate(R.layout.ih_hotel_uploadimageedit_poplayout, null);
        // Menu popup anchored at the bottom, with its own animation style. Its dismiss listener
        // also closes the backdrop, so the dim layer never outlives the menu.
        final PopupWindow menuWindow = new PopupWindow(parent, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);
        menuWindow.setAnimationStyle(R.style.ih_popupwindow_animation);
        menuWindow.setBackgroundDrawable(new ColorDrawable(0));


        ((TextView) parent.findViewById(R.id.poptitle)).setText("分类名称");
        final CheckableFlowLayout flowlayout = (CheckableFlowLayout) parent.findViewById(R.id.flowlayout);
        // A high line cap so the full sub-type list is shown rather than cut short.
        flowlayout.setMaxShowlines(100);
        flowlayout.setAdapter(new TypeItemAdapter(activity, ret, defaultSel));

        flowlayout.setOnTagClickListener(new CheckableFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{view, Integer.valueOf(position), parent}, this, changeQuickRedirect, false, 8711, new Class[]{View.class, Integer.TYPE, FlowLayout.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // The position indexes ret, the same list handed to the adapter, so the reported
                // entry is the tag that was tapped.
                onSelectedListener.onTypeItemClickListener(ret.get(position));
                PopupWindowUtils.dismissPopup(activity, menuWindow);
                PopupWindowUtils.dismissPopup(activity, bottompop);
                return false;
            }
        });


        // Taps on the menu's fill area, outside the list, close both popups without picking.
        parent.findViewById(R.id.filllayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8712, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                PopupWindowUtils.dismissPopup(activity, menuWindow);
                PopupWindowUtils.dismissPopup(activity, bottompop);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        bottomPopParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8713, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                PopupWindowUtils.dismissPopup(activity, menuWindow);
                PopupWindowUtils.dismissPopup(activity, bottompop);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8704, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                PopupWindowUtils.dismissPopup(activity, bottompop);
            }
        });


        // Both popups are anchored to the decor view. The backdrop is centred and the menu placed
        // at the bottom edge.
        bottompop.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        menuWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds one label per sub-type. The label that matches the image's current type name and id
     * is shown selected in the main colour, and all others in dark grey.
     */
    public class TypeItemAdapter extends CheckableFlowAdapter<HotelUploadImageTypeEntity> {



        public TypeItemAdapter(Context context, ArrayList<HotelUploadImageTypeEntity> data, HotelUploadImageEntity defaultSel) {
            super(data);
            this.context = context;
            // The current name and id are captured once at construction, so highlighting reflects
            // the image's type when the popup opened. Both must be non-null for the equals check
            // in getView.
            defaultTypeName = defaultSel.getTypeName();
            defaultTypeId = defaultSel.getTypeId();
        }

        private final String defaultTypeName;
        private final String defaultTypeId;
        private final Context context;

        @Override
        public View getView(FlowLayout parent, int position,
                      HotelUploadImageTypeEntity type) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, Integer.valueOf(position), type}, this, changeQuickRedirect, false, 8714, new Class[]{FlowLayout.class, Integer.TYPE, HotelUploadImageTypeEntity.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            View poplabel = LayoutInflater.from(context).inflate(R.layout.ih_hotel_uploadimageedit_popitem, null);
            TextView txtv = (TextView) poplabel.findViewById(R.id.typename);
            txtv.setText(type.getTypeName());
            // Both fields must match. Two sub-types that share a name but differ in id are not
            // both highlighted.
            if (defaultTypeName.equals(type.getTypeName()) && defaultTypeId.equals(type.getTypeId())) {
                poplabel.setSelected(true);

                txtv.setTextColor(HotelUploadImageEditActivity.this.getResources().getColor(R.color.ih_main_color));
            } else {
                poplabel.setSelected(false);
                txtv.setTextColor(Color.parseColor("#333333"));
            }

            return poplabel;
        }
    }


    /**
     * Callback through which popTypeSelectWindow reports the sub-type entry the user tapped.
     */
    public interface OnTypeItemClickListener {
        void onTypeItemClickListener(HotelUploadImageTypeEntity tmp);
    }

    /**
     * Highlights exactly the category button whose tag equals the menu index and greys the rest.
     * For example, "2" selects sheshi and colours sheshitv dark, while any value outside "0" to
     * "3" deselects all four.
     */
    public void setTypeSelected(String currentimagetype) {
        if (PatchProxy.proxy(new Object[]{currentimagetype}, this, changeQuickRedirect, false, 8699, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        waiguan.setSelected(currentimagetype.equals(waiguan.getTag()));
        kefang.setSelected(currentimagetype.equals(kefang.getTag()));
        sheshi.setSelected(currentimagetype.equals(sheshi.getTag()));
        jingdian.setSelected(currentimagetype.equals(jingdian.getTag()));
        waiguantv.setTextColor(currentimagetype.equals(waiguantv.getTag()) ? Color.parseColor("#333333") : Color.parseColor("#888888"));
        kefangtv.setTextColor(currentimagetype.equals(kefangtv.getTag()) ? Color.parseColor("#333333") : Color.parseColor("#888888"));
        sheshitv.setTextColor(currentimagetype.equals(sheshitv.getTag()) ? Color.parseColor("#333333") : Color.parseColor("#888888"));
        jingdiantv.setTextColor(currentimagetype.equals(jingdiantv.getTag()) ? Color.parseColor("#333333") : Color.parseColor("#888888"));
    }

    /**
     * Converts dp to pixels with the display density, truncating toward zero. For example, 89 dp
     * at density 1.5 gives 133 px.
     */
    public int dp2px(int dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(dp)}, this, changeQuickRedirect, false, 8698, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Pages are served from the pre-built view list. Each page is bound on instantiation with its
     * image, category label and position tags.
     */
    public class VpAdapter extends PagerAdapter {



        private final ArrayList<View> images;
        private final ArrayList<HotelUploadImageEntity> data;

        public VpAdapter(ArrayList<View> views, ArrayList<HotelUploadImageEntity> data) {
            images = views;
            this.data = data;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.proxy(new Object[]{container, Integer.valueOf(position), object}, this, changeQuickRedirect, false, 8716, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only detaches the view. The view object stays in the images list and is re-added if
            // that page is instantiated again.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8715, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // The page count follows the view list, not the data list. The delete handler removes
            // from both to keep them equal.
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            PatchProxyResult result = PatchProxy.proxy(new Object[]{container, Integer.valueOf(position)}, this, changeQuickRedirect, false, 8717, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            // The page root is tagged with its position as an Integer. The category label below is
            // tagged with the same position as a String, which is what onClick looks up.
            View v = images.get(position);
            v.setTag(Integer.valueOf(position));
            container.addView(v);
            ImageView imgview = (ImageView) v.findViewById(R.id.image);
            ImageLoader.displaySizedWithCallback(data.get(position).getUrl(), R.drawable.ih_hotel_photo_loading,
                    R.drawable.ih_hotel_photo_loading,
                    imgview,
                    new ImageCallBackListener()
            );

            TextView typename = ((TextView) v.findViewById(R.id.typename));
            // An image whose type id is "10" has its category label cleared and hidden. Any other
            // id shows the prefix followed by the type name.
            if (data.get(position).getTypeId().equals("10")) {
                typename.setText("");
                typename.setVisibility(View.GONE);
            } else {
                typename.setText("已选分类：" + data.get(position).getTypeName());
                typename.setVisibility(View.VISIBLE);
            }
            typename.setTag(position + "");
            return images.get(position);
        }

        /**
         * Returning POSITION_NONE makes notifyDataSetChanged recreate every page. This is what
         * refreshes the position tags after a deletion.
         */
        @Override
        public int getItemPosition(Object object) {

            return POSITION_NONE;
        }



        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }


    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Sets this screen's layout. The findViewById calls in onCreate depend on these view ids being
     * present.
     */
    @Override
    public void initContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8702, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setContentView(R.layout.ih_activity_hotel_uploadimageedit);
    }



}
