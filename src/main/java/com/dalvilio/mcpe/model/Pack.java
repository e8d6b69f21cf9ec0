/*
 * Builds the catalogue from the JSON array in the app's assets: loadAll reads the whole file as
 * one string, and the constructor turns each object into a Pack, copying its id, title, text and
 * its tag, image and download arrays.
 */
package com.dalvilio.mcpe.model;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * One add-on pack of the catalogue in assets/packs.json; images and downloads are file names in
 * the pack's folder on the server.
 */
public class Pack {

    String id, title, text;
    ArrayList<String> tags, images;
    ArrayList<DownloadInfo> downloads = new ArrayList<>();

    /**
     * Every key is required: getString and getJSONArray throw JSONException when a key is missing,
     * and loadAll then fails for the whole catalogue.
     */
    Pack(JSONObject json) throws JSONException {
        id = json.getString("id");
        title = json.getString("title");
        text = json.getString("text");
        tags = strings(json.getJSONArray("tags"));
        images = strings(json.getJSONArray("images"));
        for (String file : strings(json.getJSONArray("downloads")))
            downloads.add(new DownloadInfo(file));
    }

    private static ArrayList<String> strings(JSONArray array) throws JSONException {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++)
            list.add(array.getString(i));
        return list;
    }

    /**
     * Reads the catalogue that ships with the app.
     */
    public static ArrayList<Pack> loadAll(Context context) {
        ArrayList<Pack> packs = new ArrayList<>();
        try (InputStream in = context.getAssets().open("packs.json")) {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // file as one token; an empty file makes it throw NoSuchElementException instead.
            JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < array.length(); i++)
                packs.add(new Pack(array.getJSONObject(i)));
        } catch (IOException | JSONException e) {
            // Read and parse errors are rethrown unchecked, so the calling activity's onCreate
            // fails rather than showing part of the list.
            throw new RuntimeException(e);
        }
        return packs;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public ArrayList<DownloadInfo> getDownloads() {
        return downloads;
    }
}
