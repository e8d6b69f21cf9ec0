/*
 * Backs a grid of packs whose favorite icon can be switched on and off. Each cell shows the title
 * in the given typeface, the first pack image loaded with Glide, and an icon chosen from the
 * cached favorites string. That string is read from the "pack" preference at construction and
 * holds "pack<id>_" tokens. A tap adds or removes the pack's token, saves the string at once and
 * redraws only that icon.
 */
package com.dalvilio.mcpe.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvilio.mcpe.R;
import com.dalvilio.mcpe.model.Pack;
import com.dalvilio.mcpe.util.SharedPrefs;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AdapterPackGV extends BaseAdapter {

    LayoutInflater mInf;
    ArrayList<Pack> packs;
    Typeface typeface;
    private Context context;
    /**
     * Cached favorites string; clicks edit it in place and then write it back to preferences.
     */
    String favs= "";

    public AdapterPackGV(Context context, ArrayList<Pack> packs, Typeface typeface) {
        this.context = context;
        this.packs = packs;
        this.typeface = typeface;
        mInf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        favs = SharedPrefs.loadStringPrefs("pack", "", context);
    }

    @Override
    public int getCount() {
        return packs.size();
    }

    @Override
    public Object getItem(int i) {
        return packs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {

            convertView = mInf.inflate(R.layout.item_pack_gv, viewGroup, false);

            holder = new ViewHolder();
            holder.image = convertView.findViewById(R.id.item_image);
            holder.favorite = convertView.findViewById(R.id.item_fav);
            holder.title = convertView.findViewById(R.id.item_title);
            convertView.setTag(holder);
        }

        holder.title.setText(packs.get(position).getTitle());

        // Needs at least one image; the URL is the fixed base, then the pack id, a slash and the
        // first image name.
        String url = "http://packs-cdn.example/ftp/addons/"+packs.get(position).getId()+"/"+packs.get(position).getImages().get(0);

        holder.title.setTypeface(typeface);

        Glide.with(context)
                .load(url)
                .into(holder.image);

        holder.favorite.setImageResource(getFavIcon(position));

        // The listener is set again on each bind and replaces the one left from the cell's
        // previous position.
        holder.favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String id = "pack"+packs.get(position).getId()+"_";

                // Switches the token: if present it is removed, otherwise appended. For example,
                // "" with id 5 becomes "pack5_", and a second tap turns it back into "".
                if (favs.contains(id))
                    favs = favs.replace(id, "");
                else
                    favs+=id;

                // Saved at once under the "pack" key, which other adapters read when they are
                // built.
                SharedPrefs.saveStringPrefs("pack", favs, context);


                // Only this icon is redrawn, from the updated string; the adapter is not notified.
                holder.favorite.setImageResource(getFavIcon(position));

            }
        });

        return convertView;
    }

    int getFavIcon(int pos){
        String id = "pack"+packs.get(pos).getId()+"_";
        if (favs.contains(id))
            return R.drawable.fav_active;
        else
            return R.drawable.fav_inactive;
    }


    static class ViewHolder {
        ImageView image, favorite;
        TextView title;
    }
}
