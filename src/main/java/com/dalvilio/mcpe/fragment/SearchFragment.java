/*
 * Base for grid fragments that a host drives through text search and resume.
 */
package com.dalvilio.mcpe.fragment;

import android.support.v4.app.Fragment;

public abstract class SearchFragment extends Fragment {
    public abstract void search(String text);
    public abstract void resume();
}
