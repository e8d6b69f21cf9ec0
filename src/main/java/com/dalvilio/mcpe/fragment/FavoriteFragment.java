/*
 * Shows a searchable grid of the packs marked as favorite, cut from the activity's pack list.
 * Filtering uses the stored "pack" preference string. search then builds selectedPacks, and a new
 * adapter over them is bound to the grid. A tap opens the details screen with the tapped pack's
 * id. The adapter reports removals through removeFromFavorite, which drops the pack from both
 * lists.
 */
package com.dalvilio.mcpe.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.dalvilio.mcpe.MainActivity;
import com.dalvilio.mcpe.PackDetailsActivity;
import com.dalvilio.mcpe.R;
import com.dalvilio.mcpe.adapter.AdapterFavoritePackGV;
import com.dalvilio.mcpe.interfaces.RemoveFromFavorite;
import com.dalvilio.mcpe.model.Pack;
import com.dalvilio.mcpe.util.SharedPrefs;

import java.util.ArrayList;

public class FavoriteFragment extends SearchFragment implements RemoveFromFavorite {

    /**
     * Favorites only, once clearUnfavoritePacks has run; search filters from this list.
     */
    ArrayList<Pack> allPacks = new ArrayList<>();
    /**
     * Exactly what the grid shows, so a tapped position or a removal position indexes it.
     */
    ArrayList<Pack> selectedPacks = new ArrayList<>();

    GridView grid;
    MainActivity activity;
    AdapterFavoritePackGV adapterPacks;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grid, container, false);
        grid = view.findViewById(R.id.grid);

        activity = (MainActivity)getActivity();
        // clearUnfavoritePacks swaps in a new list, so later removals do not touch the activity's
        // own list.
        allPacks = activity.packs;
        clearUnfavoritePacks();
        // Must run after grid is set; an empty query binds every favorite.
        search("");

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(activity, PackDetailsActivity.class);
                intent.putExtra("id", selectedPacks.get(i).getId());
                startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Keeps a pack only when "pack<id>_" occurs in the stored string, so the order of allPacks is
     * kept.
     */
    private void clearUnfavoritePacks() {
        ArrayList<Pack> newPacks = new ArrayList<>();
        String packString = SharedPrefs.loadStringPrefs("pack", "", activity);
        for (int i=0;i<allPacks.size();i++){
            // The trailing underscore keeps id 1 from matching a stored "pack12_", since "pack1_"
            // is not inside it.
            String searchString = "pack"+allPacks.get(i).getId()+"_";
            if (packString.contains(searchString))
                newPacks.add(allPacks.get(i));
        }
        allPacks = newPacks;
    }

    @Override
    public void search(String text) {
        try {
            // Built apart from the bound list, which a query with no hit leaves as it was.
            ArrayList<Pack> selectedPacks = new ArrayList<>();
            if (text.equals("")){
                selectedPacks.addAll(allPacks);
            }
            else {
                for (int i = 0; i < allPacks.size(); i++) {
                    // Matching ignores case on both sides, so "Castle" matches the query "cast".
                    if (allPacks.get(i).getText().toLowerCase().contains(text.toLowerCase())){
                        selectedPacks.add(allPacks.get(i));
                    }
                }
            }
            // A non-empty query with no hit only shows a toast and keeps the current grid; an
            // empty favorites list still binds an empty adapter.
            if (selectedPacks.isEmpty() && text.length() > 0)
                Toast.makeText(activity, R.string.nothing_found, Toast.LENGTH_SHORT).show();
            else {
                this.selectedPacks = selectedPacks;
                // The fragment itself is the adapter's RemoveFromFavorite callback.
                adapterPacks = new AdapterFavoritePackGV(activity, selectedPacks, MainActivity.tRegular, this);
                grid.setAdapter(adapterPacks);
            }
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void resume() {
        // Rereads both the activity's list and the preference, so favorites changed elsewhere show
        // up.
        allPacks = activity.packs;
        clearUnfavoritePacks();
        search("");
    }

    @Override
    public void removeFromFavorite(int position) {
        // The position indexes selectedPacks; the pack leaves allPacks too, so a search does not
        // bring it back.
        allPacks.remove(selectedPacks.remove(position));
        adapterPacks.notifyDataSetChanged();
    }
}
