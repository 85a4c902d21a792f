/*
 * Shows the permissions reported by HeGuiService as a list, one row per permission. Each row shows
 * the permission's name and description, plus a status label that depends on whether the app
 * currently holds that permission. Tapping any row opens the system app-details settings screen
 * for this package. The base class calls init after setContentView, so the ListView can be looked
 * up there.
 */
package com.fenvadex.tct.hegui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.fenvadex.tct.hegui.HeGuiService;
import com.fenvadex.tct.hegui.R;
import com.fenvadex.tct.hegui.adapter.SimpleBaseAdapter;
import com.fenvadex.tct.hegui.entity.PermissionBean;
import com.fenvadex.tct.hegui.utils.HeGuiUtil;

import java.util.List;

@NBSInstrumented
public class PermissionManageActivity extends PrivacyBaseActivity {

    private ListView lv;

    private MyAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_permission_manage;
    }

    @Override
    public void init() {
        List<PermissionBean> permissions = HeGuiService.getPermissionBeans();
        // When the service returns null or an empty list, lv and adapter stay null and no adapter
        // is attached, so the screen shows an empty list.
        if (permissions != null && permissions.size() > 0) {
            lv = findViewById(R.id.privacy_permission_manage_lv);
            adapter = new MyAdapter(this, permissions, R.layout.item_permission_manage);
            lv.setAdapter(adapter);
        }
    }

    /**
     * Binds each PermissionBean into a reused row view through the ViewHolder supplied by
     * SimpleBaseAdapter.
     */
    public class MyAdapter extends SimpleBaseAdapter<PermissionBean> {

        public MyAdapter(Context context, List<PermissionBean> datas, int itemRlayoutId) {
            super(context, datas, itemRlayoutId);
        }

        @Override
        public void reuseItemView(final int position, View convertView,
                                     ViewHolder holder) {
            ((TextView) holder.findView(R.id.item_permission_manage_name)).setText(getItem(position).getName());
            ((TextView) holder.findView(R.id.item_permission_manage_desc)).setText(getItem(position).getDesc());
            // The status is checked again on each bind, so a row reflects the permission state at
            // the moment it is drawn. A held permission gets a gray "enabled" label, otherwise a
            // blue "go to settings" label.
            if (HeGuiService.hasPermissions(context, getItem(position).getPermission())) {
                ((TextView) holder.findView(R.id.item_permission_manage_toSet)).setText("已开启");
                ((TextView) holder.findView(R.id.item_permission_manage_toSet)).setTextColor(getResources().getColor(R.color.hegui_gray));
            } else {
                ((TextView) holder.findView(R.id.item_permission_manage_toSet)).setText("去设置");
                ((TextView) holder.findView(R.id.item_permission_manage_toSet)).setTextColor(getResources().getColor(R.color.hegui_blue));
            }
            // The listener is reset on every bind because row views are recycled. Every row leads
            // to the same settings screen whatever its position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoSysSetting();
                }
            });
        }

    }

    private void gotoSysSetting() {
        Intent intent = new Intent(
                android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a "package:<name>" URI so the details screen opens for this app rather than a
        // generic settings page.
        Uri uri = Uri.fromParts("package", HeGuiUtil.getPackageName(this), null);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override

    public String getTitleStr() {
        return "系统权限管理";
    }

}
