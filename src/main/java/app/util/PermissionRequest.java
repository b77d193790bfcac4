package app.util;

import java.util.Objects;

public final class PermissionRequest {
    public final PermissionHelper permissionState;
    public final String[] permissions;

    /**
     * Merges source with the pending trigger, requests the permissions, then groups the results
     * into batches of permissions.length and reduces each batch to one boolean.
     */
    public final g.a.c apply(g.a.b source) {
        PermissionHelper permissionHelper = this.permissionState;
        String[] permissions = this.permissions;
        Objects.requireNonNull(permissionHelper);
        Object trigger = PermissionHelper.TRIGGER;
        // A null or empty array is rejected before any stream is built.
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.request/requestEach requires at least one input permission");
        }
        // Emits the trigger only when every permission already has a pending request
        g.a.b pending = null;
        for (String permission : permissions) {
            if (!permissionHelper.requestHolder.pendingRequests.containsKey(permission)) {
                pending = g.a.h.e.a.d_2.e;
                break;
            }
        }
        if (pending == null) {
            pending = new g.a.h.e.a.h_2<>(trigger);
        }
        g.a.c[] sources = {source, pending};
        g.a.b requests = new g.a.h.e.a.f_2<>(sources).b(g.a.h.b.a.a, false, 2).b(new RequestPermissionsFunction(permissionHelper, permissions), false, Integer.MAX_VALUE);
        int length = permissions.length;
        g.a.h.g.b bufferSupplier = g.a.h.g.b.INSTANCE;
        // count and skip are equal, so the batches never overlap. For example, three permissions
        // give batches of three.
        g.a.h.b.b.a(length, "count");
        g.a.h.b.b.a(length, "skip");
        return new g.a.h.e.a.b<>(requests, length, length, bufferSupplier).b(AllGrantedMapper.INSTANCE, false, Integer.MAX_VALUE);
    }

    public PermissionRequest(PermissionHelper permissionHelper, String[] permissions) {
        this.permissionState = permissionHelper;
        this.permissions = permissions;
    }
}
