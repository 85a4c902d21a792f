/*
 * Shows a swipeable gallery of photos passed in through the launching Intent, with a position
 * counter, prev/next buttons and a header naming the current album. onCreate reads the imageList
 * extra, which is either a serialized list or a JSON string. It flattens each ImageInfoEntity into
 * a HashMap in m_photosData and records each consecutive run of equal ImageNameCn values into the
 * parallel lists nameList and nameAmountList. The adapter from createAdapter loads each photo's
 * ImagePath asynchronously, and onItemSelected reads the same data to update the counter, buttons
 * and header.
 */
package com.fenvadex.module.hotel.activity.myelong;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velralio.android.hotelcontainer.dialog.DialogUtils;
import com.velralio.android.hotelcontainer.utils.StatusBarUtil;
import com.velralio.android.hotelproxy.common.LogWriter;
import com.velralio.android.hotelproxy.common.interfaces.TELongDialogInterface;
import com.velralio.common.image.ImageLoader;
import com.velralio.common.image.interfaces.ImageLoadingCallBack;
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
import com.fenvadex.module.hotel.base.BaseVolleyActivity;
import com.fenvadex.module.hotel.entity.ImageInfoEntity;
import com.fenvadex.module.hotel.ui.SimpleGallery;
import com.fenvadex.module.hotel.ui.SimpleViewBinder;
import com.fenvadex.module.hotel.utils.HotelUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Most methods first call PatchProxy.proxy and, when it reports isSupported, return its result
 * without running their own body; the NBS calls bracket lifecycle, click and selection handling.
 */
