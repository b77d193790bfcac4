package com.renravik.facesearch.bean;

import java.util.List;

import app.callback.NodeIdProvider;

/**
 * A group header of a list: a name, a position index that is also its node id, a child list and
 * the child count shown on the header.
 */
public abstract class BaseRootNode extends BaseExpandNode implements NodeIdProvider {
    private String name;
    private int index;
    private int count;
    private List<BaseNode> childNodes;

    public BaseRootNode() {
    }

    public BaseRootNode(String name, boolean expanded, int index) {
        this.name = name;
        this.index = index;
        setExpanded(expanded);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<BaseNode> getChildNodes() {
        return childNodes;
    }

    public void setChildNodes(List<BaseNode> childNodes) {
        this.childNodes = childNodes;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return childNodes;
    }

    /** A copy for display: the same header without the children. */
    public abstract BaseRootNode copyWithoutList();

    @Override
    public int getNodeIntId() {
        return index;
    }
}
