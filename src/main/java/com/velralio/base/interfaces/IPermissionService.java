/*
 * Declares runtime permission checks and requests for an Activity or a framework Fragment host,
 * each request carrying a rationale and a request code. Results are forwarded through
 * onRequestPermissionsResult, which matches them by that code. The service also records
 * privacy-policy consent and shows a policy dialog whose answer comes back through IActions.
 */
package com.velralio.base.interfaces;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;

public interface IPermissionService extends ILibService {
    boolean hasPermissions(Context context, String... perms);

    void requestPermissions(Activity host, String rationale, int requestCode, boolean isShowTip, String... perms);

    void requestPermissionsByClick(Activity host, String rationale, int requestCode, String... perms);

    void agreePrivacyPolicy(Activity host);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... object);

    void requestPermissions(Fragment host, String rationale, int requestCode, String... perms);

    boolean isShowFirstPermissionDialog(Activity activity, String[] perms);

    void requestPermissionsByClick(Fragment host, String rationale, int requestCode, String... perms);

    int checkSelfPermission(Context context, String permission);

    void showPrivacyPolicyDialog(FragmentManager fragmentMgr, IActions iActions);
}
