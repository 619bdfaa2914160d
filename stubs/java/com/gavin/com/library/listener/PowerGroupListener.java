// Stands in for StickyDecoration's com.gavin.com.library.listener.PowerGroupListener: also builds the
// header view shown for an item's group.
package com.gavin.com.library.listener;

import android.view.View;

public interface PowerGroupListener extends GroupListener {
    View getGroupView(int position);
}
