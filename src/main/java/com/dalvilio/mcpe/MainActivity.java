/*
 * Builds the screen once in onCreate: loads the bundled catalogue, fills the tag cloud with each
 * distinct tag, and adds all three tab fragments to one container with only the current one
 * visible. Tag taps only fill the search box, and the box's editor action sends its text on. A tab
 * switch hides one fragment, shows another, moves the disabled button and refreshes the new tab,
 * as each onResume also does.
 */
package com.dalvilio.mcpe;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvilio.mcpe.adapter.AdapterTags;
import com.dalvilio.mcpe.fragment.FavoriteFragment;
import com.dalvilio.mcpe.fragment.NewsFragment;
import com.dalvilio.mcpe.fragment.SavedPackFragment;
import com.dalvilio.mcpe.fragment.SearchFragment;
import com.dalvilio.mcpe.model.Pack;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

/**
 * Main screen: a search box and the catalogue's tag cloud over three tabs (News, Saved,
 * Favourites); the search text goes to the shown tab.
 */
public class MainActivity extends FragmentActivity {

    /**
     * Shared with PackDetailsActivity, which styles its tags and rows with it; each onCreate sets
     * it to the default typeface.
     */
    public static Typeface tRegular;

    public ArrayList<Pack> packs;

    /**
     * Button i shows title i of R.array.tabs and switches to fragment i, so both must list the
     * tabs in the same order; current indexes tabs and tabButtons alike.
     */
    SearchFragment[] tabs = {new NewsFragment(), new SavedPackFragment(), new FavoriteFragment()};
    Button[] tabButtons = new Button[tabs.length];
    int current = 0;
    EditText search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tRegular = Typeface.DEFAULT;
        packs = Pack.loadAll(this);

        search = findViewById(R.id.search);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
                // Runs on any editor action, whatever its code.
                tabs[current].search(textView.getText().toString());
                return true;
            }
        });

        // Distinct tags in first-seen order: the first pack's tags, then each later pack's new
        // ones.
        final ArrayList<String> tags = new ArrayList<>();
        for (Pack pack : packs)
            for (String tag : pack.getTags())
                if (!tags.contains(tag))
                    tags.add(tag);
        TagFlowLayout tagCloud = findViewById(R.id.tags);
        tagCloud.setAdapter(new AdapterTags(this, tags, tRegular));
        tagCloud.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Only fills the box; the search waits for the editor action.
                search.setText(tags.get(position));
                return true;
            }
        });

        String[] titles = getResources().getStringArray(R.array.tabs);
        LinearLayout tabBar = findViewById(R.id.tabs);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            final int tab = i;
            tabButtons[i] = new Button(this);
            tabButtons[i].setText(titles[i]);
            // The shown tab's button is disabled, which marks it and prevents switching to the tab
            // already shown.
            tabButtons[i].setEnabled(i != current);
            tabButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTab(tab);
                }
            });
            // Width 0 with weight 1 gives each button an equal share of the bar.
            tabBar.addView(tabButtons[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            // Each tab is added once and afterwards only hidden or shown, so it keeps its view and
            // state across switches.
            transaction.add(R.id.container, tabs[i]);
            if (i != current)
                transaction.hide(tabs[i]);
        }
        transaction.commit();
    }

    void showTab(int tab) {
        getSupportFragmentManager().beginTransaction().hide(tabs[current]).show(tabs[tab]).commit();
        // Runs the switch now rather than on a later looper pass, so the new tab is already shown
        // when it is refreshed.
        getSupportFragmentManager().executePendingTransactions();
        tabButtons[current].setEnabled(true);
        tabButtons[tab].setEnabled(false);
        current = tab;
        resumeTab();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeTab();
    }

    /** resume() needs what the tab's onCreateView sets, so a tab without a view is left alone. */
    private void resumeTab() {
        if (tabs[current].getView() != null)
            tabs[current].resume();
    }
}
