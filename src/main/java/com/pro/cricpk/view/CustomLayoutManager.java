package com.pro.cricpk.view;

import androidx.recyclerview.widget.GridLayoutManager;

/** The grid of the category and channel lists, made without a context. */
public class CustomLayoutManager extends GridLayoutManager {
    public CustomLayoutManager(int spanCount) {
        super(null, spanCount);
    }
}
