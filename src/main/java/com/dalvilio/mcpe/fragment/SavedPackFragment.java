/*
 * Shows a searchable grid of the packs listed in the stored "save" preference string, cut from the
 * activity's pack list. clearUnsavedPacks narrows allPacks when the view is created or resumed.
 * search then filters by text and binds a new adapter over selectedPacks. A tap opens the details
 * screen with the pack id and a saved flag.
 */
package com.dalvilio.mcpe.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

public class SavedPackFragment extends SearchFragment {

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
        // Must be set before clearUnsavedPacks, which reads it and the activity.
        allPacks = activity.packs;

        clearUnsavedPacks();
        search("");

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(activity, PackDetailsActivity.class);
                intent.putExtra("id", selectedPacks.get(i).getId());
                // Marks the details screen as opened from the saved list.
                intent.putExtra("saved", true);
                startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Keeps packs whose "pack<id>_" occurs in the stored string. For example, with "pack2_pack7_"
     * stored, ids 2 and 7 stay and id 27 goes.
     */
    private void clearUnsavedPacks() {
        ArrayList<Pack> newPacks = new ArrayList<>();
        String packString = SharedPrefs.loadStringPrefs("save", "", activity);
        for (int i=0;i<allPacks.size();i++){
            String searchString = "pack"+allPacks.get(i).getId()+"_";
            if (packString.contains(searchString))
                newPacks.add(allPacks.get(i));
        }
        // A new list, so filtering never changes the activity's list.
        allPacks = newPacks;
    }

    @Override
    public void search(String text) {
        try {
            // Built apart from the bound list, which a query with no hit leaves as it was.
            ArrayList<Pack> selectedPacks = new ArrayList<>();
            if (text.equals(""))
                selectedPacks.addAll(allPacks);
            else {
                for (int i = 0; i < allPacks.size(); i++) {
                    // Case-insensitive substring match on each pack's text.
                    if (allPacks.get(i).getText().toLowerCase().contains(text.toLowerCase()))
                        selectedPacks.add(allPacks.get(i));
                }
            }
            // A non-empty query with no hit leaves the grid as it was and only shows a toast.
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
        // Starts from the activity's full list again, since allPacks was narrowed before.
        allPacks = activity.packs;
        // Logs the size of the activity's list before filtering.
        Log.e("resume", "size" + activity.packs.size());
        clearUnsavedPacks();
        search("");
    }
}
