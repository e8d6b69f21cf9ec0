/*
 * Pages through a pack's images in a ViewPager. Each page inflates an image layout and loads its
 * picture with Glide from the fixed base, the pack id and the file name at that position. The page
 * is then added to the container. destroyItem removes the same view when the pager drops the page.
 */
package com.dalvilio.mcpe.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvilio.mcpe.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ImageSliderAdapter extends PagerAdapter {
    private Context context;
    ArrayList<String> urls;
    String packId;

    public ImageSliderAdapter(Context context, String packId, ArrayList<String> urls) {
        this.context = context;
        this.packId = packId;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Titles use the zero-based index, for example "page 0".
        return "page "+ position;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page layout is itself the key object returned by instantiateItem, so matching a page
        // to its view is an identity check.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.item_slider_image, container, false);
        ImageView image = layout.findViewById(R.id.slider_item_image);

        // For example, packId "12" and entry "b.jpg" give the base followed by "12/b.jpg".
        String url = "http://packs-cdn.example/ftp/addons/"+packId+"/"+urls.get(position);
        Glide.with(context)
                .load(url)
                .into(image);
        container.addView(layout);

        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Works with addView in instantiateItem, because the object here is the layout that was
        // added.
        container.removeView((View) object);
    }
}
