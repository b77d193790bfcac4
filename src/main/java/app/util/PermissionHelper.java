package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import e.m.b.a0;
import e.m.b.n;

/**
 * 申请权限的工具类
 */
public class PermissionHelper {
    public static final Object TRIGGER = new Object();

    public PermissionFragment fragment;

    public PermissionHelper(n activity) {
        fragment = getRxPermissionsFragment(activity);
    }

    /**
     * Looks the fragment up by the "RxPermissions" tag first, so every helper on one activity
     * shares a single fragment and its pending requests. Any exception is printed, and the method
     * returns whatever was found so far, which may be null.
     */
    private PermissionFragment getRxPermissionsFragment(n activity) {
        PermissionFragment permissionFragment = null;
        try {
            permissionFragment = (PermissionFragment) activity.getSupportFragmentManager().I("RxPermissions");
            boolean isNewInstance = permissionFragment == null;
            if (isNewInstance) {
                permissionFragment = new PermissionFragment();
                a0 fragmentManager = activity.getSupportFragmentManager();
                e.m.b.a transaction = new e.m.b.a(fragmentManager);
                transaction.f(0, permissionFragment, "RxPermissions", 1);
                transaction.d();
                fragmentManager.C(true);
                fragmentManager.J();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return permissionFragment;
    }

    /**
     * Below API 23 permissions are granted at install time, so this is always true there.
     */
    public boolean isGranted(String permission) {
        return !isMarshmallow() || isGranted(permission, fragment);
    }

    private boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    private boolean isGranted(String permission, PermissionFragment permissionFragment) {
        Context context = permissionFragment.d();
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
