/*
 * Static helpers that build strings, either by plain concatenation or by appending to a
 * StringBuilder. Methods that take a builder append to the caller's builder in place and return
 * its whole contents, so any earlier text stays in front. The newBuilder methods return a fresh
 * builder for further appends. The methods share no state.
 */
package app.strings;

import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import org.xmlpull.v1.XmlPullParser;

public class StringUtils {

    /**
     * The caller keeps ownership of sb; the view's toString() text is added after whatever sb
     * already holds.
     */
    public static String appendRecyclerViewDescription(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(recyclerView);
        return sb.toString();
    }

    /**
     * Subtracts shift before scaling by scale, then adds offset. For example, value=5, shift=1,
     * scale=2 and offset=3 give (5-1)*2+3 = 11.
     */
    public static float scaleAndOffset(float value, float shift, float scale, float offset) {
        return ((value - shift) * scale) + offset;
    }

    public static String concat3(String part1, String part2, String part3) {
        // A null part is written as "null", so ("a", null, "c") gives "anullc".
        return part1 + part2 + part3;
    }

    public static String appendPair(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendPositionAndSuffix(XmlPullParser parser,
                                                 StringBuilder sb, String suffix) {
        // The parser's current position text goes before suffix.
        sb.append(parser.getPositionDescription());
        sb.append(suffix);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder newBuilderPlusTwoParts(String part1,
                                                       int part2, String part3) {
        // part2 is written as decimal digits, so ("id", 7, "!") gives "id7!".
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static StringBuilder newBuilderConcatPair(String part1,
                                                     String part2) {
        return new StringBuilder().append(part1).append(part2);
    }

    public static String appendClassName(Object object, StringBuilder sb) {
        // The runtime class's name is used, such as "java.lang.String"; a null object throws
        // NullPointerException.
        sb.append(object.getClass().getName());
        return sb.toString();
    }

    public static String formatSourceName(String baseName,
                                          int attributeCount) {
        // No separator is inserted, so ("src", 12) gives "src12".
        return baseName + attributeCount;
    }

    public static String formatNumbered(String label, int number, String suffix) {
        return label + number + suffix;
    }

    public static String formatBundleId(String prefix, int id, String suffix, int uid) {
        // The four parts join with no separators, so ("a", 1, "b", 23) gives "a1b23".
        return prefix + id + suffix + uid;
    }

    public static String formatEpoch(String prefix, long epochMillis) {
        // The raw millisecond count is written, not a formatted date.
        return prefix + epochMillis;
    }

    public static String formatUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    public static String formatMember(String prefix, Object member, String suffix) {
        return prefix + member + suffix;
    }

    public static String concat2(String prefix, String text) {
        return prefix + text;
    }
}
