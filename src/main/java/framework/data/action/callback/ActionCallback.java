package framework.data.action.callback;

/**
 * A step to run once an action has finished.
 */
public interface ActionCallback {
    void call();
}
