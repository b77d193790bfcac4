/*
 * Root-level node carrying only an index, set in the constructor; copies keep just that index.
 */
package com.renravik.facesearch.bean;

public class FooterNode extends BaseRootNode {
    public FooterNode(int index) {
        setIndex(index);
    }

    @Override
    public FooterNode copyWithoutList() {
        return new FooterNode(getIndex());
    }
}
