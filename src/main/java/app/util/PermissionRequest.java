/*
 * RxJava transformer that turns a source stream into Boolean results that say whether all
 * requested permissions were granted. The source is merged with a trigger emission that is added
 * only when every name already has a pending request in the helper's fragment. PermissionRequester
 * then expands each emission into Permission results. Those results are grouped n at a time and
 * reduced by AllGrantedMapper.
 */
package app.util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.Objects;

public final class PermissionRequest implements ObservableTransformer<Object, Boolean> {
    public final PermissionHelper permissionHelper;
    public final String[] permissions;

    @Override
    public final ObservableSource<Boolean> apply(Observable<Object> source) {
        PermissionHelper permissionHelper = this.permissionHelper;
        String[] permissions = this.permissions;
        // A null helper fails here with NullPointerException before the permissions are checked.
        Objects.requireNonNull(permissionHelper);
        Object trigger = PermissionHelper.TRIGGER;
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.request/requestEach requires at least one input permission");
        }
        // Emits the trigger only when every permission already has a pending request
        Observable<Object> pending = null;
        for (String permission : permissions) {
            if (!permissionHelper.fragment.pendingRequests.containsKey(permission)) {
                pending = Observable.empty();
                break;
            }
        }
        if (pending == null) {
            pending = Observable.just(trigger);
        }
        Observable<Permission> requests = Observable.merge(source, pending).flatMap(new PermissionRequester(permissionHelper, permissions));
        int length = permissions.length;
        // buffer(n, n) makes non-overlapping lists of n results. With 3 permissions, results 1 to
        // 3 form one list and results 4 to 6 form the next.
        return requests.buffer(length, length).flatMap(AllGrantedMapper.INSTANCE);
    }

    public PermissionRequest(PermissionHelper permissionHelper, String[] permissions) {
        this.permissionHelper = permissionHelper;
        this.permissions = permissions;
    }
}
