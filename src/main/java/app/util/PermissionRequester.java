package app.util;

import android.os.Build;
import android.text.TextUtils;

import e.m.b.a0;

import java.util.ArrayList;
import java.util.Objects;

/**
 * rxPermission申请权限
 */
public class PermissionRequester implements g.a.g.c
{
    public final PermissionHelper rxPermissions;
    public final String[] permissions;

    public PermissionRequester(PermissionHelper rxPermissions, String[] permissions)
    {
        this.rxPermissions = rxPermissions;
        this.permissions = permissions;
    }

    /**
     * Builds one source per permission in input order and concatenates them, so results arrive in
     * the same order as the array. An empty array requests nothing and yields an empty sequence.
     */
    @Override
    public Object a(Object trigger)
    {
        PermissionHelper rxPermissions = this.rxPermissions;
        String[] permissions = this.permissions;
        Objects.requireNonNull(rxPermissions);
        ArrayList list = new ArrayList<>(permissions.length);
        ArrayList<String> unrequestedPermissions = new ArrayList<>();
        // In case of multiple permissions, we create an Observable for each of them.
        // At the end, the observables are combined to have a unique response.
        for (String permission : permissions)
        {
            // The fragment is null when PermissionHelper failed to attach it, and this turns that
            // into an immediate failure before any permission check.
            Objects.requireNonNull(rxPermissions.fragment);
            if (rxPermissions.isGranted(permission))
            {
                // Already granted, or not Android M
                // Return a granted Permission object.
                Permission permission1 = new Permission(permission, true, false);
                list.add(AppUtils.onAssembly(new g.a.h.e.a.h_2<>(permission1)));
                continue;
            }
            // isPermissionRevokedByPolicy exists only from API 23. A permission revoked by policy
            // is reported as denied without prompting, since the dialog cannot grant it.
            if (Build.VERSION.SDK_INT >= 23
                    && rxPermissions.fragment.d().getPackageManager()
                    .isPermissionRevokedByPolicy(permission, rxPermissions.fragment.d().getPackageName()))
            {
                // if permission set disabled in settings (isRevoked = true) means shouldShowRationale also returns
                // false.
                // Return a denied Permission object.
                Permission permission3 = new Permission(permission, false, false);
                list.add(AppUtils.onAssembly(new g.a.h.e.a.h_2<>(permission3)));
                continue;
            }

            // A permission already waiting for a result reuses its pending subject. A second
            // request made before the answer joins the first one and does not open another dialog.
            g.a.j.a<Permission> subject = rxPermissions.fragment.pendingRequests.get(permission);
            if (subject == null)
            {
                unrequestedPermissions.add(permission);
                subject = new g.a.j.a<>();
                rxPermissions.fragment.pendingRequests.put(permission, subject);
            }
            list.add(subject);
        }

        // Only permissions that got a new subject are sent to the system. PermissionFragment.W
        // completes each subject when the result comes back.
        if (!unrequestedPermissions.isEmpty())
        {
            String[] unrequestedPermissionsArray = unrequestedPermissions.toArray(new String[unrequestedPermissions.size()]);
            PermissionFragment fragment = rxPermissions.fragment;
            TextUtils.join(", ", unrequestedPermissionsArray);
            Objects.requireNonNull(fragment);
            if (fragment.w == null)
            {
                throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
            }
            // Launch the permission request through the fragment manager with request code 42
            a0 fragmentManager = fragment.p();
            if (fragmentManager.y != null)
            {
                // Request code 42 must match the code PermissionFragment.W accepts. Otherwise the
                // results are ignored and the subjects never complete.
                a0.k_2 launchedFragment = new a0.k_2(fragment.i, 42);
                fragmentManager.z.addLast(launchedFragment);
                fragmentManager.y.a(unrequestedPermissionsArray, null);
            }
            else
            {
                Objects.requireNonNull(fragmentManager.q);
            }
        }
        g.a.b sourceObservable = AppUtils.onAssembly(new g.a.h.e.a.g_2<>(list));
        // Concat the observables so they are invoked sequentially
        int bufferSize = g.a.a.a;
        Objects.requireNonNull(sourceObservable, "sources is null");
        g.a.h.b.b.a(bufferSize, "prefetch");
        return AppUtils.onAssembly(new g.a.h.e.a.c<>(sourceObservable, g.a.h.b.a.a, bufferSize, g.a.h.g.d_2.IMMEDIATE));
    }
}
