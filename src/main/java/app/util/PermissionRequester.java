package app.util;

import android.os.Build;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Objects;

/**
 * rxPermission申请权限
 */
public class PermissionRequester implements Function<Object, ObservableSource<Permission>>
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
    public ObservableSource<Permission> apply(Object trigger)
    {
        PermissionHelper rxPermissions = this.rxPermissions;
        String[] permissions = this.permissions;
        Objects.requireNonNull(rxPermissions);
        ArrayList<Observable<Permission>> list = new ArrayList<>(permissions.length);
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
                list.add(Observable.just(new Permission(permission, true, false)));
                continue;
            }
            // isPermissionRevokedByPolicy exists only from API 23. A permission revoked by policy
            // is reported as denied without prompting, since the dialog cannot grant it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && rxPermissions.fragment.requireActivity().getPackageManager()
                    .isPermissionRevokedByPolicy(permission, rxPermissions.fragment.requireActivity().getPackageName()))
            {
                // if permission set disabled in settings (isRevoked = true) means shouldShowRationale also returns
                // false.
                // Return a denied Permission object.
                list.add(Observable.just(new Permission(permission, false, false)));
                continue;
            }

            // A permission already waiting for a result reuses its pending subject. A second
            // request made before the answer joins the first one and does not open another dialog.
            PublishSubject<Permission> subject = rxPermissions.fragment.pendingRequests.get(permission);
            if (subject == null)
            {
                unrequestedPermissions.add(permission);
                subject = PublishSubject.create();
                rxPermissions.fragment.pendingRequests.put(permission, subject);
            }
            list.add(subject);
        }

        // Only permissions that got a new subject are sent to the system.
        // PermissionFragment.onRequestPermissionsResult completes each subject when the result
        // comes back.
        if (!unrequestedPermissions.isEmpty())
        {
            String[] unrequestedPermissionsArray = unrequestedPermissions.toArray(new String[unrequestedPermissions.size()]);
            PermissionFragment fragment = rxPermissions.fragment;
            TextUtils.join(", ", unrequestedPermissionsArray);
            Objects.requireNonNull(fragment);
            // Launch the permission request through the fragment with request code 42; it throws
            // when the fragment is not attached to an activity. Request code 42 must match the code
            // PermissionFragment.onRequestPermissionsResult accepts. Otherwise the results are
            // ignored and the subjects never complete.
            fragment.requestPermissions(unrequestedPermissionsArray, 42);
        }
        // Concat the observables so they are invoked sequentially
        return Observable.concat(Observable.fromIterable(list));
    }
}
