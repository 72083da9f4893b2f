/*
 * Robolectric tests for the fetch that fills the category tables from a playlistItems service,
 * whose address the app reads from the youtube.api system property. Most tests start a local
 * PlaylistItemsServer on a free port and point the property at it; one routes through front, a
 * socket proxy that drops chosen requests, to show how Splash, NewSplash and SecondSplash react to
 * failures. next waits for the activity each screen starts, after which the tables, the date
 * marker and the progress bar are checked; the last test follows an empty category from
 * Main2Activity through both re-fetch splashes to the restart screen.
 */
package com.fenrovex.funtube;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import youtube.PlaylistItemsServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /** The stand-in that a run names with -Dyoutube.api (README), or null: the tests start their own. */
    static final String GIVEN = System.getProperty("youtube.api");
    /**
     * PLAYLISTS[i] fills Recipes.TABLES[i], so this first one is the r4ways playlist.
     */
    static final String R4WAYS = "PL8zglt-LDl-jpoXiUqVBsKz0xNBi55JyJ";
    static final String[] PLAYLISTS = {R4WAYS, "PL8zglt-LDl-i0xOKNOyfp3MHejOv1Kyov", "PL8zglt-LDl-iwBHEl3Pw1IhWGp9cfgMrc",
            "PL8zglt-LDl-gZa9icq9eqs_vtRew5gy2-", "PL8zglt-LDl-jhHJfmb3V6NX504lVmZ2RC", "PL8zglt-LDl-jvLv4h0ZCo6yO6lMf6tNnH",
            "PL8zglt-LDl-jp8PpdleYo6o2-ogLAxjzD"};
    PlaylistItemsServer server;
    ServerSocket front;

    /** Starts a stand-in with the data file's items and points the app's youtube.api at it. */
    PlaylistItemsServer serve() throws Exception {
        // Port 0 lets the system choose a free port; base gives the address to store.
        server = new PlaylistItemsServer(0);
        server.load("stubs/youtube/playlists.json");
        System.setProperty("youtube.api", server.base());
        return server;
    }

    @After
    public void tearDown() throws IOException {
        if (server != null) {
            server.stop();
        }
        // Closing the socket makes the proxy's accept fail and its loop see isClosed, which ends
        // the thread.
        if (front != null) {
            front.close();
        }
        // Restores youtube.api to the run's own value so one test's server address does not leak
        // into the next.
        if (GIVEN == null) {
            System.clearProperty("youtube.api");
        } else {
            System.setProperty("youtube.api", GIVEN);
        }
    }

    /** Runs the main looper until some activity is started, and gives its intent. */
    static Intent next() throws InterruptedException {
        // Up to 1000 passes with 20 ms sleeps, about 20 seconds; the fetch finishes on other
        // threads, so each pass idles the main looper to run what they posted before looking for a
        // started activity.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no activity was started");
    }

    static void assertOpens(Class<? extends Activity> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    /** The tables and the marker 2 that an earlier launch's fetch left. */
    static void markFetched() {
        Splash first = Robolectric.buildActivity(Splash.class).get();
        first.make_db();
        // Marker 2 is what a completed fetch leaves, as the first test checks.
        first.Insert_date(2);
    }

    static int marker() {
        // A bare built Splash is enough to read the stored marker without running onCreate.
        return Robolectric.buildActivity(Splash.class).get().getDate();
    }

    static int totalResults(String playlist) throws Exception {
        // maxResults=0 asks only for pageInfo, so the expected count comes from whichever server
        // youtube.api names.
        Request request = new Request.Builder().url(System.getProperty("youtube.api") + "playlistItems?maxResults=0&playlistId=" + playlist).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        return new JSONObject(body).getJSONObject("pageInfo").getInt("totalResults");
    }

    @Test
    public void firstLaunchFetchesEveryPlaylistPageByPageAndOpensTheList() throws Exception {
        if (GIVEN == null) {
            // one playlist longer than a page of 50, and a private video, which is not stored
            serve();
            // 60 items exceed a page of 50, so r4ways needs a second page: 50 + 10.
            for (int i = 0; i < 60; i++) {
                server.add(R4WAYS, "long" + i, "Long recipe " + i, "the long list", "2019-01-01T10:00:00.000Z");
            }
            server.add(PLAYLISTS[2], "private", "Private video", "This video is private.", "2019-01-01T10:00:00.000Z");
        }
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent main = next();
        assertOpens(Main2Activity.class, main);
        assertTrue(main.hasExtra("new"));
        for (int i = 0; i < PLAYLISTS.length; i++) {
            // Only dinner, PLAYLISTS[2], holds the added private video, which is not stored, so
            // its table has one row fewer than the total.
            int privateVideos = GIVEN == null && i == 2 ? 1 : 0;
            assertEquals(Recipes.TABLES[i], totalResults(PLAYLISTS[i]) - privateVideos, Recipes.count(Recipes.TABLES[i]));
        }
        assertEquals(Collections.emptyList(), Recipes.rows("select * from dinner where title in ('null', 'Private video')"));
        assertEquals(2, marker());
        // the bar has moved and the text names a category; once the splash has finished, its bar
        // threads stop
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        ProgressBar bar = (ProgressBar) splash.findViewById(R.id.progressBar);
        int progress = bar.getProgress();
        assertTrue(progress > 0);
        assertTrue(((TextView) splash.findViewById(R.id.textView3)).getText().toString().startsWith("Categorizing "));
        Thread.sleep(700);
        assertEquals(progress, bar.getProgress());

        assertEquals(20, Main2ActivityTest.list(Main2ActivityTest.start(main)).size());
    }

    /**
     * volatile because the test thread sets it while the proxy thread reads it for each
     * connection.
     */
    volatile String dropped;

    /**
     * Starts a front for the stand-in that closes, unanswered, the connection of each request
     * whose address holds the text in dropped, and gives its base address.
     */
    String front() throws IOException {
        // Bound to the loopback address on a free port, with a backlog of 50.
        front = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(() -> {
            while (!front.isClosed()) {
                try (Socket client = front.accept()) {
                    // The request line reads like GET target HTTP/1.1, so the second
                    // space-separated part is the path and query.
                    String target = new BufferedReader(new InputStreamReader(client.getInputStream(), UTF_8)).readLine().split(" ")[1];
                    // continue still leaves the try block, which closes the socket with no reply,
                    // so the app sees a failed request.
                    if (target.contains(dropped)) {
                        continue;
                    }
                    Response response = new OkHttpClient().newCall(new Request.Builder()
                            .url(server.base() + target.substring("/youtube/v3/".length())).build()).execute();
                    byte[] body = response.body().bytes();
                    OutputStream out = client.getOutputStream();
                    // A minimal response carrying the server's status code and body, with
                    // Connection: close since each socket serves one request.
                    out.write(("HTTP/1.1 " + response.code() + " X\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(UTF_8));
                    out.write(body);
                } catch (IOException e) {
                    // the next connection
                }
            }
        });
        // Daemon, so the thread cannot keep the test process alive.
        thread.setDaemon(true);
        thread.start();
        return "http://127.0.0.1:" + front.getLocalPort() + "/youtube/v3/";
    }

    static List<Integer> fetchWith(Class<? extends Activity> splash) throws InterruptedException {
        // Empties every category first, so the counts show only what this fetch stored; the list
        // follows TABLES order.
        Recipes.makeTables();
        List<Integer> counts = new ArrayList<>();
        for (String table : Recipes.TABLES) {
            Recipes.delete("delete from " + table);
        }
        Robolectric.buildActivity(splash).setup();
        next();
        for (String table : Recipes.TABLES) {
            counts.add(Recipes.count(table));
        }
        return counts;
    }

    @Test
    public void aFailedRequestLeavesTheMarkerUnsetWhileTheOtherPlaylistsAreStored() throws Exception {
        server = new PlaylistItemsServer(0);
        System.setProperty("youtube.api", front());
        // breakfast is empty, dinner has 51 videos, and happy hour has a private one
        for (int i = 0; i < PLAYLISTS.length; i++) {
            if (i != 1) {
                server.add(PLAYLISTS[i], "vid" + i, "Recipe " + i, "how to cook", "2019-01-01T10:00:00.000Z");
            }
        }
        // Fifty more dinner items make 51, one beyond a page of 50, so dinner needs a second
        // request with a page token.
        for (int i = 1; i < 51; i++) {
            server.add(PLAYLISTS[2], "dinner" + i, "Dinner " + i, "how to cook", "2019-01-01T10:00:00.000Z");
        }
        // Happy hour now has two items; only the public one is stored, giving 1.
        server.add(PLAYLISTS[4], "private", "Private video", "This video is private.", "2019-01-01T10:00:00.000Z");
        // Each of the three splash classes runs the same fetch and must behave alike.
        for (Class<? extends Activity> splash : Arrays.asList(Splash.class, NewSplash.class, SecondSplash.class)) {
            // Dropping every r4ways request leaves r4ways at 0 while the other tables fill, and
            // the marker stays 0 for a fetch with any failure.
            dropped = "playlistId=" + R4WAYS;
            assertEquals(splash.getName(), Arrays.asList(0, 0, 51, 1, 1, 1, 1), fetchWith(splash));
            assertEquals(0, marker());
            // only dinner's second page fails
            dropped = "pageToken=";
            // With only pageToken requests dropped, r4ways gets its one row back and dinner stops
            // at its first page of 50.
            assertEquals(splash.getName(), Arrays.asList(1, 0, 50, 1, 1, 1, 1), fetchWith(splash));
            assertEquals(0, marker());
        }
    }

    @Test
    public void laterLaunchFetchesNothingAndOpensTheList() throws Exception {
        serve();
        // With marker 2 already stored the splash skips fetching, so the tables stay as make_db
        // left them.
        markFetched();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertOpens(Main2Activity.class, next());
        // The bar is set to 100 and the splash finishes while opening the list.
        assertEquals(100, ((ProgressBar) splash.findViewById(R.id.progressBar)).getProgress());
        assertTrue(splash.isFinishing());
        assertEquals(0, Recipes.count("dinner"));
    }

    static ConnectivityManager network(Activity activity) {
        return (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    static Splash startOffline() {
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class);
        // The network is removed before setup, so onCreate already sees the device offline.
        shadowOf(network(controller.get())).setActiveNetworkInfo(null);
        return controller.setup().get();
    }

    @Test
    public void withoutNetworkADialogOffersTryAgainAndExit() throws Exception {
        serve();
        Splash splash = startOffline();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back does not dismiss the dialog; the user must choose try again or exit.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // Still offline, try again shows a fresh dialog instead of reusing the old one.
        dialog.findViewById(R.id.tryagain).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());
        again.findViewById(R.id.exit).performClick();
        assertTrue(splash.isFinishing());

        splash = startOffline();
        // A connected wifi network is given before try again, so the dialog closes and the fetch
        // from the data file runs; dinner gets three rows.
        shadowOf(network(splash)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tryagain).performClick();
        assertFalse(dialog.isShowing());
        assertOpens(Main2Activity.class, next());
        assertEquals(3, Recipes.count("dinner"));
    }

    @Test
    public void anEmptyCategoryLeadsThroughBothSplashesToTheRestartScreen() throws Exception {
        server = new PlaylistItemsServer(0);
        System.setProperty("youtube.api", server.base());
        // every playlist but the appetizers (the last one fetched) has a recipe
        for (int i = 0; i < PLAYLISTS.length - 1; i++) {
            server.add(PLAYLISTS[i], "vid" + i, "Recipe " + i, "how to cook", "2019-01-01T10:00:00.000Z");
        }
        markFetched();

        // Started with the new extra over empty tables, Main2Activity resets the marker to 0 and
        // starts NewSplash.
        Main2ActivityTest.start(new Intent().putExtra("new", true));
        Intent newSplash = next();
        assertOpens(NewSplash.class, newSplash);
        assertEquals(0, marker());

        // NewSplash fetches again and returns with new1; appetizers is still empty.
        Robolectric.buildActivity(NewSplash.class, newSplash).setup();
        Intent main = next();
        assertTrue(main.hasExtra("new1"));
        assertEquals(1, Recipes.count("dinner"));
        assertEquals(0, Recipes.count("appetizers"));

        // Started with new1 while appetizers is still empty, Main2Activity opens SecondSplash,
        // whose list intent carries neither extra.
        Main2ActivityTest.start(main);
        Intent secondSplash = next();
        assertOpens(SecondSplash.class, secondSplash);
        Robolectric.buildActivity(SecondSplash.class, secondSplash).setup();
        main = next();
        assertFalse(main.hasExtra("new") || main.hasExtra("new1"));

        // Started with neither extra while appetizers is still empty, Main2Activity opens the
        // restart screen.
        Main2ActivityTest.start(main);
        Intent restartScreen = next();
        assertOpens(restart.class, restartScreen);
        restart screen = Robolectric.buildActivity(restart.class, restartScreen).setup().get();
        // The button reopens Splash and finishes the restart screen.
        screen.findViewById(R.id.restart_button).performClick();
        assertOpens(Splash.class, next());
        assertTrue(screen.isFinishing());
    }
}
