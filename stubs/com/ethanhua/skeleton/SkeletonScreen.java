// Stand-in for the Skeleton library's SkeletonScreen, which no registry serves.
package com.ethanhua.skeleton;

/**
 * A placeholder that can be shown over a view and hidden again.
 */
public interface SkeletonScreen {
    void show();

    void hide();
}