@NBSInstrumented
public class PhotosWithDiscriptionActivity extends BaseVolleyActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Passed to every PatchProxy.proxy call in this class, including those in the anonymous
     * classes, which declare their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;
    private SimpleGallery m_photosGallery;
    /**
     * One map per image in Intent order, keyed ImageSize, ImageNameCn, ImageType, UploadImagePath
     * and ImagePath; the adapter and onItemSelected both index it by gallery position, and it
     * stays null when no imageList extra is given or after onDestroy.
     */
    private ArrayList<HashMap<String, Object>> m_photosData;
    private SimpleAdapter m_photosAdapter;
    private View m_prev;
    private View m_next;
    private final String TAG = PhotosWithDiscriptionActivity.class.getSimpleName();
    /**
     * Read from the comefrom extra; only the value 1 switches the counter to per-album numbering,
     * and -1 is the default.
     */
    private int comeFrom = -1;// 标志从哪儿跳转到
    private TextView header;
    /**
     * nameList and nameAmountList are parallel: entry i of one describes the same run of images as
     * entry i of the other.
     */
    private List<String> nameList;// 各个图库的名字列表
    private List<Integer> nameAmountList;// 各个图库的图片数量列表
    private ImageView back;

    @Override
    public void initContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10812, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initContentView();
        setContentView(R.layout.ih_comment_photo_view);
    }

    private SimpleAdapter createAdapter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10814, new Class[0], SimpleAdapter.class);
        if (result.isSupported) {
            return (SimpleAdapter) result.result;
        }

        // The overridden getView binds each item itself and does not call the superclass getView.
        return new SimpleAdapter(this, m_photosData, R.layout.ih_comment_photoview_item,
                new String[]{"default_image", },
                new int[]{R.id.hotel_photoview_item}) {
            public static ChangeQuickRedirect changeQuickRedirect;

            public View getView(int position, View convertView, ViewGroup parent) {

                PatchProxyResult result11 = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 10821, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
                if (result11.isSupported) {
                    return (View) result11.result;
                }

                // With no data, getView only resets the header to the default title and hands back
                // convertView unchanged.
                if (m_photosData == null) {
                    header.setText(getString(R.string.ih_image_title));
                    return convertView;
                }
                HashMap<String, Object> item = m_photosData.get(position);
                View v = null;
                try {
                    // A recycled row is reused; otherwise the item layout is inflated with
                    // attachToRoot false so the gallery can attach it.
                    if (convertView == null) {
                        LayoutInflater vi = LayoutInflater.from(PhotosWithDiscriptionActivity.this);
                        v = vi.inflate(R.layout.ih_comment_photoview_item, parent, false);
                    } else {
                        v = convertView;
                    }

                    final ImageView imageView = (ImageView) v.findViewById(R.id.hotel_photoview_item);
                    final ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.hotel_photoview_loading);

                    // Loading is asynchronous, so the views are captured as finals and the
                    // callbacks below update this row's image and spinner when the load finishes.
                    ImageLoader.loadBitmap(PhotosWithDiscriptionActivity.this,
                            (String) item.get("ImagePath"), new ImageLoadingCallBack() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onLoadingStarted(String uri) {
                                    if (PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 10824, new Class[]{String.class}, Void.TYPE).isSupported) {
                                        return;
                                    }

                                    progressBar.setVisibility(View.VISIBLE);

                                }


                                @Override
                                public void onLoadingComplete(Object loadedImage) {
                                    if (PatchProxy.proxy(new Object[]{loadedImage}, this, changeQuickRedirect, false, 10823, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                        return;
                                    }

                                    // On success the spinner is hidden, the bitmap is shown and
                                    // the ih_fadein animation is started on it.
                                    progressBar.setVisibility(View.GONE);
                                    imageView.setImageBitmap((Bitmap) loadedImage);
                                    Animation ani = AnimationUtils.loadAnimation(PhotosWithDiscriptionActivity.this,
                                            R.anim.ih_fadein);
                                    imageView.setAnimation(ani);
                                    ani.start();
                                }


                                @Override
                                public void onLoadingFailed(String uri) {
                                    if (PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 10822, new Class[]{String.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // On failure a placeholder drawable replaces the image and the
                                    // spinner is hidden.
                                    imageView.setImageResource(R.drawable.ih_comment_no_pic_logo);
                                    progressBar.setVisibility(View.GONE);
                                }

                            });

                } catch (Exception e) {
                    // Any exception from inflating, finding views or starting the load is only
                    // logged, so v may still be null below.
                    LogWriter.logExceptionOf(e, 0);
                }
                if (v == null) {
                    return convertView;
                }
                return v;
            }

        };
    }

    // 获取从第一个相册到当前相册需要累加的值
    private int getCurrentIndex(String name, int tag) {

        // The runs are assumed contiguous: the loop counts images before the first one named name.
        // With albums [A, B] holding [3, 5], tag 5 (the fifth photo overall) gives 5 - 3 = 2, the
        // second photo of B. A name not in the data counts every image, so the result is tag minus
        // the total.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, new Integer(tag)}, this, changeQuickRedirect, false, 10819, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // Objects.equals lets a null name match an entry whose ImageNameCn is null; the loop stops
        // at the first match, so index is the count of images before it.
        int index = 0;
        while (index < m_photosData.size() && Objects.equals(name, m_photosData.get(index).get("ImageNameCn")) == false) {

            index++;
        }

        return (tag - index);
    }

    // 获取当前相册的图片总数
    private int getCurrentSize(String name) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 10818, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // indexOf returns the first entry for a name, so when one name forms two separate runs,
        // the count of the first run is used.
        if (nameList.contains(name)) {
            return nameAmountList.get(nameList.indexOf(name));
        }
        // A name not recorded in nameList, such as "" or a filtered one, yields 0, so the counter
        // reads "n/0".
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());

        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10813, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        super.onCreate(savedInstanceState);

        StatusBarUtil.setupStatusBar(this);

        header = (TextView) this.findViewById(R.id.common_head_title);
        back = (ImageView) findViewById(R.id.common_head_back);
        // The back arrow is routed to onClick, which calls back().
        back.setOnClickListener(this);

        Intent i = getIntent();
        comeFrom = i.getIntExtra("comefrom", -1);

        // Position to select first, 0 when the extra is absent.
        int idx = i.getIntExtra("idx", 0);
        nameList = new ArrayList<String>();
        nameAmountList = new ArrayList<Integer>();

        ArrayList<ImageInfoEntity> imageList = null;

        if (i.hasExtra("imageList")) {
            Serializable imageListSerializable = i.getSerializableExtra("imageList");

            // Only an ArrayList or a JSON String is accepted; any other extra type leaves
            // imageList null.
            if (imageListSerializable instanceof ArrayList<?>) {
                imageList = (ArrayList<ImageInfoEntity>) imageListSerializable;

            } else if (imageListSerializable instanceof String) {
                String imageListStr = (String) imageListSerializable;
                try {
                    // A ClassCastException from the cast is printed and leaves imageList null,
                    // which ends onCreate just below.
                    imageList = (ArrayList<ImageInfoEntity>) JSON.parseArray(imageListStr, ImageInfoEntity.class);
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }

            // Returning here skips the gallery and button setup entirely.
            if (imageList == null) {
                NBSAppInstrumentation.activityCreateEndIns();
                return;
            }

            ArrayList<HashMap<String, Object>> imageData = new ArrayList<HashMap<String, Object>>();

            int size = imageList.size();
            // Runs are grouped by comparing each name with the previous one. For names [A, A, B]:
            // k=0 sees "" versus A, skips recording "" and starts A with tag 1; k=1 raises tag to
            // 2; k=2 records (A, 2) and starts B; the flush after the loop records (B, 1).
            String name = "";
            int tag = 0;
            for (int k = 0, len = size; k < len; k++) {
                HashMap<String, Object> item = new HashMap<String, Object>();

                item.put("ImageSize", imageList.get(k).getImageSize());
                item.put("ImageNameCn", imageList.get(k).getImageNameCn()); // 图片名称（中文）
                item.put("ImageType", imageList.get(k).getImageType());
                item.put("UploadImagePath", imageList.get(k).getUploadImagePath());
                item.put("ImagePath", imageList.get(k).getImagePath());

                imageData.add(item);

                // Null-safe comparison, because name can become null when an image has no
                // ImageNameCn.
                if (name == null ? imageList.get(k).getImageNameCn() == null : name.equals(imageList.get(k).getImageNameCn())) {
                    tag++;
                } else {
                    // A finished run is recorded only when its name passes HotelUtils.isNotEmpty,
                    // so nameList never holds the initial "".
                    if (HotelUtils.isNotEmpty(name)) { // 过滤null
                        nameList.add(name);
                        nameAmountList.add(tag);
                    }

                    name = imageList.get(k).getImageNameCn();
                    tag = 1;
                }
            }

            // The last run has no following name change to close it, so it is recorded here after
            // the loop.
            if (HotelUtils.isNotEmpty(name)) { // 过滤null
                nameList.add(name);
                nameAmountList.add(tag);
            }

            m_photosData = imageData;

            // An empty list shows a dialog whose click finishes the activity, and returns before
            // the gallery is wired.
            if (m_photosData.size() < 1) {
                header.setText(getString(R.string.ih_image_title));
                DialogUtils.showConfirmInfoDialog(PhotosWithDiscriptionActivity.this, "此图集暂无图片", null, new TELongDialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(int which) {

                        if (PatchProxy.proxy(new Object[]{new Integer(which)}, this, changeQuickRedirect, false, 10820, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }

                        finish();
                    }
                });
                NBSAppInstrumentation.activityCreateEndIns();
                return;
            }

            m_photosAdapter = createAdapter();
            // SimpleViewBinder is installed even though the overridden getView does its own
            // binding.
            m_photosAdapter.setViewBinder(new SimpleViewBinder());
        }

        m_prev = findViewById(R.id.hotel_photoview_prev);
        m_next = findViewById(R.id.hotel_photoview_next);
        m_prev.setOnClickListener(this);
        m_next.setOnClickListener(this);

        // Without the imageList extra, m_photosAdapter is still null when it is handed to the
        // gallery here.
        m_photosGallery = (SimpleGallery) findViewById(R.id.hotel_photoview_image);
        m_photosGallery.setOnItemSelectedListener(this);
        m_photosGallery.setAdapter(m_photosAdapter);
        // Starts on the photo chosen by the idx extra.
        m_photosGallery.setSelection(idx);

        NBSAppInstrumentation.activityCreateEndIns();
        return;
    }


    @Override
    public void onDestroy() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10815, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The adapter, data and views are dropped before super.onDestroy, so the activity no
        // longer references them when System.gc() is requested.
        m_photosAdapter = null;
        m_photosData = null;

        m_photosGallery = null;
        m_prev = null;
        m_next = null;
        super.onDestroy();
        System.gc();
    }


    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10816, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();return;
        }

        // Clicks are ignored while isWindowLocked() is true; every return path here must call
        // onClickEventExit to keep the NBS enter and exit calls paired.
        if (isWindowLocked()) {NBSActionInstrumentation.onClickEventExit();return;}
        int vid = view.getId();
        if (vid == R.id.hotel_photoview_prev) {

            // Prev and next step the selection by one; onItemSelected hides the matching button at
            // either end of the list.
            m_photosGallery.setSelection(m_photosGallery.getSelectedItemPosition() - 1);

        } else if (vid == R.id.hotel_photoview_next) {

            m_photosGallery.setSelection(m_photosGallery.getSelectedItemPosition() + 1);

        } else if (vid == R.id.common_head_back) {

            back();

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only delegates, so key handling is unchanged from the base activity.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemSelectedEnter(view, position, this);
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 10817, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onItemSelectedExit();return;
        }

        HashMap<String, Object> map = null;
        if (m_photosData != null)
            map = m_photosData.get(position);

        // When the data is missing, the name falls back to "", which selects the default header
        // title below.
        String name = map != null ? (String) map.get("ImageNameCn") : "";

        // With comefrom 1 the counter is per album. For data [A, A, B] with amounts [2, 1],
        // position 2 passes tag 3; getCurrentIndex finds B first at 2, giving 3 - 2 = 1, and
        // getCurrentSize gives 1, so "1/1" is shown. Any other comefrom shows position+1 over the
        // total, here "3/3".
        if (comeFrom == 1) {
            int index = getCurrentIndex(name, position + 1);
            int size = getCurrentSize(name);
            ((TextView) findViewById(R.id.hotel_photoview_index)).setText(index
                    + "/" + size);
        } else {
            ((TextView) findViewById(R.id.hotel_photoview_index)).setText(position + 1
                    + "/" + m_photosData.size());
        }

        // The prev button is hidden on the first photo and the next button on the last, so the
        // position ± 1 steps in onClick never run from the ends.
        m_prev.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        m_next.setVisibility(position == m_photosData.size() - 1 ? View.INVISIBLE
                : View.VISIBLE);

        // The header shows the current image's album name, or the default image title when that
        // name fails isNotEmpty.
        if (HotelUtils.isNotEmpty(name)) {
            header.setText(name);
        } else {
            header.setText(getString(R.string.ih_image_title));
        }
        NBSActionInstrumentation.onItemSelectedExit();
    }

    /**
     * Losing the selection leaves the counter, buttons and header as they were.
     */
    @Override
    public void onNothingSelected(AdapterView parent) {

    }


    @Override
    public void onStart() {
        // The NBS state monitor is told the activity started before super.onStart runs, and the
        // end marker is set after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        // The restart and resume handlers wrap their super call in NBS begin and end markers named
        // after this class.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        // The NBS state monitor is told of the stop before super.onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
