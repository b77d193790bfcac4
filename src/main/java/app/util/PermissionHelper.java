/*
 * Finds or attaches a headless PermissionFragment tagged "RxPermissions" on the given activity,
 * and checks single permissions through that fragment's activity. Construction must happen while
 * the activity's fragment manager can run transactions. If the lookup or add throws, the exception
 * is printed and fragment is left null.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * 申请权限的工具类
 */
public class PermissionHelper {
    public static final Object TRIGGER = new Object();

    public PermissionFragment fragment;

    public PermissionHelper(FragmentActivity activity) {
        fragment = getRxPermissionsFragment(activity);
    }

    private PermissionFragment getRxPermissionsFragment(FragmentActivity activity) {
        PermissionFragment permissionFragment = null;
        try {
            permissionFragment = (PermissionFragment) activity.getSupportFragmentManager().findFragmentByTag("RxPermissions");
            boolean isNewInstance = permissionFragment == null;
            if (isNewInstance) {
                permissionFragment = new PermissionFragment();
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                // commitAllowingStateLoss lets the add go through even after the activity saved
                // its state.
                fragmentManager.beginTransaction().add(permissionFragment, "RxPermissions").commitAllowingStateLoss();
                // Running the transaction now attaches the fragment before the constructor
                // returns. A second helper created for the same activity then finds it by tag
                // instead of adding another.
                fragmentManager.executePendingTransactions();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return permissionFragment;
    }

    public boolean isGranted(String permission) {
        // Below API 23 this returns true without touching the fragment, so a null fragment only
        // matters on API 23 and up.
        return !isMarshmallow() || isGranted(permission, fragment);
    }

    private boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    private boolean isGranted(String permission, PermissionFragment permissionFragment) {
        // getActivity() is null while the fragment is detached, and the following call needs a
        // non-null context.
        Context context = permissionFragment.getActivity();
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
