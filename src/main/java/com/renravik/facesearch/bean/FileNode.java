/*
 * Node over a java.io.File; each accessor forwards to the File when file holds one and otherwise
 * returns false, an empty string, null or 0.
 */
package com.renravik.facesearch.bean;

import android.net.Uri;

import java.io.File;
import java.util.List;

public class FileNode extends BaseFileNode {


    public FileNode(File f) {
        super(f);
    }

    @Override
    public boolean delete() {
        if (file instanceof File) {
            return ((File) file).delete();
        }
        return false;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }

    @Override
    public String getName() {
        return file instanceof File ? ((File) file).getName() : "";
    }

    @Override
    public Uri getUri() {
        if (file instanceof File) {
            // Uri.fromFile builds a file-scheme URI from the File's path.
            return Uri.fromFile(((File) file));
        }
        return null;
    }

    @Override
    public long length() {
        if (file instanceof File) {
            return ((File) file).length();
        }
        return 0;
    }

    @Override
    public String getPath() {
        if (file instanceof File) {
            // File.getPath keeps the path exactly as the File was built, so two nodes for one file
            // reached through different path strings are not equal.
            return ((File) file).getPath();
        }
        return "";
    }

    @Override
    public String getParent() {
        // File.getParent gives null for a path with no parent part, e.g. "a.txt". Unlike
        // DocumentFileNode, this returns a path, not a name.
        return file instanceof File ? ((File) file).getParent() : "";
    }
}
