// Stands in for Skeleton's com.ethanhua.skeleton.SkeletonScreen: a placeholder that can be shown and hidden.
package com.ethanhua.skeleton;

public interface SkeletonScreen {
    void show();

    void hide();
}
