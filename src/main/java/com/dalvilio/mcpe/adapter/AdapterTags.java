/*
 * Supplies one FlowLayout tag view per string, drawn in the unselected-tag layout with the shared
 * typeface; it is otherwise the same as the active-tag adapter.
 */
package com.dalvilio.mcpe.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalvilio.mcpe.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;

public class AdapterTags extends TagAdapter {

    Context context;
    ArrayList<String> tags;
    Typeface typeface;

    public AdapterTags(Context context, ArrayList<String> tags, Typeface typeface) {
        super(tags);
        this.context = context;
        this.tags = tags;
        this.typeface = typeface;
    }

    @Override
    public View getView(FlowLayout parent, int position, Object o) {

        // A new view is inflated on every call, and the cast needs the layout's root to be a
        // TextView.
        TextView tv = (TextView)LayoutInflater.from(context).inflate(R.layout.item_tag_unselected, parent, false);
        tv.setText(tags.get(position));
        tv.setTypeface(typeface);

        return tv;
    }


    static class ViewHolder {
        TextView title;
    }
}
