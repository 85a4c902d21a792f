package com.fenvadex.module.car.view.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.fenvadex.module.car.R;
import com.fenvadex.module.car.entity.TaskDetailInfo;
import com.fenvadex.module.car.entity.event.OperationBgEvent;
import com.fenvadex.module.car.utils.ClickUtils;
import com.fenvadex.module.car.utils.CommonData;
import com.fenvadex.module.car.utils.CustomTagHandler;
import com.fenvadex.module.car.utils.GlideUtils;
import com.fenvadex.module.car.utils.StringUtils;
import com.fenvadex.module.car.utils.TrackHelper;
import com.fenvadex.module.car.vm.CommonViewModel;
import com.fenvadex.module.car.widgets.dialog.DoubleBtnDialog;
import com.qualerel.android.component.fragment.BaseFragment;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.ui.UiKit;

import de.greenrobot.event.EventBus;

/**
 * 车TAB运营组件
 */
public class OperatingFragment extends BaseFragment implements View.OnClickListener {


    private boolean mIsCar = false;
    private int mTag = 0;

    //任务实体类
    private TaskDetailInfo mDetailInfo;
    //车首页TAB运营组件
    private ConstraintLayout operatingLay;//全局
    private TextView title;
    private TextView desc;
    private ImageView image;
    private Button receiveBtn;//领取任务/领取奖励/已领取
    private ImageView receiveImg;//领取任务gif
    private boolean hiddenEntrance = false;//是否隐藏运营组件入口
    private String receiveStr = "https://file.static.example/groundtrafficstage/usecar/icon/car_challenge_receive.gif";

    private CommonViewModel mCommonViewModel;

