/*
 * Runs PackDetailsActivity under Robolectric against a real HTTP server on the loopback address,
 * and the "server" setting is pointed at it before each test. Downloads start by tapping list rows
 * and run on their own thread, so the tests poll the row status while idling the main looper until
 * finished() has run.
 */
package com.dalvilio.mcpe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvilio.mcpe.model.DownloadInfoWithStatus;
import com.dalvilio.mcpe.model.DownloadStatus;
import com.dalvilio.mcpe.util.SharedPrefs;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PackDetailsActivityTest {

    HttpServer server;

    /** The pack server on this machine: a file of pack 2 is served as its own path's bytes. */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Any path under /2/ answers 200 with the path itself as its body, so a file's content
            // shows which URL was fetched; other paths get 404, and a length of -1 means no body.
            byte[] body = exchange.getRequestURI().getPath().getBytes();
            boolean found = exchange.getRequestURI().getPath().startsWith("/2/");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            exchange.getResponseBody().write(found ? body : new byte[0]);
            exchange.close();
        });
        server.start();
        SharedPrefs.saveStringPrefs("server", "http://127.0.0.1:" + server.getAddress().getPort() + "/",
                RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    static PackDetailsActivity open(Intent intent) {
        // setup() runs create, start and resume, so the rows are filled when it returns.
        return Robolectric.buildActivity(PackDetailsActivity.class, intent).setup().get();
    }

    static PackDetailsActivity open(String id) {
        return open(new Intent(RuntimeEnvironment.getApplication(), PackDetailsActivity.class).putExtra("id", id));
    }

    static String row(PackDetailsActivity details, int position) {
        ListView list = details.findViewById(R.id.downloads);
        // A fresh row view, from which the file name and the action label are read; the label is
        // "Download" or "Install" in these tests.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tvFileName)).getText() + " " + ((TextView) row.findViewById(R.id.tvDownload)).getText();
    }

    static void tap(PackDetailsActivity details, int position) {
        ((ListView) details.findViewById(R.id.downloads)).performItemClick(null, position, position);
    }

    static void waitWhileDownloading(DownloadInfoWithStatus download) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about 5 s, idling the main looper so the posted
        // finished() can run. It returns early once the status leaves DOWNLOADING, and returns
        // without failing if it never does.
        for (int i = 0; i < 500 && download.getStatus() == DownloadStatus.DOWNLOADING; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void tileTapOpensTitleScreenshotsTagsAndFiles() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ((GridView) main.tabs[0].getView().findViewById(R.id.grid)).performItemClick(null, 2, 2);
        PackDetailsActivity details = open(shadowOf(main).getNextStartedActivity());

        assertEquals("Pixel Textures", ((TextView) details.findViewById(R.id.title)).getText().toString());
        assertEquals(3, ((ViewPager) details.findViewById(R.id.pager)).getAdapter().getCount());
        ViewGroup tags = details.findViewById(R.id.tags);
        assertEquals("textures", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("pixel.mcpack Download", row(details, 0));
    }

    @Test
    public void downloadSavesThePackOnceAndInstallHandsTheFileToTheGame() throws Exception {
        PackDetailsActivity details = open("2");
        for (int i = 0; i < 2; i++) {
            tap(details, i);
            assertEquals(DownloadStatus.DOWNLOADING, details.downloads.get(i).getStatus());
            // A second tap while the row is DOWNLOADING must start no install activity.
            tap(details, i);
            assertNull(shadowOf(details).getNextStartedActivity());
            waitWhileDownloading(details.downloads.get(i));
        }
        assertEquals("dragons_behavior.mcpack Install", row(details, 0));
        // Two finished files of pack 2 still leave only one marker.
        assertEquals("pack2_", SharedPrefs.loadStringPrefs("save", "", details));
        File file = details.file(details.downloads.get(1).getDownload());
        assertArrayEquals("/2/dragons_resources.mcpack".getBytes(), Files.readAllBytes(file.toPath()));

        // A fresh activity finds the file on disk, so the row starts as Install, and a tap hands
        // the file's URI to ACTION_VIEW.
        details = open("2");
        assertEquals("dragons_resources.mcpack Install", row(details, 1));
        tap(details, 1);
        Intent install = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(file), install.getData());
    }

    @Test
    public void failedDownloadLeavesRowAtDownloadAndNoFile() throws Exception {
        // Pack 1's path gets a 404, so the copy fails, the .part is removed and nothing is saved.
        PackDetailsActivity details = open("1");
        tap(details, 0);
        waitWhileDownloading(details.downloads.get(0));
        assertEquals("castle.mcworld Download", row(details, 0));
        File file = details.file(details.downloads.get(0).getDownload());
        assertFalse(file.exists() || new File(file.getPath() + ".part").exists());
        assertEquals("", SharedPrefs.loadStringPrefs("save", "", details));
    }
}
