// Stand-in for the Skeleton library's ViewSkeletonScreen, which no registry serves.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the skeleton layout in the bound view's place in its parent, and puts the view back on
 * hide. A view without a parent is left as it is.
 */
public class ViewSkeletonScreen implements SkeletonScreen {
    private final View actualView;
    private final int layoutResId;
    private View skeletonView;

    private ViewSkeletonScreen(Builder builder) {
        actualView = builder.view;
        layoutResId = builder.layoutResId;
    }

    @Override
    public void show() {
        ViewGroup parent = (ViewGroup) actualView.getParent();
        if (parent == null) {
            return;
        }
        if (skeletonView == null) {
            // The layout is inflated as it is, with no shimmer animation; the real library wraps
            // the skeleton in an animated shimmer layout by default.
            skeletonView = LayoutInflater.from(actualView.getContext()).inflate(layoutResId, parent, false);
        }
        swap(parent, actualView, skeletonView);
    }

    @Override
    public void hide() {
        if (skeletonView == null || skeletonView.getParent() == null) {
            return;
        }
        swap((ViewGroup) skeletonView.getParent(), skeletonView, actualView);
    }

    private static void swap(ViewGroup parent, View out, View in) {
        int index = parent.indexOfChild(out);
        ViewGroup.LayoutParams params = out.getLayoutParams();
        parent.removeView(out);
        if (in.getParent() != null) {
            ((ViewGroup) in.getParent()).removeView(in);
        }
        parent.addView(in, index, params);
    }

    public static class Builder {
        private final View view;
        private int layoutResId;

        Builder(View view) {
            this.view = view;
        }

        public Builder load(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
