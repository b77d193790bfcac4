/*
 * Root of the node hierarchy: each subclass returns its children, or null when it is a leaf.
 */
package com.renravik.facesearch.bean;

import java.util.List;

public abstract class BaseNode extends LetterBean {

    public abstract List<BaseNode> getChildNode();

}
