package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Stand-in for the flow-layout library's TagAdapter (not served here): makes one view per item of
 * its list for a TagFlowLayout.
 */
public abstract class TagAdapter {

    List<?> data;

    public TagAdapter(List<?> data) {
        this.data = data;
    }

    /**
     * This stub has no notifyDataChanged, unlike the library's TagAdapter.
     */
    public abstract View getView(FlowLayout parent, int position, Object o);
}
