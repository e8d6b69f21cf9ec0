/*
 * Drives MainActivity under Robolectric through its views. Each test stores a "save" string,
 * builds the activity and drains the main looper, then reads titles off the shown tab's grid and
 * clicks stars, tabs, tags and tiles. Expected titles and ids follow the catalogue bundled in the
 * app's assets.
 */
package com.dalvilio.mcpe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.dalvilio.mcpe.model.Pack;
import com.dalvilio.mcpe.util.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    ActivityController<MainActivity> controller;
    MainActivity activity;

    void start(String saved) {
        // Stored before the build, so the tabs see these saves when first filled.
        SharedPrefs.saveStringPrefs("save", saved, RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    static void idle() {
        // Runs everything posted to the main looper, such as fragment commits and the results of
        // clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    GridView grid() {
        // Looked up on each call, so it follows tab switches.
        return activity.tabs[activity.current].getView().findViewById(R.id.grid);
    }

    List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid().getCount(); i++)
            titles.add(((Pack) grid().getItemAtPosition(i)).getTitle());
        return titles;
    }

    ImageView star(int position) {
        // A fresh row view from the adapter, so its star drawable reflects the current favourite
        // state.
        return grid().getAdapter().getView(position, null, grid()).findViewById(R.id.item_fav);
    }

    void search(String text) {
        EditText search = activity.findViewById(R.id.search);
        search.setText(text);
        // Imitates the keyboard's search key; MainActivity searches on any editor action.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    String prefs(String key) {
        return SharedPrefs.loadStringPrefs(key, "", activity);
    }

    @Test
    public void newsShowsUnsavedPacksAndSavedTabTheSavedOnes() {
        // Pack 2 is Dragon Mobs, so it leaves News and is the only pack on Saved.
        start("pack2_");
        assertEquals(List.of("Castle Siege", "Pixel Textures", "Sky Parkour", "Furniture Pack"), titles());
        activity.tabButtons[1].performClick();
        assertEquals(List.of("Dragon Mobs"), titles());
        assertNoHitKeepsTile("2");
    }

    @Test
    public void starInNewsTogglesFavourite() {
        start("");
        star(0).performClick();
        star(1).performClick();
        star(1).performClick();
        // Favourites use the same "pack<id>_" form under key "pack": position 0 (pack 1) stays
        // starred, while position 1 was starred and then unstarred.
        assertEquals("pack1_", prefs("pack"));
        assertEquals(R.drawable.fav_active, shadowOf(star(0).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.fav_inactive, shadowOf(star(1).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void favouritesTabShowsStarredPackAndItsStarRemovesIt() {
        start("");
        // Position 2 on News is Pixel Textures, pack 12.
        star(2).performClick();
        activity.tabButtons[2].performClick();
        assertEquals(List.of("Pixel Textures"), titles());
        assertNoHitKeepsTile("12");
        star(0).performClick();
        assertEquals(List.of(), titles());
        assertEquals("", prefs("pack"));
        // The removed favourite stays gone from a search on the same tab.
        search("textures");
        assertEquals(activity.getString(R.string.nothing_found), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), titles());
    }

    @Test
    public void tappedTagGoesToSearchBoxWhoseSearchNarrowsTheShownTab() {
        start("");
        ViewGroup tags = activity.findViewById(R.id.tags);
        // Child 1 of the cloud is the second distinct tag, "survival", and tapping it only fills
        // the box.
        tags.getChildAt(1).performClick();
        EditText search = activity.findViewById(R.id.search);
        assertEquals("survival", search.getText().toString());
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(List.of("Castle Siege", "Dragon Mobs"), titles());
    }

    void assertNoHitKeepsTile(String id) {
        // A search with no hit shows the nothing-found toast and leaves the grid unchanged, and
        // its first tile still opens the pack with the given id.
        List<String> shown = titles();
        search("nothing like this");
        assertEquals(activity.getString(R.string.nothing_found), ShadowToast.getTextOfLatestToast());
        assertEquals(shown, titles());
        grid().performItemClick(null, 0, 0);
        assertEquals(id, shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void searchWithNoHitShowsToastAndKeepsResultsThatStillOpen() {
        start("");
        search("dragon");
        assertEquals(List.of("Dragon Mobs"), titles());
        assertNoHitKeepsTile("2");
    }

    @Test
    public void comingBackShowsSavesMadeElsewhere() {
        start("");
        // Written while the activity runs; the resume after the restart makes News re-read it and
        // drop pack 1, Castle Siege.
        SharedPrefs.saveStringPrefs("save", "pack1_", activity);
        controller.pause().stop().restart().start().resume();
        idle();
        assertEquals(List.of("Dragon Mobs", "Pixel Textures", "Sky Parkour", "Furniture Pack"), titles());
    }
}
