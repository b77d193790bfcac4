/*
 * Wraps either a java.io.File or a DocumentFile behind one node type, so both kinds can be handled
 * alike. Subclasses supply the name, URI, size, path and parent. Equality and hashing use only
 * getPath(), and the index set through setIndex doubles as the node id. These nodes are always
 * leaves.
 */
package com.renravik.facesearch.bean;

import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import app.callback.NodeIdProvider;

import java.io.File;
import java.util.List;
import java.util.Objects;

public abstract class BaseFileNode extends BaseNode implements NodeIdProvider {
    /**
     * Untyped so it can hold either backing kind; subclasses check it with instanceof before each
     * use.
     */
    public Object file;
    private int index;
    private int group;

    public BaseFileNode(DocumentFile df) {
        file = df;
    }

    public BaseFileNode(File f) {
        file = f;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }

    public Object getFile() {
        return file;
    }

    public void setFile(Object file) {
        this.file = file;
    }

    public abstract boolean delete();

    public abstract String getName();

    public abstract Uri getUri();

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public abstract long length();

    public abstract String getPath();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BaseFileNode node = (BaseFileNode) o;
        // Nodes of the same subclass are equal when their paths match, whatever their index or
        // group; e.g. two FileNode objects over the same path string are equal.
        return node.getPath().equals(getPath());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getPath());
    }

    @Override
    public int getNodeIntId() {
        return index;
    }

    public abstract String getParent();
}
