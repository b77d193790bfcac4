/*
 * A collapsed root node that equals any other ClickRootNode and always reports a count of zero.
 * Its copy keeps only the name and index.
 */
package com.renravik.facesearch.bean;

public class ClickRootNode extends RootNode {
    public ClickRootNode(String name, int index) {
        super(name, false, index);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ClickRootNode) return true;
        return false;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public ClickRootNode copyWithoutList() {
        return new ClickRootNode(getName(), getIndex());
    }
}
