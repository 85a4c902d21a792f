/*
 * Builds the privacy settings screen: a column of switch rows taken from the static itemList, plus
 * fixed entries that open policy pages or permission management. setParams must store the rows and
 * the click listener before the activity starts; onDestroy clears both. Ordinary switches persist
 * their state through SpUtils. The PRIVACY_AUTH switch instead asks for confirmation, and revoking
 * it resets privacy state and exits the process. Every user action is also reported to
 * itemClickListener by key.
 */
package com.fenvadex.tct.hegui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.fenvadex.tct.hegui.HeGuiService;
import com.fenvadex.tct.hegui.R;
import com.fenvadex.tct.hegui.entity.PermissionBean;
import com.fenvadex.tct.hegui.entity.SettingSwitchItem;
import com.fenvadex.tct.hegui.interfaces.INetCallBack;
import com.fenvadex.tct.hegui.interfaces.ISettingItemClickListener;
import com.fenvadex.tct.hegui.utils.DensityUtil;
import com.fenvadex.tct.hegui.utils.HeGuiUtil;
import com.fenvadex.tct.hegui.utils.HttpUtil;
import com.fenvadex.tct.hegui.utils.SpUtils;
import com.fenvadex.tct.hegui.widget.PrivacyDialog;
import com.fenvadex.tct.hegui.widget.PrivacyDialogBuilder;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class PrivacySettingActivity extends PrivacyBaseActivity {

    /**
     * Marks that the "keep" button just re-checked the auth switch in code. The change callback
     * that follows then consumes the flag instead of opening the dialog again. Trace: switch off,
     * dialog, keep sets authSet true, setChecked(true) fires the listener with b true,
     * showAuthCheckDialog takes the else branch and resets the flag to false.
     */
    private boolean authSet = false;

    /**
     * Static, so it is shared by every instance of this activity.
     */
    private static List<SettingSwitchItem> itemList;

    private static ISettingItemClickListener itemClickListener;

    /**
     * Requests the privacy type endpoint and only prints the response to standard output. onFail
     * does nothing.
     */
    private void fetchPrivacyType() {
        HttpUtil.fetchPolicy("privacyApp/api/privacy/type", new INetCallBack() {
            @Override
            public void onSuccess(String content) {
                System.out.println("==========" + content);
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * Builds an intent for PrivacyWebviewActivity. The URL is resolved by HeGuiUtil from the type
     * code passed by the caller ("0" to "3" below).
     */
    private Intent getWebIntent(String title, String type) {
        String url = HeGuiUtil.getPrivacyUrl(type);
        Intent intent = new Intent(this, PrivacyWebviewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        return intent;
    }

    public static void setParams(List<SettingSwitchItem> list, ArrayList<PermissionBean> permissions,
                                 ISettingItemClickListener clickListener) {
        itemClickListener = clickListener;
        itemList = list;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_setting;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        itemList = null;
        itemClickListener = null;
    }

    /**
     * Called from the auth switch's change callback. When authSet is false it shows the
     * confirmation dialog; otherwise it only clears the flag.
     */
    private void showAuthCheckDialog(Context context, Switch aSwitch) {
        if (!authSet) {
            TextView textView = new TextView(context);
            textView.setText("取消隐私协议授权，您将无法正常享受" + HeGuiUtil.getAppName(context) + "APP的完整服务，仍要取消么？");
            textView.setGravity(Gravity.CENTER);

            new PrivacyDialogBuilder()
                    .setTitle("取消隐私授权")
                    .setDisAgreeBtnText("取消授权")
                    .setAgreeBtnText("保持授权")
                    .setButtonType(PrivacyDialog.ButtonType.NO2YES)
                    .setButtonStyle(PrivacyDialog.ButtonStyle.Horizontal)
                    .setDisAgreeBtnTextColor(R.color.hegui_gray)
                    .setDisAgreeBtnBackground(R.drawable.hegui_shape_privacy_dialog_btn_cancel_bg)
                    .setAgreeBtnTextColor(R.color.hegui_white)
                    .setAgreeBtnBackground(R.drawable.hegui_shape_privacy_dialog_btn_ok_bg)
                    .setDisAgreeBtnListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Order matters: privacy state is reset and disagreement is reported
                            // before System.exit ends the process, since nothing runs after it.
                            HeGuiService.resetPrivacyState();
                            HeGuiService.notifyAgree(false);
                            System.exit(0);
                        }
                    })
                    .setAgreeBtnListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            authSet = true;
                            aSwitch.setChecked(true);
                        }
                    })
                    .buildDialog(context, textView)
                    .show();
        } else {
            authSet = false;
        }
    }

    @Override
    public void init() {
        // Covers the case where setParams was not called, or onDestroy already cleared the list:
        // only the auth row, if any, is shown.
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        if (!HeGuiService.isPrivacyNeeded()) {
            SettingSwitchItem item = new SettingSwitchItem();
            item.setKey("PRIVACY_AUTH");
            item.setName("隐私授权");
            item.setDesc("取消授权后" + HeGuiUtil.getAppName(this) + "将退出当前登录");
            item.setThumbResId(R.drawable.hegui_switch_thumb);
            item.setTrackResId(R.drawable.hegui_switch_track);
            // Inserting at index 0 puts the auth row first. It also mutates the list object the
            // caller passed to setParams.
            itemList.add(0, item);
        }

        LinearLayout layout = findViewById(R.id.privacy_setting_container);
        for (int i = 0; i < itemList.size(); i++) {
            final SettingSwitchItem item = itemList.get(i);
            boolean onOff = false;
            if (!"PRIVACY_AUTH".equals(item.getKey())) {
                // Ordinary switches default to on when no preference is stored under their key.
                onOff = SpUtils.getPreference(item.getKey(), true);
            } else {
                // The auth row reflects the live service state, not a stored preference.
                onOff = !HeGuiService.isPrivacyNeeded();
            }
            View itemView = LayoutInflater.from(PrivacySettingActivity.this).inflate(R.layout.view_setting_check_item, null);
            ((TextView) itemView.findViewById(R.id.view_setting_check_item_name)).setText(item.getName());
            ((TextView) itemView.findViewById(R.id.view_setting_check_item_desc)).setText(item.getDesc());
            Switch aSwitch = (Switch) itemView.findViewById(R.id.view_setting_check_item_switch);
            aSwitch.setTrackResource(item.getTrackResId());
            aSwitch.setThumbResource(item.getThumbResId());
            // The checked state is set before the listener is attached. This keeps the initial
            // value from triggering a callback, a save or the dialog.
            aSwitch.setChecked(onOff);
            aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (itemClickListener != null) {
                        itemClickListener.onClick(item.getKey(), b);
                    }
                    if (!"PRIVACY_AUTH".equals(item.getKey())) {
                        SpUtils.savePreference(item.getKey(), "" + b);
                    } else if (!b || authSet) {
                        // Switching auth on by hand with authSet false does nothing here. The
                        // dialog opens only when turning it off, or to consume the flag after
                        // "keep".
                        showAuthCheckDialog(PrivacySettingActivity.this, aSwitch);
                    }
                }
            });
            LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are given in dp and converted to pixels: 24 on top and 12 on each side.
            itemLp.topMargin = DensityUtil.dip2px(PrivacySettingActivity.this, 24);
            itemLp.leftMargin = DensityUtil.dip2px(PrivacySettingActivity.this, 12);
            itemLp.rightMargin = DensityUtil.dip2px(PrivacySettingActivity.this, 12);
            itemView.setLayoutParams(itemLp);
            // Index i + 1 keeps rows in list order after the container's first child. The
            // container therefore needs at least one child already, because addView throws for an
            // index beyond its child count.
            layout.addView(itemView, i + 1);
        }
    }

    /**
     * This handler and the next three take a View, the click-handler signature. Each reports a
     * fixed key with false to the listener, if set, before navigating.
     */
    public void permissionList(View view) {
        if (itemClickListener != null) {
            itemClickListener.onClick("PERMISSION_REQUEST_USE", false);
        }
        startActivity(getWebIntent("系统权限申请和使用清单", "3"));
    }

    public void permissionManage(View view) {
        if (itemClickListener != null) {
            itemClickListener.onClick("SYSTEM_PERMISSION_MANAGE", false);
        }
        HeGuiService.openPermissionManage(this);
    }

    public void personInfoFetchList(View view) {
        if (itemClickListener != null) {
            itemClickListener.onClick("PERSON_INFO_FETCH_USE", false);
        }
        startActivity(getWebIntent("个人信息收集与使用清单", "1"));
    }

    public void personInfoShareList(View view) {
        if (itemClickListener != null) {
            itemClickListener.onClick("PERSON_INFO_SHARE", false);
        }
        startActivity(getWebIntent("个人信息第三方共享清单", "2"));
    }

    public void privacyPolicy(View view) {
        if (itemClickListener != null) {
            itemClickListener.onClick("PRIVACY_POLICY", false);
        }
        startActivity(getWebIntent("隐私政策条款", "0"));
    }

    @Override
    public String getTitleStr() {
        return "隐私设置";
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
