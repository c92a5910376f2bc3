// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library, 2.x API), written from this
// project's callers; not the library's own source.
package com.chad.library.adapter.base.entity;

import java.io.Serializable;

/**
 * One row of a BaseSectionQuickAdapter: either a section header (isHeader, header) or a content
 * row carrying its data in t.
 */
public abstract class SectionEntity<T> implements Serializable {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
