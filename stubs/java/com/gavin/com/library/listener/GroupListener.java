// Stands in for StickyDecoration's com.gavin.com.library.listener.GroupListener: names the group of an item.
package com.gavin.com.library.listener;

public interface GroupListener {
    /** The group of the item at position, or null for an item in no group. */
    String getGroupName(int position);
}
