// A plain stand-in for flexbox's FlexboxLayoutManager (com.google.android.flexbox), which can't be had here for the
// support library's RecyclerView (the served flexbox is built on androidx): only what BaseRecyclerViewCell uses, the
// type to test a list's layout manager against and its LayoutParams with a flex basis. It lays nothing out, so it
// stays abstract; nothing makes one.
package com.google.android.flexbox;

import android.support.v7.widget.RecyclerView;

public abstract class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    public static class LayoutParams extends RecyclerView.LayoutParams {
        private float flexBasisPercent = -1f;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public void setFlexBasisPercent(float flexBasisPercent) {
            this.flexBasisPercent = flexBasisPercent;
        }
    }
}
