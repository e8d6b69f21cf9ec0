package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the flow-layout library's TagFlowLayout (not served here): shows a TagAdapter's
 * views in rows and tells its listener which one was tapped.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    OnTagClickListener listener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.data.size(); i++) {
            final int position = i;
            View view = adapter.getView(this, i, adapter.data.get(i));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onTagClick(v, position, TagFlowLayout.this);
                }
            });
            // The adapter's view itself becomes the child here, whereas the library wraps each tag
            // in a container view first.
            addView(view);
        }
    }
}