    //埋点 根据不同页面传不同的tag
    private String mTagName = "打车首页";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCommonViewModel = ViewModelProviders.of(this).get(CommonViewModel.class);
        // Without arguments, mIsCar stays false and mTag stays 0.
        if (getArguments() != null) {
            mIsCar = getArguments().getBoolean("isCar", false);
            mTag = getArguments().getInt("tag", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        // Both layouts must provide every id looked up below, because the results are dereferenced
        // without null checks.
        if (mIsCar) {
            view = inflater.inflate(R.layout.fragment_operation_tools_home, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_operation_tools, container, false);
        }
        operatingLay = view.findViewById(R.id.operatingLay);
        view.findViewById(R.id.bg).setOnClickListener(this);
        image = view.findViewById(R.id.image);
        receiveBtn = view.findViewById(R.id.receive_btn);
        receiveBtn.setOnClickListener(this);
        receiveImg = view.findViewById(R.id.receive_img);
        receiveImg.setOnClickListener(this);
        title = view.findViewById(R.id.tv_title);
        desc = view.findViewById(R.id.tv_desc);
        //添加接口响应监听
        initResponse();
        //埋点
        switch (mTag) {
            case 0:
                mTagName = "打车首页";
                break;
            case 1:
                mTagName = "接送机首页";
                break;
            case 2:
                mTagName = "接送站首页";
                break;
            default:
                break;
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //获取任务中心详情
        if (MemoryCache.Instance.isLogin()) {
            // Nothing in this class sets hiddenEntrance back to false, so once it is true every
            // later resume hides the entrance without requesting task detail again.
            if (hiddenEntrance) {
                operatingLay.setVisibility(View.GONE);
            } else {
                getTaskDetailInfo();
            }
        } else {
            operatingLay.setVisibility(View.GONE);
        }
    }

    private void initResponse() {
        //任务详情
        mCommonViewModel.taskDetailData.observe(getViewLifecycleOwner(), data -> {
            // A status of 1 means success. Any other status hides the entrance, records that in
            // CommonData and posts OperationBgEvent(false).
            if (data.status == 1) {
                setTaskDetailInfo(data.result);
            } else {
                //任务详情接口请求失败-隐藏入口
                hiddenEntrance = true;
                CommonData.getInstance().setEntranceVisible(!hiddenEntrance);
                EventBus.getDefault().post(new OperationBgEvent(false));
                operatingLay.setVisibility(View.GONE);
            }
        });
        //领取任务数据
        mCommonViewModel.receiveTaskData.observe(getViewLifecycleOwner(), data -> {
            if (data.status == 1) {
                UiKit.showLongToast("任务领取成功，快去完成它吧！", getContext());
                //刷新任务中心数据
                getTaskDetailInfo();
            } else {
                UiKit.showLongToast("领取失败，请重试!", getContext());
            }
        });
        //领取奖励
        mCommonViewModel.receivePrizeData.observe(getViewLifecycleOwner(), data -> {
            if (data.status == 1) {
                receiveSuccess(data.result.landingPage);
            } else {
                UiKit.showLongToast("领取失败，请重试!", getContext());
            }
        });
    }

    /**
     * 获取任务中心详情
     */
    private void getTaskDetailInfo() {
        mCommonViewModel.requestTaskDetail(this);
    }

    private void setTaskDetailInfo(TaskDetailInfo info) {
        // This is kept for the click and tracking methods, which return early while it is null.
        mDetailInfo = info;
        //任务文案
        if (!StringUtils.isEmpty(info.subTitle)) {
            // Html.fromHtml only passes unknown tags to CustomTagHandler, so span is renamed
            // first. replaceAll changes every occurrence of the text "span", not only tag names.
            String newRes = info.subTitle.replaceAll("span", "fontStyle");
            title.setText(Html.fromHtml(newRes, null, new CustomTagHandler(getContext(), title.getTextColors())));
        } else {
            title.setText("");
        }
        desc.setText(StringUtils.isEmpty(info.subCopywriting) ? "" : info.subCopywriting);
        //任务图片
        GlideUtils.loadWithPlaceholder(getContext(), info.prizeImg, image, R.drawable.yc_ic_default_img);
        switch (info.status) {
            case 1://待领取
                receiveBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.yc_car_receive_btn_normal));
                receiveBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                receiveBtn.setText("领任务");
                // INVISIBLE keeps the button's layout space so the receive gif can sit in its
                // place. GONE would collapse it.
                receiveBtn.setVisibility(View.INVISIBLE);//透明占位
                operatingLay.setVisibility(View.VISIBLE);
                receiveImg.setVisibility(View.VISIBLE);
                GlideUtils.loadGif(getContext(), receiveStr, receiveImg);
                break;
            case 2://已领取
                receiveBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.yc_car_receive_btn_press));
                receiveBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_F25353));
                receiveBtn.setText("已领取");
                receiveBtn.setVisibility(View.VISIBLE);
                receiveImg.setVisibility(View.GONE);
                operatingLay.setVisibility(View.VISIBLE);
                break;
            case 3://待领奖
                receiveBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.yc_car_receive_btn_normal));
                receiveBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                receiveBtn.setText("领奖励");
                receiveBtn.setVisibility(View.VISIBLE);
                receiveImg.setVisibility(View.GONE);
                operatingLay.setVisibility(View.VISIBLE);
                break;
            // An unknown status sets hiddenEntrance, which also stops onResume from fetching task
            // detail later.
            default://任务情况异常时隐藏运营组件
                hiddenEntrance = true;
                operatingLay.setVisibility(View.GONE);
                break;
        }
        //通知入口显示状态
        EventBus.getDefault().post(new OperationBgEvent(!hiddenEntrance));
        CommonData.getInstance().setEntranceVisible(!hiddenEntrance);
        // Exposure is tracked on every successful detail response, including the refresh after
        // receiving a task.
        taskExposureTrack();
    }

    //领奖
    private void receiveSuccess(String webUrl) {
        URLBridge.createOuterRouter(webUrl).open(getActivity());
    }

    //领取奖励弹窗
    private void receiveDialog(String prizeTitle, String landingPageUrl) {
        DoubleBtnDialog dialog = new DoubleBtnDialog(getContext());
        dialog.setInfo("恭喜您，领取成功", prizeTitle, "知道了", "查看");
        dialog.setDoubleBtnListener(new DoubleBtnDialog.OnDoubleBtnListener() {
            @Override
            public void closedClick() {
                dialogClickTrack("知道了");
            }

            @Override
            public void confirmClick() {
                URLBridge.createOuterRouter(landingPageUrl).open(getActivity());
                dialogClickTrack("查看");
            }
        });
        dialog.show();

        //任务领奖弹窗曝光
        TrackHelper.from(getContext())
                .track(getActivity(), mTagName, "任务领奖弹窗曝光", "^任务领奖弹窗曝光^" +
                        mDetailInfo.id + "^" +
                        mDetailInfo.title + "^" );
    }

    //任务详情接口任务曝光埋点
    private void taskExposureTrack() {
        if (mDetailInfo == null) {
            return;
        }
        String clickStr = "";
        // Status 2 and any unknown value are both reported as 已领取. For example, status 5 sends
        // "^任务入口曝光^id^title^已领取^". taskClickTrack instead leaves that field empty for unknown
        // values.
        switch (mDetailInfo.status) {
            case 1:
                clickStr = "待领取";
                break;
            case 3:
                clickStr = "待领奖";
                break;
            default:
                clickStr = "已领取";
                break;
        }

        TrackHelper.from(getContext())
                .track(getActivity(), mTagName, "任务入口曝光", "^任务入口曝光^" +
                        mDetailInfo.id + "^" +
                        mDetailInfo.title + "^" +
                        clickStr + "^");
    }

    //任务入口点击
    private void taskClickTrack(String clickStr) {
        if (mDetailInfo == null) {
            return;
        }
        String str = "";
        switch (mDetailInfo.status) {
            case 1:
                str = "待领取";
                break;
            case 2:
                str = "已领取";
                break;
            case 3:
                str = "待领奖";
                break;
        }
        TrackHelper.from(getContext())
                .track(getActivity(), mTagName, "任务入口点击", "^任务入口点击^" +
                        mDetailInfo.id + "^" +
                        mDetailInfo.title + "^" +
                        clickStr + "^" +
                        str + "^");
    }

    //任务领奖弹窗点击
    private void dialogClickTrack(String clickStr) {
        if (mDetailInfo == null) {
            return;
        }
        TrackHelper.from(getContext())
                .track(getActivity(), mTagName, "任务领奖弹窗点击", "^任务领奖弹窗点击^" +
                        mDetailInfo.id + "^" +
                        mDetailInfo.title + "^" +
                        clickStr + "^");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bg) {
            // isFastClick drops rapid repeat taps so one tap fires one route.
            if (ClickUtils.isFastClick()) {
                return;
            }
            //跳转领取详情页
            if (mDetailInfo == null || StringUtils.isEmpty(mDetailInfo.landingPage)) {
                return;
            }
            // refid is joined with "&", so landingPage must already carry a query string; "…?a=1"
            // becomes "…?a=1&refid=…". The receive button opens landingPage without refid.
            URLBridge.createOuterRouter(mDetailInfo.landingPage + "&refid=" + CommonData.getInstance().getRefId()).open(getActivity());
            taskClickTrack("点击文案");
        } else if (v.getId() == R.id.receive_btn || v.getId() == R.id.receive_img) {
            // The button and the gif share this path, and the task status decides the action.
            // Tracking is sent before the status is acted on.
            if (ClickUtils.isFastClick() || mDetailInfo == null) {
                return;
            }
            taskClickTrack("任务按钮");
            switch (mDetailInfo.status) {
                case 1://待领取
                    mCommonViewModel.requestReceiveTask(this, mDetailInfo);
                    break;
                case 2://已领取
                    UiKit.showLongToast("任务已领取，快去完成它吧!", getContext());
                    break;
                case 3://待领奖
                    if (!StringUtils.isEmpty(mDetailInfo.landingPage)) {
                        URLBridge.createOuterRouter(mDetailInfo.landingPage).open(getActivity());
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
