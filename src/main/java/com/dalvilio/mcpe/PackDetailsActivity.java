/*
 * Looks the pack up by the intent's id in a fresh read of the catalogue and fills the views from
 * it. Each file becomes a status row, marked downloaded when its target file already exists; a tap
 * installs a downloaded file or calls download() for one not yet downloaded. download() fetches on
 * its own thread and posts finished() to the UI thread, which sets the final status and records
 * the pack as saved.
 */
package com.dalvilio.mcpe;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvilio.mcpe.adapter.AdapterActiveTags;
import com.dalvilio.mcpe.adapter.AdapterPackDownloads;
import com.dalvilio.mcpe.adapter.ImageSliderAdapter;
import com.dalvilio.mcpe.model.DownloadInfo;
import com.dalvilio.mcpe.model.DownloadInfoWithStatus;
import com.dalvilio.mcpe.model.DownloadStatus;
import com.dalvilio.mcpe.model.Pack;
import com.dalvilio.mcpe.util.SharedPrefs;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

/**
 * One pack, found by the "id" extra: title, text, screenshots, tags and its files, each of which
 * downloads into the app's download folder and then installs by handing the file to the game.
 */
public class PackDetailsActivity extends Activity {

    Pack pack;
    ArrayList<DownloadInfoWithStatus> downloads = new ArrayList<>();
    AdapterPackDownloads adapterDownloads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pack_details);
        String id = getIntent().getStringExtra("id");
        // Without a break, the last pack with a matching id is kept.
        for (Pack p : Pack.loadAll(this))
            if (p.getId().equals(id))
                pack = p;

        ((TextView) findViewById(R.id.title)).setText(pack.getTitle());
        ((TextView) findViewById(R.id.text)).setText(pack.getText());
        ((ViewPager) findViewById(R.id.pager)).setAdapter(new ImageSliderAdapter(this, pack.getId(), pack.getImages()));
        ((TagFlowLayout) findViewById(R.id.tags)).setAdapter(new AdapterActiveTags(this, pack.getTags(), MainActivity.tRegular));

        // Status depends only on whether the final file exists, so a leftover .part file counts as
        // not downloaded.
        for (DownloadInfo download : pack.getDownloads())
            downloads.add(new DownloadInfoWithStatus(download,
                    file(download).exists() ? DownloadStatus.DOWNLOADED : DownloadStatus.NOT_DOWNLOADED));
        adapterDownloads = new AdapterPackDownloads(this, downloads, MainActivity.tRegular);
        ListView list = findViewById(R.id.downloads);
        list.setAdapter(adapterDownloads);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DownloadInfoWithStatus download = downloads.get(i);
                // The game opens the file; a row that is still downloading does nothing.
                if (download.getStatus() == DownloadStatus.DOWNLOADED)
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file(download.getDownload()))));
                else if (download.getStatus() == DownloadStatus.NOT_DOWNLOADED)
                    download(download);
            }
        });
    }

    File file(DownloadInfo download) {
        // Names the file after the pack id and the file name; pack 2's dragons_resources.mcpack
        // becomes 2_dragons_resources.mcpack in the app's external Downloads folder.
        return new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), pack.getId() + "_" + download.getUrl());
    }

    /**
     * Fetches the file on a background thread into a ".part" file that becomes the real one only
     * when complete, so a failed download leaves nothing that looks downloaded.
     */
    void download(final DownloadInfoWithStatus download) {
        // Marking the row before the thread starts makes a second tap on it do nothing.
        download.setStatus(DownloadStatus.DOWNLOADING);
        adapterDownloads.notifyDataSetChanged();
        // The "server" setting, or a built-in default, is the prefix and needs its trailing slash:
        // pack 2's dragons_resources.mcpack comes from prefix + "2/dragons_resources.mcpack".
        final String url = SharedPrefs.loadStringPrefs("server", "http://packs-cdn.example/ftp/addons/", this)
                + pack.getId() + "/" + download.getDownload().getUrl();
        final File file = file(download.getDownload());
        new Thread(new Runnable() {
            @Override
            public void run() {
                File part = new File(file.getPath() + ".part");
                boolean done = false;
                try (InputStream in = new URL(url).openStream()) {
                    // REPLACE_EXISTING overwrites a .part left by an earlier attempt; done becomes
                    // true only if the copy completed and the rename succeeded.
                    Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    done = part.renameTo(file);
                } catch (IOException e) {
                    // Any network or file error, such as a 404 from the server, falls through with
                    // done still false.
                    e.printStackTrace();
                }
                // After a successful rename no .part remains; after a failure this removes the
                // partial file.
                part.delete();
                final boolean downloaded = done;
                // finished() touches the row and the adapter, which belong to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finished(download, downloaded);
                    }
                });
            }
        }).start();
    }

    /** A downloaded file marks its pack saved, once, so it leaves News for Saved. */
    void finished(DownloadInfoWithStatus download, boolean downloaded) {
        // A failure puts the row back to NOT_DOWNLOADED, so a later tap retries it.
        download.setStatus(downloaded ? DownloadStatus.DOWNLOADED : DownloadStatus.NOT_DOWNLOADED);
        // Saved packs are one string of "pack<id>_" markers, so "" becomes "pack2_" after pack 2's
        // first file, and contains() stops a second file from adding it again.
        String saved = SharedPrefs.loadStringPrefs("save", "", this);
        String id = "pack" + pack.getId() + "_";
        if (downloaded && !saved.contains(id))
            SharedPrefs.saveStringPrefs("save", saved + id, this);
        adapterDownloads.notifyDataSetChanged();
    }
}
