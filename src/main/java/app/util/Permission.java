/*
 * Immutable result for one permission: its name, whether it was granted, and whether a rationale
 * should be shown. Equality and hashing cover all three fields.
 */
package app.util;

import app.strings.StringUtils;

public class Permission {
    public final boolean granted;
    public final String name;
    public final boolean shouldShowRationale;

    public Permission(String name, boolean granted, boolean shouldShowRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRationale = shouldShowRationale;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match, so a subclass instance never equals a Permission.
        if (obj == null || Permission.class != obj.getClass()) {
            return false;
        }
        Permission permission = (Permission) obj;
        if (this.granted != permission.granted) {
            return false;
        }
        if (this.shouldShowRationale != permission.shouldShowRationale) {
            return false;
        }
        // Assumes a non-null name, as hashCode does.
        return this.name.equals(permission.name);
    }

    @Override
    public int hashCode() {
        // Example: with h as the name's hash, granted true and no rationale give (h*31 + 1)*31 +
        // 0.
        return (((this.name.hashCode() * 31) + (this.granted ? 1 : 0)) * 31) + (this.shouldShowRationale ? 1 : 0);
    }

    @Override
    public String toString() {
        return StringUtils.newBuilder("Permission{name='").append(this.name).append('\'').append(", granted=").append(this.granted).append(", shouldShowRequestPermissionRationale=").append(this.shouldShowRationale).append('}').toString();
    }
}
