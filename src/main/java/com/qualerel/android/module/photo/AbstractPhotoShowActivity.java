/*
 * Shows a swipeable full-screen gallery of photos that arrive as a JSON list, with a page counter,
 * a back button, an optional operate button and drag-to-close. onCreate sets the layout, initView
 * binds the views, and then initData decodes the list using the subclass's getDataType, clamps the
 * start index, installs the pager adapter and wires up a DragCloseHelper. Subclasses supply the
 * element type and getPhotoUrl, and they may replace the adapter, the operate icon and the
 * operator. Every touch reaches the drag helper first. selectedPosition and currViewRoot are kept
 * current by onPageSelected and the adapter's setPrimaryItem, so the helper's intercept check can
 * read the zoom of the visible photo.
 */
package com.qualerel.android.module.photo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.photo.drag.DragCloseHelper;
import com.qualerel.android.module.photo.operator.IPhotoOperator;
import com.qualerel.imageloader.ImageCallback;
import com.qualerel.immersion.ImmersionBar;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.photo.view.IPhotoView;
import com.qualerel.photo.view.PhotoView;
import com.qualerel.utils.ListUtils;
import com.qualerel.utils.string.StringConversionUtil;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 查看大图抽象类
 *
 */
@NBSInstrumented
public abstract class AbstractPhotoShowActivity<T> extends BaseActionBarActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Intent extra that holds the photo list as a JSON string, which initData decodes with
     * getDataType().
     */
    public static final String EXTRA_PHOTOS = "photos";

    /**
     * Intent extra with the start index as a string; initData clamps it into the list's range.
     */
    public static final String EXTRA_POSITION = "position";

    /**
     * Intent extra string: if it is absent, empty, or "true" in any letter case, the operate
     * button shows; any other value hides it.
     */
    public static final String EXTRA_OPERABLE = "operable";

    /**
     * Intent extra; only the exact value "1" makes a tap on a photo close the screen.
     */
    public static final String EXTRA_HIDDEN = "clickHidden";

    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewGroup photo_show_content;

    private ViewPager mViewPager;

    private TextView mIndexText;

    private ImageView mOperateButton;

    private ImageView mPhotoShowBack;

    private PhotoShowPagerAdapter<T> mAdapter;

    private List<T> mPhotos;

    /**
     * True while the pager is dragging or settling, false once it is idle; the drag-close
     * intercept check reads it.
     */
    private boolean scrolling;

    private DragCloseHelper dragCloseHelper;
    private String clickHidden;

    /**
     * Index of the page last passed to onPageSelected; the adapter compares against it in
     * setPrimaryItem.
     */
    public int selectedPosition;
    /**
     * Root view of the selected page as handed to setPrimaryItem; it stays null until the first
     * matching call.
     */
    private View currViewRoot;//当前页

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports a call as supported, its result replaces the method body; the
        // same guard opens most methods here.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 26819, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before ImmersionBar looks up fl_title and before initView runs,
        // and initData relies on the views that initView binds.
        setContentView(R.layout.activity_photo_show);
        ImmersionBar.with(this).setCustomView((FrameLayout) findViewById(R.id.fl_title)).setFitStatusBar(false).reset();
        initView();
        initData();
    }

    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26820, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        photo_show_content = (ViewGroup) findViewById(R.id.photo_show_content);
        mViewPager = (ViewPager) findViewById(R.id.photo_show_pager);
        mIndexText = (TextView) findViewById(R.id.photo_show_indexer);
        mOperateButton = (ImageView) findViewById(R.id.photo_show_operator);
        mOperateButton.setOnClickListener(this);
        mPhotoShowBack = (ImageView) findViewById(R.id.photo_show_back);
        mPhotoShowBack.setOnClickListener(this);
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26821, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Type dataType = getDataType();
        // Decodes the JSON string from the intent into a List<T> of the subclass's type; an empty
        // result finishes the activity before any pager or drag setup happens.
        mPhotos = (List<T>) JsonHelper.getInstance().fromJson(getIntent().getStringExtra(EXTRA_PHOTOS), dataType);
        if (ListUtils.isEmpty(mPhotos)) {
            finish();
            return;
        }

        String operable = getIntent().getStringExtra(EXTRA_OPERABLE);
        // Boolean.parseBoolean accepts only "true" in any case, so "1" or "yes" hide the button,
        // while a null or "" value shows it.
        mOperateButton.setVisibility(TextUtils.isEmpty(operable) || Boolean.parseBoolean(operable) ? View.VISIBLE : View.INVISIBLE);
        int photoOperateResId = getPhotoOperateResId();
        // -1 is the default returned by getPhotoOperateResId and leaves the layout's own icon in
        // place.
        if (photoOperateResId != -1) {
            mOperateButton.setImageResource(photoOperateResId);
        }

        // 0 is the fallback value; the clamp then maps the index into range, so with 3 photos "7"
        // becomes 2 and "-4" becomes 0.
        int position = StringConversionUtil.parseInt(getIntent().getStringExtra(EXTRA_POSITION), 0);
        position = Math.max(0, position);
        if (position >= mPhotos.size()) {
            position = mPhotos.size() - 1;
        }
        clickHidden = getIntent().getStringExtra(EXTRA_HIDDEN);

        mViewPager.setAdapter(getPagerAdapter());
        mViewPager.setCurrentItem(position);
        // setCurrentItem ran before this listener was added, so the start page raises no callback;
        // that is why onPageSelected is called by hand below.
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setPageTransformer(true, new DepthPageTransformer());
        // 首张特殊处理
        onPageSelected(position);

        // The helper gets the content container and the pager; its callbacks below decide when a
        // drag may start and what closing does.
        dragCloseHelper = new DragCloseHelper(this);
        dragCloseHelper.setDragCloseViews(photo_show_content, mViewPager);//整体
        dragCloseHelper.setDragCloseListener(new DragCloseHelper.DragCloseListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean intercept() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26829, new Class[0], Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // The scale stays at 1 when no page has been recorded as primary yet, or when the
                // page has no PhotoView.
                float scale = 1;
                if (currViewRoot != null) {
                    PhotoView mPhotoView = currViewRoot.findViewById(R.id.item_photo_show_image);
                    if (mPhotoView != null) {
                        scale = mPhotoView.getScale();
                    }
                }
                // Returns true while the pager is moving or the photo is zoomed, for example at
                // scale 1.5 after a pinch or 0.8 when zoomed out; the 0.99–1.01 band treats floats
                // near 1 as unzoomed.
                if (scrolling || scale < 0.99d || scale > 1.01d) {
                    return true;
                }
                return false;
            }

            @Override
            public void dragStart() {

            }

            @Override
            public void dragging(float percent) {

            }

            @Override
            public void dragCancel() {

            }

            @Override
            public void dragClose(boolean isShareElementMode) {
                if (PatchProxy.proxy(new Object[]{new Byte(isShareElementMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26830, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only shared-element mode closes the screen, through onBackPressed; in the other
                // mode this callback does nothing.
                if (isShareElementMode) {
                    onBackPressed();
                }

            }
        });
        dragCloseHelper.setClickListener((view, isLongClick) -> {
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 26823, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The drag helper sees each event first; when it consumes one, the pager and the PhotoView
        // never receive it.
        if (dragCloseHelper.handleEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Full generic type of the list stored under EXTRA_PHOTOS, used to decode the JSON.
     */
    public abstract Type getDataType();

    /**
     * Maps one list element to the URL that the default adapter loads.
     */
    public abstract String getPhotoUrl(T t);

    /**
     * Creates the default adapter on the first call and returns that same instance on every later
     * call.
     */
    public PhotoShowPagerAdapter<T> getPagerAdapter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26822, new Class[0], PhotoShowPagerAdapter.class);
        if (result.isSupported) {
            return (PhotoShowPagerAdapter) result.result;
        }
        if (mAdapter == null) {
            mAdapter = new DefaultPhotoShowPagerAdapter(mPhotos);
        }

        return mAdapter;
    }

    /**
     * Subclasses return a drawable id here to replace the operate icon; -1 keeps the icon from the
     * layout.
     */
    public int getPhotoOperateResId() {
        return -1;
    }

    /**
     * Returns null by default, so the operate button does nothing until a subclass supplies an
     * operator.
     */
    public IPhotoOperator<T> getPhotoOperator() {
        return null;
    }

    @Override
    public void onClick(final View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26824, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == R.id.photo_show_back) {
            finish();
        } else if (v.getId() == R.id.photo_show_operator) {
            // The operator receives the clicked view and the element at the pager's current item.
            IPhotoOperator<T> photoOperator = getPhotoOperator();
            if (photoOperator != null) {
                photoOperator.operate(v, mAdapter.getPhoto(mViewPager.getCurrentItem()));
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 26825, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onPageSelectedExit();
            return;
        }
        // Shows a 1-based counter; for example, position 0 of 5 reads "1/5".
        mIndexText.setText(position + 1 + "/" + mAdapter.getCount());
        selectedPosition = position;
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrolling = state != ViewPager.SCROLL_STATE_IDLE;
    }

    public TextView getmIndexText() {
        return mIndexText;
    }

    /**
     * PagerAdapter实现
     */
    public class DefaultPhotoShowPagerAdapter extends PhotoShowPagerAdapter<T> {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Last position recorded as primary; -1 means none yet, so the first matching call always
         * records.
         */
        private int primaryPosition = -1;

        private DefaultPhotoShowPagerAdapter(List<T> photos) {
            super(photos);
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 26831, new Class[]{ViewGroup.class, Integer.TYPE}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // The view is inflated without attaching it and is then added to the container by
            // hand, because instantiateItem must place its page in the container itself.
            View rootView = LayoutInflater.from(mActivity).inflate(R.layout.item_photo_show_pager, container, false);
            PhotoView showImage = (PhotoView) rootView.findViewById(R.id.item_photo_show_image);
            final View progressView = rootView.findViewById(R.id.item_photo_show_progress);
            final ImageView errorImage = (ImageView) rootView.findViewById(R.id.item_photo_error_image);
            showImage.setOnViewTapListener(new IPhotoView.OnViewTapListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onViewTap(View view, float x, float y) {
                    if (PatchProxy.proxy(new Object[]{view, new Float(x), new Float(y)}, this, changeQuickRedirect, false, 26833, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A tap on the image goes to the activity's onItemClick, which may finish the
                    // screen.
                    onItemClick(view, x, y);
                }
            });
            // The error image starts hidden. A failed load removes the progress view and shows the
            // error image; a successful load only removes the progress view.
            errorImage.setVisibility(View.INVISIBLE);
            imageLoader.createLoader(getPhotoUrl(getPhoto(position))).intoWithCallback(showImage, new ImageCallback() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26834, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    progressView.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26835, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    progressView.setVisibility(View.GONE);
                    errorImage.setVisibility(View.VISIBLE);
                }
            });
            container.addView(rootView);
            return rootView;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 26832, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            super.setPrimaryItem(container, position, object);
            // setPrimaryItem fires repeatedly during layout and scrolling; updating only when the
            // position matches the selected page and differs from the last one keeps currViewRoot
            // on the visible page without needless writes.
            if (position == selectedPosition && primaryPosition != position) {
                primaryPosition = position;
                currViewRoot = (View) object;
            }
        }
    }

    public void onItemClick(View view, float x, float y) {
        if (PatchProxy.proxy(new Object[]{view, new Float(x), new Float(y)}, this, changeQuickRedirect, false, 26828, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the exact string "1" closes the screen; a null or any other value ignores the tap.
        if ("1".equals(getExtraHidden()))
            finish();
    }

    public String getExtraHidden() {
        return clickHidden;
    }

    /**
     * Hides the counter, the operate button and the back button; showTop brings them back.
     */
    public void hideTop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26826, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mIndexText.setVisibility(View.INVISIBLE);
        mOperateButton.setVisibility(View.INVISIBLE);
        mPhotoShowBack.setVisibility(View.INVISIBLE);
    }

    public void showTop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26827, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mIndexText.setVisibility(View.VISIBLE);
        // Applies the same operable rule as initData again, rather than forcing the operate button
        // to show.
        String operable = getIntent().getStringExtra(EXTRA_OPERABLE);
        mOperateButton.setVisibility(TextUtils.isEmpty(operable) || Boolean.parseBoolean(operable) ? View.VISIBLE : View.INVISIBLE);
        mPhotoShowBack.setVisibility(View.VISIBLE);
    }

}
