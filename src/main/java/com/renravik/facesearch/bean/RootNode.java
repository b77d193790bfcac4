/*
 * Concrete root node whose children are the inherited child list, and only the three-argument
 * constructor gives it a new empty list. copyWithoutList builds a copy with its own empty list and
 * passes the original child count to setCount.
 */
package com.renravik.facesearch.bean;

import java.util.ArrayList;
import java.util.List;

public class RootNode extends BaseRootNode {

    public RootNode() {
    }

    public RootNode(String name, boolean isExpand, int index) {
        super(name, isExpand, index);
        setChildNodes(new ArrayList<>());
    }

    @Override
    public List<BaseNode> getChildNode() {
        return getChildNodes();
    }

    @Override
    public RootNode copyWithoutList() {
        RootNode rootNode = new RootNode(getName(), isExpanded(), getIndex());
        // A null child list counts as 0; e.g. a node with three children yields a copy with count
        // 3 and an empty list.
        rootNode.setCount(getChildNodes() == null ? 0 : getChildNodes().size());
        return rootNode;
    }

}
