/*
 * Single-method contract for objects that report an integer id.
 */
package app.callback;

public interface NodeIdProvider {
    int getNodeIntId();
}
