/*
 * Custom layout that explains why permissions are needed, either as one title over one text block
 * or as a title over a table with one row per permission group. Each constructor inflates the
 * layout and caches its three child views, which the setters then write to. The array form of
 * setContentWithPermission reduces permissions to distinct groups and, when only one group
 * remains, hands that group to the single-string form. DialogType picks the title wording, with
 * SETTING telling the user the permissions were disabled and must be turned on in settings.
 */
package com.qualerel.permission;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class PermissionDescDialogView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private TextView tv_dialog_content_mid;
    private TextView tv_dialog_title;
    private TableLayout tl_dialog_content;

    /**
     * 弹窗类型
     */
    public enum DialogType {
        /**
         * 仅描述弹窗
         */
        INFO,
        /**
         * 跳转设置弹窗
         */
        SETTING;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public PermissionDescDialogView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34871, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Attaches the inflated layout to this view itself, so the findViewById calls below search
        // it; every setter relies on these fields being set here first.
        inflate(this.context, R.layout.rl_permission_dialog, this);
        tv_dialog_content_mid = (TextView) findViewById(R.id.tv_dialog_content_mid);
        tl_dialog_content = (TableLayout) findViewById(R.id.tl_dialog_content);
        tv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
    }

    public void setContentWithPermission(String permission, DialogType dialogType) {
        if (PatchProxy.proxy(new Object[]{permission, dialogType}, this, changeQuickRedirect, false, 34873, new Class[]{String.class, DialogType.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty permission leaves the view exactly as it was.
        if (TextUtils.isEmpty(permission)) {
            return;
        }
        // Switches to the single-text form by showing the middle text and hiding the table.
        tv_dialog_content_mid.setVisibility(VISIBLE);
        tl_dialog_content.setVisibility(GONE);
        // Any type other than INFO, null included, keeps this disabled-permission title built from
        // the raw permission string; INFO swaps in the title from PermissionUtils.
        String title = "您禁用了" + permission + "权限,需要去设置开启";
        if (dialogType == DialogType.INFO) {
            title = PermissionUtils.getPermissionTitle(permission);
        }
        String desc = PermissionUtils.getPermissionDescription(permission);
        tv_dialog_content_mid.setText(desc);
        tv_dialog_title.setText(title);
    }

    public void setContent(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 34874, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty text is ignored, so the previous content stays on screen.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        tv_dialog_content_mid.setText(content);
    }

    public void setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 34875, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty title keeps the one already shown.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        tv_dialog_title.setText(title);
    }

    public void setContentWithPermission(String[] permissions, DialogType dialogType) {
        if (PatchProxy.proxy(new Object[]{permissions, dialogType}, this, changeQuickRedirect, false, 34872, new Class[]{String[].class, DialogType.class}, Void.TYPE).isSupported) {
            return;
        }
        if (permissions == null) {
            return;
        }
        // Collects distinct group names in first-seen order; for example, two permissions of one
        // group plus one of another give two groups and therefore the table form.
        ArrayList<String> groups = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            String group = PermissionUtils.getPermissionGroupName(permissions[i]);
            if (!groups.contains(group)) {
                groups.add(group);
            }
        }
        // Two or more groups switch to the table form and pick the heading by dialog type.
        if (groups.size() > 1) {
            tv_dialog_content_mid.setVisibility(GONE);
            tl_dialog_content.setVisibility(VISIBLE);
            if (dialogType == DialogType.INFO) {
                tv_dialog_title.setText("需要使用您以下权限：");
            } else {
                tv_dialog_title.setText("您禁用了以下权限，需要去设置开启：");
            }
            // Each group gets its own row inflated from tr_layout, with its title and description
            // looked up by group name rather than by permission.
            for (String group : groups) {
                String desc = PermissionUtils.getPermissionDescription(group);
                String name = PermissionUtils.getPermissionTitle(group);
                TableRow tableRow = (TableRow) LayoutInflater.from(this.context).inflate(R.layout.tr_layout, null);
                TextView tvDialogContentTitle = (TextView) tableRow.findViewById(R.id.tv_dialog_content_title);
                TextView tvDialogContentDesc = (TextView) tableRow.findViewById(R.id.tv_dialog_content_desc);
                tvDialogContentTitle.setText(name);
                tvDialogContentDesc.setText(desc);
                tl_dialog_content.addView(tableRow);
            }
            return;
        }
        // One group falls back to the single-text form, and the group string is passed on, not the
        // original permission. An empty array leaves groups empty, and the view stays as it was.
        if (groups.isEmpty()) {
            return;
        }
        setContentWithPermission(groups.get(0), dialogType);
    }

    public PermissionDescDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public PermissionDescDialogView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }
}
