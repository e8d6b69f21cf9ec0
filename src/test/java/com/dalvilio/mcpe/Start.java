/*
 * Builds MainActivity as the tests do and drains the main looper so the tab fragments have views.
 * It then prints three parts: the tab titles with the shown tab's in brackets, the tag cloud's
 * children in order, and the titles in the shown tab's grid.
 */
package com.dalvilio.mcpe;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.dalvilio.mcpe.model.Pack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: the app's start. Builds MainActivity under Robolectric, as the launcher would, and
 * prints what the main screen shows. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder screen = new StringBuilder("Tabs:");
        for (Button tab : activity.tabButtons)
            screen.append(tab.isEnabled() ? "  " : "  [").append(tab.getText()).append(tab.isEnabled() ? "" : "]");
        screen.append("\nTags:");
        ViewGroup tags = activity.findViewById(R.id.tags);
        for (int i = 0; i < tags.getChildCount(); i++)
            screen.append("  ").append(((TextView) tags.getChildAt(i)).getText());
        screen.append("\nShown grid:");
        // Only the shown tab's grid is printed, one title per line.
        GridView grid = activity.tabs[activity.current].getView().findViewById(R.id.grid);
        for (int i = 0; i < grid.getCount(); i++)
            screen.append("\n  ").append(((Pack) grid.getItemAtPosition(i)).getTitle());
        System.out.println(screen);
    }
}
