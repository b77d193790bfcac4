/*
 * Reduces each buffered batch of Permission results to one Boolean, which is true only when every
 * permission in the batch is granted. PermissionRequest applies it as its final flatMap step.
 */
package app.util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

public final class AllGrantedMapper implements Function<List<Permission>, ObservableSource<Boolean>> {
    public static final AllGrantedMapper INSTANCE = new AllGrantedMapper();

    @Override
    public final ObservableSource<Boolean> apply(List<Permission> list) {
        if (list.isEmpty()) {
            // An empty batch yields an empty source instead of a boolean.
            return Observable.empty();
        }
        Boolean allGranted = true;
        for (Permission permission : list) {
            if (!permission.granted) {
                // Example: granted, denied, granted yields false.
                allGranted = false;
            }
        }
        return Observable.just(allGranted);
    }
}
