/*
 * Supplies one FlowLayout tag view per string in the list, showing the text in a TextView inflated
 * from the active-tag layout and drawn in the shared typeface.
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

public class AdapterActiveTags extends TagAdapter {

    Context context;
    ArrayList<String> tags;
    Typeface typeface;

    public AdapterActiveTags(Context context, ArrayList<String> tags, Typeface typeface) {
        // The same list goes to the base TagAdapter and is kept here so getView can read the text
        // by position.
        super(tags);
        this.context = context;
        this.tags = tags;
        this.typeface = typeface;
    }

    @Override
    public View getView(FlowLayout parent, int position, Object o) {

            // A new view is inflated on every call, and the cast needs the layout's root to be a
            // TextView.
            TextView tv = (TextView)LayoutInflater.from(context).inflate(R.layout.item_tag_active, parent, false);
            tv.setText(tags.get(position));
            tv.setTypeface(typeface);

        return tv;
    }


    static class ViewHolder {
        TextView title;
    }
}
