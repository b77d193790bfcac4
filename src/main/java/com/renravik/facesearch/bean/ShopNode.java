/*
 * Shop node that passes its name and id to BaseRootNode with the flag fixed to false; equals
 * returns true for any ShopNode, whatever its name or index.
 */
package com.renravik.facesearch.bean;

public class ShopNode extends BaseRootNode {
    public ShopNode(String name, int id) {
        super(name, false, id);
    }

    @Override
    public ShopNode copyWithoutList() {
        return new ShopNode(this.getName(), this.getIndex());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ShopNode) {
            return true;
        }
        return false;
    }
}
