/*
 * Backs a grid of favorite packs. Each cell shows the pack title in the given typeface, the pack's
 * first image loaded with Glide from a URL built from the pack id, and a favorite icon. Favorites
 * are one preference string under key "pack" that joins "pack<id>_" tokens, read once into favs by
 * the constructor. Tapping the icon removes the token, saves the string and passes the position to
 * the listener so the caller can drop the item.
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
import com.dalvilio.mcpe.interfaces.RemoveFromFavorite;
import com.dalvilio.mcpe.model.Pack;
import com.dalvilio.mcpe.util.SharedPrefs;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AdapterFavoritePackGV extends BaseAdapter {

    LayoutInflater mInf;
    ArrayList<Pack> packs;
    Typeface typeface;
    RemoveFromFavorite listener;
    private Context context;
    /**
     * Working copy of the favorites string: it is edited here and written back, and read from
     * preferences only at construction.
     */
    String favs= "";

    public AdapterFavoritePackGV(Context context, ArrayList<Pack> packs, Typeface typeface, RemoveFromFavorite listener) {
        this.context = context;
        this.packs = packs;
        this.typeface = typeface;
        this.listener = listener;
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
        // A recycled cell carries the ViewHolder stored in its tag below, so the child views are
        // looked up only when a cell is first inflated.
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

        // Needs getImages() to have at least one entry; for example, id 7 and image "a.png" give
        // the base followed by "7/a.png".
        String url = "http://packs-cdn.example/ftp/addons/"+packs.get(position).getId()+"/"+packs.get(position).getImages().get(0);

        holder.title.setTypeface(typeface);

        Glide.with(context)
                .load(url)
                .into(holder.image);

        holder.favorite.setImageResource(getFavIcon(position));

        holder.favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String id = "pack"+packs.get(position).getId()+"_";

                // replace drops every copy of the token; for example, "pack3_pack7_" with id 3
                // becomes "pack7_".
                favs = favs.replace(id, "");

                SharedPrefs.saveStringPrefs("pack", favs, context);

                // The listener gets the bound position, so removing the item from the grid is left
                // to the caller.
                listener.removeFromFavorite(position);

            }
        });

        return convertView;
    }

    /**
     * The icon is chosen by a substring test on the cached string. The trailing underscore keeps
     * "pack1_" from matching inside "pack12_".
     */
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
