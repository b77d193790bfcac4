/*
 * Holds a fixed array of ten consecutive int ids.
 */
package app.ids;

public final class AttrIds {
    public static final int[] ATTRS = {2130903738, 2130903739, 2130903740, 2130903741, 2130903742, 2130903743, 2130903744,
            2130903745, 2130903746, 2130903747};
}
