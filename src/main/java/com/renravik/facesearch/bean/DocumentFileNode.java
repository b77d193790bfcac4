/*
 * Node over a DocumentFile whose name is captured once at construction, either from the file or
 * from the caller. Each accessor checks that file still holds a DocumentFile; if not, it returns
 * false, null, 0 or an empty string.
 */
package com.renravik.facesearch.bean;

import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import java.util.List;

public class DocumentFileNode extends BaseFileNode {
    private String name;


    public DocumentFileNode(DocumentFile df) {
        super(df);
        name = df.getName();
    }
    /**
     * Uses the given name instead of querying the file.
     */
    public DocumentFileNode(DocumentFile df,String name) {
        super(df);
        this.name = name;
    }

    @Override
    public boolean delete() {
        if (file instanceof DocumentFile) {
            return ((DocumentFile) file).delete();
        }
        return false;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }


    @Override
    public String getName() {
        return name == null ? "" : name;
    }

    @Override
    public Uri getUri() {
        if (file instanceof DocumentFile) {
            return ((DocumentFile) file).getUri();
        }
        return null;
    }

    @Override
    public long length() {
        if (file instanceof DocumentFile) {
            return ((DocumentFile) file).length();
        }
        return 0;
    }

    @Override
    public String getPath() {
        if (file instanceof DocumentFile) {
            // The URI string serves as the path, so the base class's equals and hashCode compare
            // documents by URI.
            return ((DocumentFile) file).getUri().toString();
        }
        return "";
    }

    @Override
    public String getParent() {
        // Returns the parent's display name, not a path. It is empty when there is no parent or
        // file is not a DocumentFile.
        return file instanceof DocumentFile ? ((DocumentFile) file).getParentFile() == null ?
                "" : ((DocumentFile) file).getParentFile().getName() : "";
    }
}
