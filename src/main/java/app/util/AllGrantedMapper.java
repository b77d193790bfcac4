package app.util;

import java.util.List;

/**
 * Maps a batch of Permission results to true only if every one is granted.
 */
public final class AllGrantedMapper implements g.a.g.c {
    public static final AllGrantedMapper INSTANCE = new AllGrantedMapper();

    @Override
    public final Object a(Object o) {
        List<Permission> list = (List<Permission>) o;
        if (list.isEmpty()) {
            // An empty batch yields d_2.e instead of a boolean.
            return g.a.h.e.a.d_2.e;
        }
        Boolean bool = true;
        for (Permission permission : list) {
            if (!permission.granted) {
                bool = false;
            }
        }
        return g.a.b.f(bool);
    }
}
