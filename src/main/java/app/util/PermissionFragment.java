/*
 * Keeps one pending PublishSubject per permission name and answers it when the system returns a
 * permission result. PermissionRequester fills pendingRequests and sends the request with code 42.
 * onRequestPermissionsResult then looks up each returned permission by name, removes its entry,
 * emits a single Permission and completes the subject. The map lives on a retained fragment, so it
 * is shared by every requester that reaches this fragment.
 */
package app.util;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;

public class PermissionFragment extends Fragment {
    /**
     * Keyed by permission name. PermissionRequester adds an entry for each permission it sends,
     * and onRequestPermissionsResult removes that entry once the result arrives.
     */
    public Map<String, PublishSubject<Permission>> pendingRequests;

    public PermissionFragment() {
        super();
        this.pendingRequests = new HashMap<>();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps pendingRequests across activity recreation, so a result
        // that arrives after a rotation still finds its subject.
        setRetainInstance(true);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results with any other request code are ignored and their subjects stay pending.
        if (requestCode == 42) {
            // All rationale flags are computed before any subject is answered. The getHost() check
            // gives false when the fragment is detached instead of calling into a missing host.
            boolean[] shouldShowRequestPermissionRationale = new boolean[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                shouldShowRequestPermissionRationale[i] = getHost() != null && shouldShowRequestPermissionRationale(permissions[i]);
            }

            for (int i = 0; i < permissions.length; i++) {
                PublishSubject<Permission> subject = pendingRequests.get(permissions[i]);
                if (subject == null) {
                    // This should not happen, ignore.
                    Log.e("RxPermissions", "RxPermissions.onRequestPermissionsResult invoked but didn't find the corresponding permission request.");
                    // The loop stops here, so permissions later in the same result array are
                    // neither removed nor answered.
                    break;
                }
                // The entry is removed before emitting, so a new request for the same permission
                // made during onNext gets a fresh subject instead of this completing one.
                pendingRequests.remove(permissions[i]);
                subject.onNext(new Permission(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED, shouldShowRequestPermissionRationale[i]));
                subject.onComplete();
            }
        }
    }
}
