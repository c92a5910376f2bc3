// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library, 2.x API), written from this
// project's callers; not the library's own source.
package com.chad.library.adapter.base.listener;

/**
 * The project only borrows this class's log tag.
 */
public abstract class SimpleClickListener {
    public static String TAG = "SimpleClickListener";
}
