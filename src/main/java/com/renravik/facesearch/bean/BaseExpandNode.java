/*
 * Adds an expanded/collapsed flag to tree nodes; it starts expanded, and the final accessors keep
 * subclasses from overriding it.
 */
package com.renravik.facesearch.bean;

public abstract class BaseExpandNode extends BaseNode {

    private boolean isExpanded = true;

    public final boolean isExpanded() {
        return isExpanded;
    }

    public final void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

}
