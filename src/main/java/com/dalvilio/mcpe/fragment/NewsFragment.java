/*
 * Shows a searchable grid of the activity's packs that are not listed in the stored "save"
 * preference string. Unlike the saved grid, allPacks stays the activity's list and the saved check
 * runs inside each search, so resume only has to search again. A tap opens the details screen with
 * the tapped pack's id.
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
import com.dalvilio.mcpe.adapter.AdapterPackGV;
import com.dalvilio.mcpe.model.Pack;
import com.dalvilio.mcpe.util.SharedPrefs;

import java.util.ArrayList;

public class NewsFragment extends SearchFragment {

    ArrayList<Pack> allPacks = new ArrayList<>();
    ArrayList<Pack> selectedPacks = new ArrayList<>();

    GridView grid;
    MainActivity activity;
    AdapterPackGV adapterPacks;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grid, container, false);
        grid = view.findViewById(R.id.grid);

        activity = (MainActivity)getActivity();
        // Shares the activity's list; this fragment never modifies it.
        allPacks = activity.packs;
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

    @Override
    public void search(String text) {
        try {
            // Read on every call, so a pack saved since the last search drops out.
            String packString = SharedPrefs.loadStringPrefs("save", "", activity);
            // Built apart from the bound list, which a query with no hit leaves as it was.
            ArrayList<Pack> selectedPacks = new ArrayList<>();
            if (text.equals("")) {// no query
                for (int i = 0; i < allPacks.size(); i++) {
                    // Id 3 gives "pack3_", which a stored "pack31_" does not contain, so
                    // neighbouring ids are not confused.
                    String searchString = "pack" + allPacks.get(i).getId() + "_";
                    if (!packString.contains(searchString))
                        selectedPacks.add(allPacks.get(i));
                }
            }
            else {
                for (int i = 0; i < allPacks.size(); i++) {
                    // The text test runs first, ignoring case, and the saved test applies only to
                    // hits.
                    if (allPacks.get(i).getText().toLowerCase().contains(text.toLowerCase())) {
                        String searchString = "pack" + allPacks.get(i).getId() + "_";
                        if (!packString.contains(searchString))
                            selectedPacks.add(allPacks.get(i));
                    }
                }
            }
            // With a query and no hit, only a toast appears and the previous grid and
            // selectedPacks stay bound.
            if (selectedPacks.isEmpty() && text.length() > 0)
                Toast.makeText(activity, R.string.nothing_found, Toast.LENGTH_SHORT).show();
            else {
                this.selectedPacks = selectedPacks;
                adapterPacks = new AdapterPackGV(activity, selectedPacks, MainActivity.tRegular);
                grid.setAdapter(adapterPacks);
            }
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void resume() {
        // An empty query rebuilds the full unsaved list.
        search("");
    }
}
