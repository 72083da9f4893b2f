/*
 * Drives Main2Activity under Robolectric against the funtube database that Recipes fills, checking
 * the home sample, drawer categories, the recent list, search, row taps, the share and store
 * items, both rating prompts, the daily alarm with its time picker, and the back key. start builds
 * and resumes an activity and runs its looper; list reads the titles back from the adapter; pick
 * fires a drawer item and frames draws until the drawer has settled; dialogTitled and click find
 * and press alert dialog buttons. Rating state carries between starts in the database and in
 * PlayingVideo.count, which setUp clears.
 */
package com.fenrovex.funtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {

    /**
     * PlayingVideo.count is static and can outlive one test, so it is cleared; a leftover value of
     * 3 would pop the Rate this app prompt on a start.
     */
    @Before
    public void setUp() {
        PlayingVideo.count = 0;
    }

    /**
     * setup runs create, start and resume; idling the main looper then lets posted work run, such
     * as committing dialog fragments, before the test inspects the activity.
     */
    static Main2Activity start(Intent intent) {
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Reads the titles back through the adapter's getItem, so the result is what the list holds,
     * not what is drawn.
     */
    static List<String> list(Main2Activity activity) {
        return Recipes.shown((ListView) activity.findViewById(R.id.listview));
    }

    /**
     * Fires the drawer item's action as a tap would, then draws frames so a drawer close started
     * by the item finishes before assertions.
     */
    static void pick(Main2Activity activity, int id) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        frames(activity);
    }

    /** Draws frames for a second, so that the drawer's slide runs to its end. */
    static void frames(Main2Activity activity) {
        // The canvas matches the decor view's size so each draw covers the whole window;
        // DrawerLayout advances its slide while it is drawn.
        View window = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            // 20 steps of 50 ms each: every step idles the looper for that much time, then draws.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            window.draw(canvas);
        }
    }

    /**
     * Counts titles of the form table, space, index, as Recipes.fill writes them; the trailing
     * space keeps one name from matching a longer one that starts with it.
     */
    static long inCategory(List<String> rows, String table) {
        return rows.stream().filter(r -> r.startsWith(table + " ")).count();
    }

    @Test
    public void homeListSamplesEachCategoryUpToItsLimit() {
        // Seven rows per table exceed every limit, so each category shows exactly its limit: 6 + 4
        // + 3 + 3 + 3 + 2 + 4 = 25.
        Recipes.fill(7);
        Main2Activity activity = start(new Intent());
        List<String> rows = list(activity);
        assertEquals(25, rows.size());
        String[] tables = {"dinner", "bfast", "appetizers", "tjunior", "r4ways", "hhour", "diserts"};
        long[] limits = {6, 4, 3, 3, 3, 2, 4};
        // at steps through the block starts 0, 6, 10, 13, 16, 19 and 21, the running sum of the
        // limits.
        int at = 0;
        for (int t = 0; t < tables.length; t++) {
            assertEquals(tables[t], limits[t], inCategory(rows, tables[t]));
            // the categories follow one another in this order
            assertTrue(rows.get(at).startsWith(tables[t] + " "));
            at += limits[t];
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void rowsTitledNullAreLeftOutOfEveryList() {
        Recipes.fill(1);
        // The null rows go into two categories and into updates, so both the home sample and the
        // recent list must skip them; with one real row per category the home list stays at seven.
        Recipes.insert("dinner", "null", "null", "null", "null");
        Recipes.insert("r4ways", "null", "null", "null", "null");
        Recipes.insert("updates", "null", "null", "null", "null");
        Recipes.insert("updates", "news 0", "newsVid0", "2019-01-01T10:00:00.000Z", "latest cook");
        Main2Activity activity = start(new Intent());
        assertEquals(7, list(activity).size());
        pick(activity, R.id.nav_dinner);
        assertEquals(Arrays.asList("dinner 0"), list(activity));
        pick(activity, R.id.nav_recent);
        assertEquals(Arrays.asList("news 0"), list(activity));
        // Each filled row's description contains cook, and the search keeps seven titles with none
        // named null.
        activity.sfetch_db("cook", 2);
        assertFalse(Arrays.asList(activity.title).contains("null"));
        assertEquals(7, activity.title.length);
    }

    @Test
    public void drawerItemsRefillTheListNewestFirstAndCloseTheDrawer() {
        // Three rows per category dated the 10th, 11th and 12th, so newest first reads index 2, 1,
        // 0.
        Recipes.fill(3);
        Main2Activity activity = start(new Intent());
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        int[] items = {R.id.nav_apptizers, R.id.nav_bfast, R.id.nav_dinner, R.id.nav_desserts, R.id.nav_hhour, R.id.nav_r4way, R.id.nav_tjunior};
        String[] tables = {"appetizers", "bfast", "dinner", "diserts", "hhour", "r4ways", "tjunior"};
        for (int i = 0; i < items.length; i++) {
            // Opened without animation so each pick starts from an open drawer and the test can
            // see it close.
            drawer.openDrawer(GravityCompat.START, false);
            pick(activity, items[i]);
            assertEquals(Arrays.asList(tables[i] + " 2", tables[i] + " 1", tables[i] + " 0"), list(activity));
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
        pick(activity, R.id.nav_favs);
        // Nothing has been added to favs, so that list is empty.
        assertEquals(0, list(activity).size());
        pick(activity, R.id.nav_home);
        // The home sample caps each category at min(limit, 3) here: 3 + 3 + 3 + 3 + 3 + 2 + 3 =
        // 20.
        assertEquals(20, list(activity).size());
    }

    @Test
    public void recentListsUpdatesElseTheNewestRowsUpToTheRunningCaps() {
        Recipes.fill(3);
        // Leaves r4ways with one real row and one titled null, which the recent list must skip.
        Recipes.delete("delete from r4ways where title <> 'r4ways 0'");
        Recipes.insert("r4ways", "null", "null", "null", "null");
        Main2Activity activity = start(new Intent());
        pick(activity, R.id.nav_recent);
        // r4ways has one row, so bfast fills the cap of 4 with three
        assertEquals(Arrays.asList("r4ways 0", "bfast 2", "bfast 1", "bfast 0", "appetizers 2", "appetizers 1",
                "tjunior 2", "tjunior 1", "dinner 2", "dinner 1", "hhour 2", "hhour 1", "diserts 2", "diserts 1"), list(activity));

        // Once updates has rows the recent list shows them alone, newest date first, instead of
        // the category rows.
        Recipes.insert("updates", "old news", "oldVid", "2019-01-01T10:00:00.000Z", "old");
        Recipes.insert("updates", "new news", "newVid", "2019-02-01T10:00:00.000Z", "new");
        pick(activity, R.id.nav_recent);
        assertEquals(Arrays.asList("new news", "old news"), list(activity));
    }

    @Test
    public void searchEmptiesTheListThenMatchesDescriptionsAndClosingBringsHomeBack() {
        Recipes.fill(3);
        Main2Activity activity = start(new Intent());
        View ad = activity.findViewById(R.id.adView);
        MenuItem item = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        item.expandActionView();
        SearchView search = (SearchView) item.getActionView();
        // Expanding search empties the list and hides the ad until a query is typed.
        assertEquals(0, list(activity).size());
        assertEquals(View.INVISIBLE, ad.getVisibility());

        // cook d matches the descriptions how to cook dinner and how to cook diserts but no other
        // category; each group comes newest first.
        search.setQuery("cook d", false);
        assertEquals(Arrays.asList("dinner 2", "dinner 1", "dinner 0", "diserts 2", "diserts 1", "diserts 0"), list(activity));
        search.setQuery("", false);
        assertEquals(0, list(activity).size());

        // Collapsing restores the home sample of 20 and shows the ad again.
        item.collapseActionView();
        assertEquals(20, list(activity).size());
        assertEquals(View.VISIBLE, ad.getVisibility());
    }

    @Test
    public void tappingARowOpensTheVideoOnlyWithANetwork() {
        Recipes.fill(1);
        Main2Activity activity = start(new Intent());
        ListView listView = (ListView) activity.findViewById(R.id.listview);
        // Position 1 is the only bfast row, since the home list puts the dinner block first.
        listView.performItemClick(null, 1, 1);
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayingVideo.class.getName(), video.getComponent().getClassName());
        assertEquals("bfast 0", video.getStringExtra("title"));
        assertEquals("bfastVid0", video.getStringExtra("vid"));
        assertEquals("how to cook bfast 0", video.getStringExtra("description"));

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the tap only shows a toast and starts nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        listView.performItemClick(null, 1, 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Check your internet connection & try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareRateUsAndNoAdsStartTheirIntents() {
        Recipes.fill(1);
        Main2Activity activity = start(new Intent());
        pick(activity, R.id.nav_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("recipe app"));
        pick(activity, R.id.nav_rateus);
        assertEquals("market://details?id=com.example.cookingvideos", shadowOf(activity).getNextStartedActivity().getDataString());
        pick(activity, R.id.no_ads);
        assertEquals("market://details?id=com.example.cookingvideospro", shadowOf(activity).getNextStartedActivity().getDataString());
        // Share, rate us and no ads leave the home list of seven untouched.
        assertEquals(7, list(activity).size());
    }

    /**
     * Scans every dialog shown so far and returns the first still showing with this title, or
     * null; ShadowDialog.reset clears that record so dialogs from earlier starts are not found.
     */
    static AlertDialog dialogTitled(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && title.equals(shadowOf((AlertDialog) dialog).getTitle().toString())) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /**
     * Idles after the click so work the button's listener posts to the main looper runs before
     * assertions.
     */
    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rateItDialogShowsUntilAChoiceIsStored() {
        Recipes.fill(1);
        Main2Activity activity = start(new Intent());
        // Later leaves no choice stored, so the next start shows the dialog again.
        click(dialogTitled("Enjoying the recipes?"), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(0, activity.getRate());

        activity = start(new Intent());
        click(dialogTitled("Enjoying the recipes?"), DialogInterface.BUTTON_POSITIVE);
        // Rate stores the choice, read back as 2, and opens the store page.
        assertEquals(2, activity.getRate());
        assertEquals("market://details?id=com.example.cookingvideos", shadowOf(activity).getNextStartedActivity().getDataString());

        // With the record cleared, a third start must add no new dialog now that a choice is
        // stored.
        ShadowDialog.reset();
        start(new Intent());
        assertNull(dialogTitled("Enjoying the recipes?"));
    }

    @Test
    public void rateThisAppPromptComesOnTheResumeAfterTheThirdVideo() {
        Recipes.fill(1);
        // One video short of the threshold of 3, so no prompt.
        PlayingVideo.count = 2;
        start(new Intent());
        assertNull(dialogTitled("Rate this app"));

        PlayingVideo.count = 3;
        Main2Activity activity = start(new Intent());
        click(dialogTitled("Rate this app"), DialogInterface.BUTTON_NEUTRAL);
        // Later on this prompt sets the count to -10, so it returns only after 13 more videos
        // bring it back to 3, and stores no rating.
        assertEquals(-10, PlayingVideo.count);
        assertEquals(0, activity.getRate());

        PlayingVideo.count = 3;
        activity = start(new Intent());
        click(dialogTitled("Rate this app"), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, activity.getRate());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Clearing rateapp lets the prompt appear again for the Rate button.
        Recipes.delete("delete from rateapp");
        PlayingVideo.count = 3;
        activity = start(new Intent());
        click(dialogTitled("Rate this app"), DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, activity.getRate());
        assertEquals("market://details?id=com.example.cookingvideos", shadowOf(activity).getNextStartedActivity().getDataString());

        ShadowDialog.reset();
        // A stored choice suppresses the prompt even at count 3.
        PlayingVideo.count = 3;
        start(new Intent());
        assertNull(dialogTitled("Rate this app"));
    }

    @Test
    public void dailyAlarmIsScheduledOnceAndItsNotificationOpensTheRecentList() throws Exception {
        // Three rows per category plus one updates row give the recent list something to show when
        // the notification opens it.
        Recipes.fill(3);
        Recipes.insert("updates", "new news", "newVid", "2019-02-01T10:00:00.000Z", "new");
        Main2Activity activity = start(new Intent());
        assertEquals(12, activity.getAlarm());
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        // One alarm, repeating every 86400000 ms, which is 24 × 60 × 60 × 1000, one day.
        assertEquals(1, scheduled.size());
        assertEquals(86400000, scheduled.get(0).getIntervalMs());

        // Sending the alarm's PendingIntent runs AlarmReceiver, which posts a single notification.
        scheduled.get(0).operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertTrue(tap.hasExtra("notificait"));
        // Starting Main2Activity with the tap's intent, which carries notificait, shows the recent
        // list, here the one updates row.
        assertEquals(Arrays.asList("new news"), list(start(tap)));

        // After cancelling, a later start does not schedule the alarm again, so it is set up only
        // once.
        alarms.cancel(scheduled.get(0).operation);
        start(new Intent());
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
    }

    /**
     * Shows the TimePicker fragment and idles so its commit runs and the dialog exists to be
     * fetched.
     */
    static TimePickerDialog timePicker(Main2Activity activity) {
        new TimePicker().show(activity.getSupportFragmentManager(), "time");
        shadowOf(Looper.getMainLooper()).idle();
        return (TimePickerDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aNotificationTimeAlreadyPastIsSetForTomorrowAndDontShowCancelsTheAlarm() {
        Recipes.fill(1);
        Main2Activity activity = start(new Intent());
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        Calendar now = Calendar.getInstance();
        TimePickerDialog picker = timePicker(activity);
        // The current hour and minute name a time that has already begun, so the test expects a
        // trigger with that minute that still lies after now, that is, tomorrow.
        picker.updateTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, scheduled.size());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(scheduled.get(0).getTriggerAtMs());
        assertEquals(now.get(Calendar.MINUTE), at.get(Calendar.MINUTE));
        assertTrue(at.after(now));

        // The negative button of a second picker cancels the alarm set above.
        timePicker(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void backClosesTheOpenDrawerBeforeLeaving() {
        Recipes.fill(1);
        Main2Activity activity = start(new Intent());
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // The first back only closes the open drawer; frames lets the slide finish before the
        // check.
        activity.onBackPressed();
        frames(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
