/*
 * Subclasses supply the FragmentManager. showRequestPermissionRationale packs its inputs into an
 * argument Bundle, and RationaleDialogFragment reads them back in onCreateDialog under the same
 * keys. Because the values travel as fragment arguments, the system can rebuild the dialog after
 * recreation. Each button resolves its host when clicked, preferring the parent fragment over the
 * activity.
 */
package com.velralio.utils.permissions;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Helper for hosts that hold a framework FragmentManager. The rationale is shown as a dialog
 * fragment in that manager.
 */
public abstract class BaseFrameworkPermissionsHelper<T> extends PermissionHelper<T> {

    public BaseFrameworkPermissionsHelper(T host) {
        super(host);
    }

    /**
     * This is the manager the rationale fragment is added to. When it is a child manager of a
     * fragment, that fragment becomes the dialog's parent and therefore its host.
     */
    public abstract FragmentManager getFragmentManager2();

    @Override
    public void showRequestPermissionRationale(String rationale, int titleResId, int messageResId, int theme,
                                               int requestCode, String... perms) {
        // The keys written here must match the reads in onCreateDialog. A key that is renamed on
        // one side only reads back as 0 or null.
        Bundle args = new Bundle();
        args.putString("rationale", rationale);
        args.putInt("titleResId", titleResId);
        args.putInt("messageResId", messageResId);
        args.putInt("theme", theme);
        args.putInt("requestCode", requestCode);
        args.putStringArray("perms", perms);
        RationaleDialogFragment fragment = new RationaleDialogFragment();
        fragment.setArguments(args);
        fragment.show(getFragmentManager2(), "RationaleDialogFragment");
    }

    /**
     * The positive button asks the system for the permissions; the negative one reports them all
     * as denied to the host. The host is the parent fragment when there is one, else the activity.
     */
    public static class RationaleDialogFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Bundle args = getArguments();
            final int requestCode = args.getInt("requestCode");
            final String[] perms = args.getStringArray("perms");
            int theme = args.getInt("theme");
            int titleResId = args.getInt("titleResId");
            int messageResId = args.getInt("messageResId");
            // A non-zero message resource wins over the rationale string. For example,
            // messageResId 0 with rationale "Need camera" shows "Need camera".
            String message = messageResId != 0 ? getString(messageResId) : args.getString("rationale");
            // A theme of 0 or below means the default dialog theme.
            AlertDialog.Builder builder = theme > 0 ? new AlertDialog.Builder(getActivity(), theme) : new AlertDialog.Builder(getActivity());
            // A zero title resource leaves the dialog without a title. An empty message leaves it
            // without a message.
            if (titleResId != 0) {
                builder.setTitle(titleResId);
            }
            if (!TextUtils.isEmpty(message)) {
                builder.setMessage(message);
            }
            // This is set on the DialogFragment, so back presses do not dismiss it and the user
            // has to choose a button.
            setCancelable(false);
            return builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The helper is built at click time from the current parent or activity, not
                    // stored on the fragment.
                    Fragment parent = getParentFragment();
                    PermissionHelper<?> helper = parent != null ? PermissionHelper.newInstance(parent) : PermissionHelper.newInstance(getActivity());
                    // This calls the overload that asks the system directly, so the rationale is
                    // not shown a second time.
                    helper.requestPermissions(requestCode, perms);
                }
            }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Fragment parent = getParentFragment();
                    // The denial goes to the same host that the positive button would have
                    // requested for.
                    ElongPermissions.denyPermissions(parent != null ? parent : getActivity(), requestCode, perms);
                }
            }).create();
        }
    }
}
