// Stands in for Skeleton's com.ethanhua.skeleton.Skeleton: the entry point that starts a skeleton builder.
package com.ethanhua.skeleton;

import android.view.View;

public class Skeleton {

    /** Starts a skeleton that will stand in for view while its content loads. */
    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }
}
