/*
 * Shows a drawer-driven list of recipe videos read from the local SQLite database "funtube" and
 * hands a tapped row to PlayingVideo. Each fetch method waits while AlarmReceiver.doingwork is
 * set, raises the static fethcing flag, and then either fills the parallel
 * vid/title/date/description arrays from one or more category tables or (for the home and recent
 * lists, when a category table is empty) starts another activity and finishes; it then lowers the
 * flag. Whoever called the fetch then builds a Main_activity_adapter over those arrays, with a
 * click listener that indexes them by list position. onCreate chooses the recent list or the
 * random home mix and schedules a daily AlarmReceiver broadcast. The search view swaps in
 * description matches while it is attached. Two small single-row tables, rateapp and alarmset,
 * remember the rating choice and whether the alarm was scheduled.
 */
package com.fenrovex.funtube;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.kobakei.ratethisapp.RateThisApp;

import java.util.Arrays;

/**
 * The activity is its own NavigationView listener, so drawer taps arrive in
 * onNavigationItemSelected below, which reloads the arrays and rebuilds the list.
 */
public class Main2Activity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Log tag used only for the intent-extra dump in onCreate.
     */
    private static final String TAG = "Main2Activity";
    /**
     * Raised at the start of every fetch method and lowered at its end; being public static, it
     * can be read from other classes while a fetch is reading the tables.
     */
    public static boolean fethcing = false;
    public ProgressDialog pDialog;
    private boolean oncedone = false;
    EditText inputSearch;
    /**
     * Parallel arrays behind the visible list: index n in each of the four arrays describes the
     * same row. Every fetch method replaces all four together, and the click listeners read them
     * at tap time.
     */
    String[] vid, title, date, description;
    /**
     * Scratch arrays sized to the most rows a fetch could keep; each fetch trims them into
     * vid/title/date/description once it knows how many rows survived.
     */
    String[] tempvid, temptitle, tempdate, tempdescription;
    int poosss;
    /**
     * Built during field initialisation with this activity; its isNetworkAvailable result decides
     * whether a row tap opens PlayingVideo or only shows a toast.
     */
    Check_internet_connection checkingconnection_obj = new Check_internet_connection(this);
    /**
     * Banner view; the search callbacks hide it while results are shown and show it again when the
     * search view detaches.
     */
    private AdView mAdView;
    /**
     * Kept after the repeating alarm is scheduled in onCreate, together with the PendingIntent
     * below that the alarm fires.
     */
    private AlarmManager manager;
    private PendingIntent pendingIntent;
    /**
     * Value stored in rateapp, or 0 when that table is empty; onCreate and onResume treat 0 as "no
     * rating choice recorded yet".
     */
    int rting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Read once per onCreate; the callbacks in onResume write 2 to the table but do not update
        // this field, so the new value only takes effect on the next onCreate.
        rting = getRate();
        // The RateThisApp config is set up only while no choice is stored, as the prompt can show.
        if (rting == 0) {
            RateThisApp.Config config = new RateThisApp.Config();
            config.setUrl("market://details?id=com.example.cookingvideos");
            RateThisApp.init(config);
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's drawer icon to the DrawerLayout; registering it as the
        // drawer listener keeps the icon in step as the drawer opens and closes.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // Matches the icon to the drawer's current open or closed state right after setup.
        toggle.syncState();
        RateItDialogFragment.show(this);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Logs every launch extra as a string; Bundle.getString returns null for values that are
        // not Strings, so those print as null.
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                String value = getIntent().getExtras().getString(key);
                Log.d(TAG, "Key: " + key + " Value: " + value);
            }
        }


        mAdView = findViewById(R.id.adView);

        // A fresh banner request is made on every onCreate.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // A launch whose intent carries the "notificait" extra opens on the recent list; any other
        // launch gets the random home mix from menu_db.
        if (getIntent().hasExtra("notificait")) {
            recent_db();
        } else {
            menu_db();
        }

        ListView listview = findViewById(R.id.listview);
        // The adapter receives the arrays just filled by recent_db or menu_db; false is passed
        // here and on every non-search list, true only for search results.
        Main_activity_adapter adapter = new Main_activity_adapter(Main2Activity.this, vid, title, false, description);
        listview.setAdapter(adapter);


        // The listener reads the vid/title/description/date fields when tapped rather than
        // capturing them, so it always indexes whatever arrays the latest fetch left behind.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                // Playback is started only when the connectivity check passes; arg2 is the tapped
                // position, which matches the index into the four parallel arrays.
                if (checkingconnection_obj.isNetworkAvailable()) {
                    // PlayingVideo receives the row's four values under the extras "vid", "title",
                    // "description" and "date".
                    Intent n = new Intent(Main2Activity.this, PlayingVideo.class);
                    n.putExtra("vid", vid[arg2]);
                    n.putExtra("title", title[arg2]);
                    n.putExtra("description", description[arg2]);
                    n.putExtra("date", date[arg2]);
                    startActivity(n);
                } else {
                    // When offline, only a short toast is shown and no activity starts.
                    Toast.makeText(Main2Activity.this, "Check your internet connection & try again", Toast.LENGTH_SHORT).show();
                }

            }
        });


        // oncedone starts false on each new instance and is set true right after this block.
        if (!oncedone) {
            // getAlarm returns 12 only once Insert_alarm has stored that marker, so scheduling
            // happens when alarmset lacks it, e.g. on a fresh database, and is skipped on later
            // launches.
            if (getAlarm() != 12) {
                // The marker is written before scheduling so the next onCreate sees 12 and does
                // not register the alarm again.
                Insert_alarm();
                Intent alarmIntent = new Intent(Main2Activity.this, AlarmReceiver.class);
                // An explicit broadcast intent for AlarmReceiver with request code 0 and no flags.
                pendingIntent = PendingIntent.getBroadcast(Main2Activity.this, 0, alarmIntent, 0);
                manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                //Alarm after 24 hour continuosly
                manager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, pendingIntent);
            }
            oncedone = true;
        }
    }

    @Override
    protected void onResume() {
        if (PlayingVideo.count == 3 && rting == 0) {
            // The callback is registered before the dialog is shown so the user's answer comes
            // back to this activity.
            RateThisApp.setCallback(new RateThisApp.Callback() {
                @Override
                public void onYesClicked() {
                    // The yes path increments the counter again (4 to 5), stores the choice, then
                    // opens the store listing through a market: URI.
                    PlayingVideo.count++;
                    Insert_nothanks();
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.example.cookingvideos"));
                    startActivity(intent);
                }

                @Override
                public void onNoClicked() {
                    // A "no" still stores 2, so from the next onCreate getRate is non-zero and
                    // neither the RateThisApp config nor this prompt is set up again.
                    Insert_nothanks();
                }

                @Override
                public void onCancelClicked() {
                    // A cancel stores nothing but moves the counter to -10, 13 increments short of
                    // the trigger value 3, so the prompt can return later.
                    PlayingVideo.count = -10;
                }
            });

            // The counter is bumped before showing, so even an unanswered dialog will not reappear
            // on the next resume.
            PlayingVideo.count++;
            RateThisApp.showRateDialog(this);

        }
        super.onResume();
    }

    /**
     * Keeps rateapp at a single row: an existing row is deleted and the value 2 is inserted, which
     * getRate later reads from the first row.
     */
    public void Insert_nothanks() {
        SQLiteDatabase db_connect = openOrCreateDatabase("funtube", SQLiteDatabase.OPEN_READWRITE, null);
        Cursor db_cursor = db_connect.rawQuery("select * from rateapp", null);
        if (db_cursor.getCount() >= 1) {
            db_connect.delete("rateapp", null, null);
        }
        // The value goes in as the text '2'; getInt in getRate converts it back to the number 2.
        db_connect.execSQL("insert into rateapp values('" + 2 + "'); ");
        db_connect.close();
    }

    /**
     * Same single-row rewrite for alarmset, storing 12, the value onCreate compares getAlarm
     * against before scheduling.
     */
    public void Insert_alarm() {
        SQLiteDatabase db_connect = openOrCreateDatabase("funtube", SQLiteDatabase.OPEN_READWRITE, null);
        Cursor db_cursor = db_connect.rawQuery("select * from alarmset", null);
        if (db_cursor.getCount() >= 1) {
            db_connect.delete("alarmset", null, null);
        }


        db_connect.execSQL("insert into alarmset values('" + 12 + "'); ");
        db_connect.close();

    }

    /**
     * Reads the nothanks column of the first rateapp row; moveToFirst positions the cursor, and an
     * empty table skips the read and yields 0.
     */
    public int getRate() {
        int rate;
        SQLiteDatabase db_connect = openOrCreateDatabase("funtube", SQLiteDatabase.OPEN_READWRITE, null);
        Cursor db_cursor = db_connect.rawQuery("select * from rateapp", null);

        db_cursor.moveToFirst();


        if (db_cursor.getCount() > 0) {
            rate = db_cursor.getInt(db_cursor.getColumnIndex("nothanks"));
        } else {
            rate = 0;
        }
        db_connect.close();
        return rate;
    }

    /**
     * Reads the setalarm column of the first alarmset row, or 0 when the table is empty; onCreate
     * schedules the alarm whenever this is not 12.
     */
    public int getAlarm() {
        int alarm;
        SQLiteDatabase db_connect = openOrCreateDatabase("funtube", SQLiteDatabase.OPEN_READWRITE, null);
        Cursor db_cursor = db_connect.rawQuery("select * from alarmset", null);

        db_cursor.moveToFirst();


        if (db_cursor.getCount() > 0) {
            alarm = db_cursor.getInt(db_cursor.getColumnIndex("setalarm"));
        } else {
            alarm = 0;
        }
        db_connect.close();
        return alarm;
    }


    /**
     * Back first closes an open drawer and only otherwise goes through the normal back handling,
     * which leaves the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main2, menu);


        // Looked up again here so the search callbacks below can hide and show the banner.
        mAdView = findViewById(R.id.adView);

        MenuItem search = menu.findItem(R.id.action_search);


        // The action-view search box is wired only on API 11 and later; older devices get the
        // inflated menu without these listeners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

            if (null != search) {
                // MenuItemCompat returns the support SearchView attached to the action_search
                // item, or null if none is attached, hence the checks.
                SearchView searchView = (SearchView) MenuItemCompat.getActionView(search);


                if (null != searchView) {

                    // Links the view to the searchable configuration declared for this activity's
                    // component.
                    searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
                    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {

                            // On submit, the table rows whose description contains the query are
                            // loaded and shown; the second argument is passed as 2 at every call
                            // site.
                            sfetch_db(query, 2);
                            mAdView.setVisibility(View.INVISIBLE);
                            ListView listview = findViewById(R.id.listview);
                            // Search results use the adapter flag true, unlike the home and
                            // category lists.
                            Main_activity_adapter adapter = new Main_activity_adapter(Main2Activity.this, vid, title, true, description);
                            listview.setAdapter(adapter);

                            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                                @Override
                                public void onItemClick(AdapterView<?> arg0, View arg1,
                                                        int arg2, long arg3) {
                                    if (checkingconnection_obj.isNetworkAvailable()) {
                                        Intent n = new Intent(Main2Activity.this, PlayingVideo.class);
                                        n.putExtra("vid", vid[arg2]);
                                        n.putExtra("title", title[arg2]);
                                        n.putExtra("description", description[arg2]);
                                        n.putExtra("date", date[arg2]);
                                        startActivity(n);
                                    } else {
                                        Toast.makeText(Main2Activity.this, "Check your internet connection & try again", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            });

                            // Returning false lets the SearchView also carry out its default
                            // submit handling.
                            return false;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {

                            // Runs on every text change, so each keystroke re-queries all seven
                            // category tables and rebuilds the adapter.
                            sfetch_db(newText, 2);
                            mAdView.setVisibility(View.INVISIBLE);
                            ListView listview = findViewById(R.id.listview);
                            Main_activity_adapter adapter = new Main_activity_adapter(Main2Activity.this, vid, title, true, description);
                            listview.setAdapter(adapter);

                            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                                @Override
                                public void onItemClick(AdapterView<?> arg0, View arg1,
                                                        int arg2, long arg3) {
                                    if (checkingconnection_obj.isNetworkAvailable()) {
                                        Intent n = new Intent(Main2Activity.this, PlayingVideo.class);
                                        n.putExtra("vid", vid[arg2]);
                                        n.putExtra("title", title[arg2]);
                                        n.putExtra("description", description[arg2]);
                                        n.putExtra("date", date[arg2]);
                                        startActivity(n);
                                    } else {
                                        Toast.makeText(Main2Activity.this, "Check your internet connection & try again", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            });


                            return false;
                        }
                    });

                    searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                            // When the search view attaches, an empty filter makes sfetch_db
                            // return zero-length arrays, so the list is blank until text is
                            // entered.
                            sfetch_db("", 2);
                            mAdView.setVisibility(View.INVISIBLE);
                            ListView listview = findViewById(R.id.listview);
                            Main_activity_adapter adapter = new Main_activity_adapter(Main2Activity.this, vid, title, true, description);
                            listview.setAdapter(adapter);

                            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                                @Override
                                public void onItemClick(AdapterView<?> arg0, View arg1,
                                                        int arg2, long arg3) {
                                    if (checkingconnection_obj.isNetworkAvailable()) {
                                        Intent n = new Intent(Main2Activity.this, PlayingVideo.class);
                                        n.putExtra("vid", vid[arg2]);
                                        n.putExtra("title", title[arg2]);
                                        n.putExtra("description", description[arg2]);
                                        n.putExtra("date", date[arg2]);
                                        startActivity(n);
                                    } else {
                                        Toast.makeText(Main2Activity.this, "Check your internet connection & try again", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            // On detach the home mix is reloaded; menu_db samples randomly, so the
                            // rows usually differ from those shown before the search.
                            menu_db();
                            // The banner returns with the non-search list.
                            mAdView.setVisibility(View.VISIBLE);
                            ListView listview = findViewById(R.id.listview);
                            Main_activity_adapter adapter = new Main_activity_adapter(Main2Activity.this, vid, title, false, description);
                            listview.setAdapter(adapter);

                            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                                @Override
                                public void onItemClick(AdapterView<?> arg0, View arg1,
                                                        int arg2, long arg3) {
                                    if (checkingconnection_obj.isNetworkAvailable()) {
                                        Intent n = new Intent(Main2Activity.this, PlayingVideo.class);
                                        n.putExtra("vid", vid[arg2]);
                                        n.putExtra("title", title[arg2]);
                                        n.putExtra("description", description[arg2]);
                                        n.putExtra("date", date[arg2]);
                                        startActivity(n);
                                    } else {
                                        Toast.makeText(Main2Activity.this, "Check your internet connection & try again", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            Log.d("SearchView", "is detached");
                        }
                    });

                    searchView.setQueryHint("Search Recipes");
                    // Keeps the search field expanded instead of collapsed to an icon.
                    searchView.setIconifiedByDefault(false);

                }
            }

        }

        // Returning true makes the inflated menu visible.
        return true;
    }

    /**
     * Handling filters from the menu
     */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the inputSearch item is handled, by opening the activity's search UI; any other id
        // returns false so default handling can run.
        switch (item.getItemId()) {
            case R.id.inputSearch:
                onSearchRequested();
                return true;

            default:
                break;
        }


        return false;
    }

    /**
     * Opens a web share page carrying the app's store link through an ACTION_VIEW intent.
     */
    public void Share_fb() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.facebook.com/sharer/sharer.php?u=https://play.google.com/store/apps/details?id=com.example.cookingvideos"));
        startActivity(intent);
    }

    /**
     * Opens the store listing through a market: URI; onNavigationItemSelected calls this for the
     * nav_rateus item.
     */
    public void Rate_us() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.example.cookingvideos"));
        startActivity(intent);
    }

    /**
     * Main fetch db data
     */
    public void menu_db() {
        // Counts rows skipped for a "null" title; the final sizing below uses i, the number of
        // rows kept, which excludes them.
        int nullcount = 0;
        // Spins until AlarmReceiver.doingwork is false, so reading does not begin while that flag
        // is set.
        while (AlarmReceiver.doingwork) {
        }
        fethcing = true;
        SQLiteDatabase db_connect = openOrCreateDatabase("funtube", SQLiteDatabase.OPEN_READWRITE, null);
        int i = 0;

        // Each query returns that many random rows, or the whole table when it holds fewer. At
        // most 6+4+3+3+3+2+4 = 25 rows come back from the seven tables.
        Cursor db_cursor1 = db_connect.rawQuery("select * from dinner ORDER BY RANDOM() LIMIT 6", null);
        Cursor db_cursor2 = db_connect.rawQuery("select * from bfast ORDER BY RANDOM() LIMIT 4", null);
        Cursor db_cursor3 = db_connect.rawQuery("select * from appetizers ORDER BY RANDOM() LIMIT 3", null);
        Cursor db_cursor4 = db_connect.rawQuery("select * from tjunior  ORDER BY RANDOM() LIMIT 3", null);
        Cursor db_cursor5 = db_connect.rawQuery("select * from r4ways  ORDER BY RANDOM() LIMIT 3", null);
        Cursor db_cursor6 = db_connect.rawQuery("select * from hhour  ORDER BY RANDOM() LIMIT 2", null);
        Cursor db_cursor7 = db_connect.rawQuery("select * from diserts  ORDER BY RANDOM() LIMIT 4", null);


        // Upper bound on rows to keep, used to size the scratch arrays.
        int totalc = (db_cursor1.getCount() + db_cursor2.getCount() + db_cursor3.getCount() + db_cursor4.getCount() + db_cursor5.getCount() + db_cursor6.getCount() + db_cursor7.getCount());
        // If any of the seven category tables returned no rows, the list is not built and the
        // activity hands off to another screen. For example, an empty hhour gives a count of 0 and
        // takes this branch.
        if (!(db_cursor1.getCount() > 0 && db_cursor2.getCount() > 0 && db_cursor3.getCount() > 0 && db_cursor4.getCount() > 0 && db_cursor5.getCount() > 0 && db_cursor6.getCount() > 0 && db_cursor7.getCount() > 0)) {
            db_connect.close();

            // With a "new" extra, the currentDate rows are cleared before NewSplash starts and
            // this activity finishes.
            if (getIntent().hasExtra("new")) {
                db_connect = openOrCreateDatabase("funtube", SQLiteDatabase.OPEN_READWRITE, null);
                Cursor db_cursor = db_connect.rawQuery("select * from currentDate", null);
                if (db_cursor.getCount() >= 1) {
                    db_connect.delete("currentDate", null, null);
                }
                db_connect.close();
                Intent n = new Intent(Main2Activity.this, NewSplash.class);
                startActivity(n);
                finish();

            } else if (getIntent().hasExtra("new1")) {
                db_connect = openOrCreateDatabase("funtube", SQLiteDatabase.OPEN_READWRITE, null);
                Cursor db_cursor = db_connect.rawQuery("select * from currentDate", null);
                if (db_cursor.getCount() >= 1) {
                    db_connect.delete("currentDate", null, null);
                }
                db_connect.close();
                Intent n = new Intent(Main2Activity.this, SecondSplash.class);
                startActivity(n);
                finish();
            } else {
                // Without either extra, the restart activity is launched and this one finishes,
                // with no table changes.
                Intent n = new Intent(Main2Activity.this, restart.class);
                startActivity(n);
                finish();
            }

        } else {


            // Sized to totalc so every returned row has a slot; rows with a "null" title leave
            // trailing slots unused.
            tempvid = new String[totalc];
            temptitle = new String[totalc];
            tempdate = new String[totalc];
            tempdescription = new String[totalc];


            // Each cursor is read from its last row backwards, and its rows are appended after
            // those of earlier tables: dinner first, then bfast, appetizers, tjunior, r4ways,
            // hhour and diserts.
            if (db_cursor1.moveToLast()) {
                do {
                    // A title holding the four-letter text "null" marks a row to drop; it is
                    // counted in nullcount and takes no slot.
                    if (!db_cursor1.getString(db_cursor1.getColumnIndex("title")).equals("null")) {


                        tempvid[i] = db_cursor1.getString(db_cursor1.getColumnIndex("link"));
                        temptitle[i] = db_cursor1.getString(db_cursor1.getColumnIndex("title"));
                        tempdescription[i] = db_cursor1.getString(db_cursor1.getColumnIndex("description"));
                        tempdate[i] = db_cursor1.getString(db_cursor1.getColumnIndex("date"));
                        // i is both the next free slot and the count of rows kept so far, and it
                        // carries across all seven tables.
                        i++;
                    } else {
                        nullcount++;
                    }
                } while (db_cursor1.moveToPrevious());
            }


            // bfast rows are appended directly after the dinner rows, starting at the current i.
            if (db_cursor2.moveToLast()) {
                do {


                    if (!db_cursor2.getString(db_cursor1.getColumnIndex("title")).equals("null")) {


                        tempvid[i] = db_cursor2.getString(db_cursor2.getColumnIndex("link"));
                        temptitle[i] = db_cursor2.getString(db_cursor2.getColumnIndex("title"));
                        tempdescription[i] = db_cursor2.getString(db_cursor2.getColumnIndex("description"));
                        tempdate[i] = db_cursor2.getString(db_cursor2.getColumnIndex("date"));
                        i++;
                    } else {
                        nullcount++;
                    }
                } while (db_cursor2.moveToPrevious());
            }


            // appetizers rows follow in the same way.
            if (db_cursor3.moveToLast()) {
                do {
                    if (!db_cursor3.getString(db_cursor1.getColumnIndex("title")).equals("null")) {


                        tempvid[i] = db_cursor3.getString(db_cursor3.getColumnIndex("link"));
                        temptitle[i] = db_cursor3.getString(db_cursor3.getColumnIndex("title"));
                        tempdescription[i] = db_cursor3.getString(db_cursor3.getColumnIndex("description"));
                        tempdate[i] = db_cursor3.getString(db_cursor3.getColumnIndex("date"));
                        i++;
                    } else {
                        nullcount++;
                    }
                } while (db_cursor3.moveToPrevious());
            }


            // tjunior rows follow.
            if (db_cursor4.moveToLast()) {
                do {
                    if (!db_cursor4.getString(db_cursor1.getColumnIndex("title")).equals("null")) {


                        tempvid[i] = db_cursor4.getString(db_cursor4.getColumnIndex("link"));
                        temptitle[i] = db_cursor4.getString(db_cursor4.getColumnIndex("title"));
                        tempdescription[i] = db_cursor4.getString(db_cursor4.getColumnIndex("description"));
                        tempdate[i] = db_cursor4.getString(db_cursor4.getColumnIndex("date"));
                        i++;
                    } else {
                        nullcount++;
                    }
                } while (db_cursor4.moveToPrevious());
            }


            // r4ways rows follow.
            if (db_cursor5.moveToLast()) {
                do {
                    if (!db_cursor5.getString(db_cursor1.getColumnIndex("title")).equals("null")) {


                        tempvid[i] = db_cursor5.getString(db_cursor5.getColumnIndex("link"));
                        temptitle[i] = db_cursor5.getString(db_cursor5.getColumnIndex("title"));
                        tempdescription[i] = db_cursor5.getString(db_cursor5.getColumnIndex("description"));
                        tempdate[i] = db_cursor5.getString(db_cursor5.getColumnIndex("date"));
                        i++;
                    } else {
                        nullcount++;
                    }
                } while (db_cursor5.moveToPrevious());

            }


            // hhour rows follow.
            if (db_cursor6.moveToLast()) {
                do {
                    if (!db_cursor6.getString(db_cursor1.getColumnIndex("title")).equals("null")) {


                        tempvid[i] = db_cursor6.getString(db_cursor6.getColumnIndex("link"));
                        temptitle[i] = db_cursor6.getString(db_cursor6.getColumnIndex("title"));
                        tempdescription[i] = db_cursor6.getString(db_cursor6.getColumnIndex("description"));
                        tempdate[i] = db_cursor6.getString(db_cursor6.getColumnIndex("date"));
                        i++;
                    } else {
                        nullcount++;
                    }
                } while (db_cursor6.moveToPrevious());
            }


            // diserts rows are appended last.
            if (db_cursor7.moveToLast()) {
                do {
                    if (!db_cursor7.getString(db_cursor1.getColumnIndex("title")).equals("null")) {


                        tempvid[i] = db_cursor7.getString(db_cursor7.getColumnIndex("link"));
                        temptitle[i] = db_cursor7.getString(db_cursor7.getColumnIndex("title"));
                        tempdescription[i] = db_cursor7.getString(db_cursor7.getColumnIndex("description"));
                        tempdate[i] = db_cursor7.getString(db_cursor7.getColumnIndex("date"));
                        i++;
                    } else {
                        nullcount++;
                    }
                } while (db_cursor7.moveToPrevious());
            }


            // The four arrays end with length i. For example, 25 sampled rows of which 2 have a
            // "null" title give i = 23, so slots 0..22 are copied and the two empty slots at the
            // end are dropped.
            vid = new String[i];
            title = new String[i];
            date = new String[i];
            description = new String[i];
            vid = Arrays.copyOfRange(tempvid, 0, vid.length);
            title = Arrays.copyOfRange(temptitle, 0, vid.length);
            date = Arrays.copyOfRange(tempdate, 0, vid.length);
            description = Arrays.copyOfRange(tempdescription, 0, vid.length);


            // The database closes only after every cursor has been read.
            db_connect.close();
        }


        // Lowered on both branches, including after the hand-off to another screen.
        fethcing = false;
    }

    public void recent_db() {
        int nullcount = 0;
        // Same wait on AlarmReceiver.doingwork as the other fetch methods.
        while (AlarmReceiver.doingwork) {
        }
        fethcing = true;
        SQLiteDatabase db_connect = openOrCreateDatabase("funtube", SQLiteDatabase.OPEN_READWRITE, null);


        // The updates table is checked first; when it has rows, they alone make up the recent
        // list.
        Cursor db_cursorup = db_connect.rawQuery("select * from updates order  by datetime(date) ASC", null);
        Cursor db_cursor1 = db_connect.rawQuery("select * from r4ways order  by datetime(date) ASC", null);
        Cursor db_cursor2 = db_connect.rawQuery("select * from bfast order  by datetime(date) ASC", null);
        // This query has no explicit ASC, but SQL ordering is ascending by default, so it sorts
        // like the others.
        Cursor db_cursor3 = db_connect.rawQuery("select * from appetizers order  by datetime(date)", null);
        Cursor db_cursor4 = db_connect.rawQuery("select * from tjunior order  by datetime(date) ASC", null);
        Cursor db_cursor5 = db_connect.rawQuery("select * from dinner order  by datetime(date) ASC", null);
        Cursor db_cursor6 = db_connect.rawQuery("select * from hhour order  by datetime(date) ASC", null);
        Cursor db_cursor7 = db_connect.rawQuery("select * from diserts order  by datetime(date) ASC", null);


        // totalc covers only the seven category tables, not updates, and sizes the arrays for the
        // fallback branch.
        int totalc = (db_cursor1.getCount() + db_cursor2.getCount() + db_cursor3.getCount() + db_cursor4.getCount() + db_cursor5.getCount() + db_cursor6.getCount() + db_cursor7.getCount());
        int i = 0;
        // Same emptiness rule as menu_db, on the full tables: if any category table has no rows,
        // control always goes to restart and this activity finishes, whatever the updates table
        // holds.
        if (!(db_cursor1.getCount() > 0 && db_cursor2.getCount() > 0 && db_cursor3.getCount() > 0 && db_cursor4.getCount() > 0 && db_cursor5.getCount() > 0 && db_cursor6.getCount() > 0 && db_cursor7.getCount() > 0)) {
            db_connect.close();

            Intent n = new Intent(Main2Activity.this, restart.class);
            startActivity(n);
            finish();

        } else {

            // A non-empty updates table takes priority over the per-category fallback.
            if (db_cursorup.getCount() > 0) {

                tempvid = new String[db_cursorup.getCount()];
                temptitle = new String[db_cursorup.getCount()];
                tempdate = new String[db_cursorup.getCount()];
                tempdescription = new String[db_cursorup.getCount()];


                // Rows are sorted by ascending date, so reading from the last row back lists the
                // newest update first.
                if (db_cursorup.moveToLast()) {
                    do {
                        if (!db_cursorup.getString(db_cursorup.getColumnIndex("title")).equals("null")) {


                            tempvid[i] = db_cursorup.getString(db_cursorup.getColumnIndex("link"));
                            temptitle[i] = db_cursorup.getString(db_cursorup.getColumnIndex("title"));
                            tempdescription[i] = db_cursorup.getString(db_cursorup.getColumnIndex("description"));
                            tempdate[i] = db_cursorup.getString(db_cursorup.getColumnIndex("date"));
                            i++;
                        } else {
                            nullcount++;
                        }
                    } while (db_cursorup.moveToPrevious());
                }

                // getCount minus nullcount equals the kept count i. For example, 5 update rows
                // with one "null" title give arrays of length 4.
                vid = new String[db_cursorup.getCount() - nullcount];
                title = new String[db_cursorup.getCount() - nullcount];
                date = new String[db_cursorup.getCount() - nullcount];
                description = new String[db_cursorup.getCount() - nullcount];
                vid = Arrays.copyOfRange(tempvid, 0, vid.length);
                title = Arrays.copyOfRange(temptitle, 0, vid.length);
                date = Arrays.copyOfRange(tempdate, 0, vid.length);
                description = Arrays.copyOfRange(tempdescription, 0, vid.length);

                db_connect.close();
            } else {
                // Sized to all category rows even though the caps below keep at most 14.
                tempvid = new String[totalc];
                temptitle = new String[totalc];
                tempdate = new String[totalc];
                tempdescription = new String[totalc];

                // Take the newest rows of each category until the running total reaches 2, 4, ... 14
                if (db_cursor1.moveToLast()) {
                    do {
                        if (!db_cursor1.getString(db_cursor1.getColumnIndex("title")).equals("null")) {


                            tempvid[i] = db_cursor1.getString(db_cursor1.getColumnIndex("link"));
                            temptitle[i] = db_cursor1.getString(db_cursor1.getColumnIndex("title"));
                            tempdescription[i] = db_cursor1.getString(db_cursor1.getColumnIndex("description"));
                            tempdate[i] = db_cursor1.getString(db_cursor1.getColumnIndex("date"));
                            i++;
                        } else {
                            nullcount++;
                        }
                    } while (db_cursor1.moveToPrevious() && i < 2);

                }


                if (db_cursor2.moveToLast()) {
                    do {


                        if (!db_cursor2.getString(db_cursor1.getColumnIndex("title")).equals("null")) {


                            tempvid[i] = db_cursor2.getString(db_cursor2.getColumnIndex("link"));
                            temptitle[i] = db_cursor2.getString(db_cursor2.getColumnIndex("title"));
                            tempdescription[i] = db_cursor2.getString(db_cursor2.getColumnIndex("description"));
                            tempdate[i] = db_cursor2.getString(db_cursor2.getColumnIndex("date"));
                            i++;
                        } else {
                            nullcount++;
                        }
                    } while (db_cursor2.moveToPrevious() && i < 4);
                }


                if (db_cursor3.moveToLast()) {

                    do {
                        if (!db_cursor3.getString(db_cursor1.getColumnIndex("title")).equals("null")) {


                            tempvid[i] = db_cursor3.getString(db_cursor3.getColumnIndex("link"));
                            temptitle[i] = db_cursor3.getString(db_cursor3.getColumnIndex("title"));
                            tempdescription[i] = db_cursor3.getString(db_cursor3.getColumnIndex("description"));
                            tempdate[i] = db_cursor3.getString(db_cursor3.getColumnIndex("date"));
                            i++;
                        } else {
                            nullcount++;
                        }
                    } while (db_cursor3.moveToPrevious() && i < 6);
                }


                if (db_cursor4.moveToLast()) {
                    do {
                        if (!db_cursor4.getString(db_cursor1.getColumnIndex("title")).equals("null")) {


                            tempvid[i] = db_cursor4.getString(db_cursor4.getColumnIndex("link"));
                            temptitle[i] = db_cursor4.getString(db_cursor4.getColumnIndex("title"));
                            tempdescription[i] = db_cursor4.getString(db_cursor4.getColumnIndex("description"));
                            tempdate[i] = db_cursor4.getString(db_cursor4.getColumnIndex("date"));
                            i++;
                        } else {
                            nullcount++;
                        }
                    } while (db_cursor4.moveToPrevious() && i < 8);
                }


                if (db_cursor5.moveToLast()) {
                    do {
                        if (!db_cursor5.getString(db_cursor1.getColumnIndex("title")).equals("null")) {


                            tempvid[i] = db_cursor5.getString(db_cursor5.getColumnIndex("link"));
                            temptitle[i] = db_cursor5.getString(db_cursor5.getColumnIndex("title"));
                            tempdescription[i] = db_cursor5.getString(db_cursor5.getColumnIndex("description"));
                            tempdate[i] = db_cursor5.getString(db_cursor5.getColumnIndex("date"));
                            i++;
                        } else {
                            nullcount++;
                        }
                    } while (db_cursor5.moveToPrevious() && i < 10);

                }


                if (db_cursor6.moveToLast()) {
                    do {
                        if (!db_cursor6.getString(db_cursor1.getColumnIndex("title")).equals("null")) {


                            tempvid[i] = db_cursor6.getString(db_cursor6.getColumnIndex("link"));
                            temptitle[i] = db_cursor6.getString(db_cursor6.getColumnIndex("title"));
                            tempdescription[i] = db_cursor6.getString(db_cursor6.getColumnIndex("description"));
                            tempdate[i] = db_cursor6.getString(db_cursor6.getColumnIndex("date"));
                            i++;
                        } else {
                            nullcount++;
                        }
                    } while (db_cursor6.moveToPrevious() && i < 12);
                }


                if (db_cursor7.moveToLast()) {
                    do {
                        if (!db_cursor7.getString(db_cursor1.getColumnIndex("title")).equals("null")) {


                            tempvid[i] = db_cursor7.getString(db_cursor7.getColumnIndex("link"));
                            temptitle[i] = db_cursor7.getString(db_cursor7.getColumnIndex("title"));
                            tempdescription[i] = db_cursor7.getString(db_cursor7.getColumnIndex("description"));
                            tempdate[i] = db_cursor7.getString(db_cursor7.getColumnIndex("date"));
                            i++;
                        } else {
                            nullcount++;
                        }
                    } while (db_cursor7.moveToPrevious() && i < 14);
                }

                // Trimmed to the i rows kept, newest first within each category, with categories
                // in the order r4ways, bfast, appetizers, tjunior, dinner, hhour, diserts.
                vid = new String[i];
                title = new String[i];
                date = new String[i];
                description = new String[i];
                vid = Arrays.copyOfRange(tempvid, 0, vid.length);
                title = Arrays.copyOfRange(temptitle, 0, vid.length);
                date = Arrays.copyOfRange(tempdate, 0, vid.length);
                description = Arrays.copyOfRange(tempdescription, 0, vid.length);

                db_connect.close();
            }


        }


        // Lowered on every path, including the restart hand-off.
        fethcing = false;
    }

    /**
     * Search fetch db data
     */
    public void sfetch_db(String filter, int postion) {


        // Same wait on AlarmReceiver.doingwork before any table is read.
        while (AlarmReceiver.doingwork) {
        }

        fethcing = true;
        // An empty filter skips the database entirely and yields zero-length arrays, which the
        // attach callback uses to show a blank list.
        if (!(filter.equals(""))) {
            SQLiteDatabase db_connect = openOrCreateDatabase("funtube", SQLiteDatabase.OPEN_READWRITE, null);
            int i = 0;
            // The filter is passed as a bound argument, wrapped in % on both sides so it matches
            // anywhere in the description. Any % or _ the user types also act as LIKE wildcards,
            // and SQLite's LIKE ignores case for ASCII letters by default.
            String[] likeArgs = new String[]{"%" + filter + "%"};
            // Matches are gathered in the order r4ways, bfast, appetizers, tjunior, dinner, hhour,
            // diserts; the queries have no ORDER BY, so order within a table is whatever SQLite
            // returns, reversed by the backward walk.
            Cursor db_cursor1 = db_connect.rawQuery("select * from r4ways where description like ?", likeArgs);
            Cursor db_cursor2 = db_connect.rawQuery("select * from bfast where description like ?", likeArgs);
            Cursor db_cursor3 = db_connect.rawQuery("select * from appetizers where description like ?", likeArgs);
            Cursor db_cursor4 = db_connect.rawQuery("select * from tjunior where description like ?", likeArgs);
            Cursor db_cursor5 = db_connect.rawQuery("select * from dinner where description like ?", likeArgs);
            Cursor db_cursor6 = db_connect.rawQuery("select * from hhour where description like ?", likeArgs);
            Cursor db_cursor7 = db_connect.rawQuery("select * from diserts where description like ?", likeArgs);

            // Total matches across the seven tables, used to size the scratch arrays.
            int totalc = (db_cursor1.getCount() + db_cursor2.getCount() + db_cursor3.getCount() + db_cursor4.getCount() + db_cursor5.getCount() + db_cursor6.getCount() + db_cursor7.getCount());
            tempvid = new String[totalc];
            temptitle = new String[totalc];
            tempdate = new String[totalc];
            tempdescription = new String[totalc];

            // Rows whose title is the text "null" are counted here and subtracted from totalc when
            // the arrays are sized.
            int nullcount = 0;
            if (db_cursor1.moveToLast()) {
                do {
                    if (!db_cursor1.getString(db_cursor1.getColumnIndex("title")).equals("null")) {


                        tempvid[i] = db_cursor1.getString(db_cursor1.getColumnIndex("link"));
                        temptitle[i] = db_cursor1.getString(db_cursor1.getColumnIndex("title"));
                        tempdescription[i] = db_cursor1.getString(db_cursor1.getColumnIndex("description"));
                        tempdate[i] = db_cursor1.getString(db_cursor1.getColumnIndex("date"));
                        i++;
                    } else {
                        nullcount++;
                    }
                } while (db_cursor1.moveToPrevious());
            }


            if (db_cursor2.moveToLast()) {
                do {
                    if (!db_cursor2.getString(db_cursor1.getColumnIndex("title")).equals("null")) {


                        tempvid[i] = db_cursor2.getString(db_cursor2.getColumnIndex("link"));
                        temptitle[i] = db_cursor2.getString(db_cursor2.getColumnIndex("title"));
                        tempdescription[i] = db_cursor2.getString(db_cursor2.getColumnIndex("description"));
                        tempdate[i] = db_cursor2.getString(db_cursor2.getColumnIndex("date"));
                        i++;
                    } else {
                        nullcount++;
                    }
                } while (db_cursor2.moveToPrevious());
            }


            if (db_cursor3.moveToLast()) {

                do {
                    if (!db_cursor3.getString(db_cursor1.getColumnIndex("title")).equals("null")) {


                        tempvid[i] = db_cursor3.getString(db_cursor3.getColumnIndex("link"));
                        temptitle[i] = db_cursor3.getString(db_cursor3.getColumnIndex("title"));
                        tempdescription[i] = db_cursor3.getString(db_cursor3.getColumnIndex("description"));
                        tempdate[i] = db_cursor3.getString(db_cursor3.getColumnIndex("date"));
                        i++;
                    } else {
                        nullcount++;
                    }
                } while (db_cursor3.moveToPrevious());
            }


            if (db_cursor4.moveToLast()) {
                do {
                    if (!db_cursor4.getString(db_cursor1.getColumnIndex("title")).equals("null")) {


                        tempvid[i] = db_cursor4.getString(db_cursor4.getColumnIndex("link"));
                        temptitle[i] = db_cursor4.getString(db_cursor4.getColumnIndex("title"));
                        tempdescription[i] = db_cursor4.getString(db_cursor4.getColumnIndex("description"));
                        tempdate[i] = db_cursor4.getString(db_cursor4.getColumnIndex("date"));
                        i++;
                    } else {
                        nullcount++;
                    }
                } while (db_cursor4.moveToPrevious());
            }


            if (db_cursor5.moveToLast()) {
                do {
                    if (!db_cursor5.getString(db_cursor1.getColumnIndex("title")).equals("null")) {


                        tempvid[i] = db_cursor5.getString(db_cursor5.getColumnIndex("link"));
                        temptitle[i] = db_cursor5.getString(db_cursor5.getColumnIndex("title"));
                        tempdescription[i] = db_cursor5.getString(db_cursor5.getColumnIndex("description"));
                        tempdate[i] = db_cursor5.getString(db_cursor5.getColumnIndex("date"));
                        i++;
                    } else {
                        nullcount++;
                    }
                } while (db_cursor5.moveToPrevious());

            }


            if (db_cursor6.moveToLast()) {
                do {
                    if (!db_cursor6.getString(db_cursor1.getColumnIndex("title")).equals("null")) {


                        tempvid[i] = db_cursor6.getString(db_cursor6.getColumnIndex("link"));
                        temptitle[i] = db_cursor6.getString(db_cursor6.getColumnIndex("title"));
                        tempdescription[i] = db_cursor6.getString(db_cursor6.getColumnIndex("description"));
                        tempdate[i] = db_cursor6.getString(db_cursor6.getColumnIndex("date"));
                        i++;
                    } else {
                        nullcount++;
                    }
                } while (db_cursor6.moveToPrevious());
            }


            if (db_cursor7.moveToLast()) {
                do {
                    if (!db_cursor7.getString(db_cursor1.getColumnIndex("title")).equals("null")) {


                        tempvid[i] = db_cursor7.getString(db_cursor7.getColumnIndex("link"));
                        temptitle[i] = db_cursor7.getString(db_cursor7.getColumnIndex("title"));
                        tempdescription[i] = db_cursor7.getString(db_cursor7.getColumnIndex("description"));
                        tempdate[i] = db_cursor7.getString(db_cursor7.getColumnIndex("date"));
                        i++;
                    } else {
                        nullcount++;
                    }
                } while (db_cursor7.moveToPrevious());
            }


            // totalc minus nullcount equals i. For example, 3 matches in bfast and 2 in dinner,
            // one of them titled "null", give arrays of length 4.
            vid = new String[totalc - nullcount];
            title = new String[totalc - nullcount];
            date = new String[totalc - nullcount];
            description = new String[totalc - nullcount];
            vid = Arrays.copyOfRange(tempvid, 0, vid.length);
            title = Arrays.copyOfRange(temptitle, 0, vid.length);
            date = Arrays.copyOfRange(tempdate, 0, vid.length);
            description = Arrays.copyOfRange(tempdescription, 0, vid.length);


            db_connect.close();
        } else {
            // Logs the empty filter; the four arrays become length 0, so the adapter shows no
            // rows.
            Log.d("Filter is ", filter);
            vid = new String[0];
            title = new String[0];
            date = new String[0];
            description = new String[0];


        }
        // Lowered on both branches.
        fethcing = false;
    }


    /**
     * Function to fetch hhour from the menu
     */

    public void fetch_hhour() {

        // Loads every hhour row for its drawer item, after the same wait on
        // AlarmReceiver.doingwork.
        while (AlarmReceiver.doingwork) {
        }

        fethcing = true;
        SQLiteDatabase db_connect = openOrCreateDatabase("funtube", SQLiteDatabase.OPEN_READWRITE, null);


        // Ascending date order, read backwards below, puts the newest hhour video at position 0.
        Cursor db_cursor = db_connect.rawQuery("select * from hhour order  by datetime(date) ASC", null);
        tempvid = new String[db_cursor.getCount()];
        temptitle = new String[db_cursor.getCount()];
        tempdate = new String[db_cursor.getCount()];
        tempdescription = new String[db_cursor.getCount()];


        int i = 0;
        int nullcount = 0;
        if (db_cursor.moveToLast()) {
            do {
                if (!db_cursor.getString(db_cursor.getColumnIndex("title")).equals("null")) {


                    tempvid[i] = db_cursor.getString(db_cursor.getColumnIndex("link"));
                    temptitle[i] = db_cursor.getString(db_cursor.getColumnIndex("title"));
                    tempdescription[i] = db_cursor.getString(db_cursor.getColumnIndex("description"));
                    tempdate[i] = db_cursor.getString(db_cursor.getColumnIndex("date"));
                    i++;
                } else {
                    nullcount++;
                }
            } while (db_cursor.moveToPrevious());
        }

        // Length is the row count minus "null" titles. For example, 8 rows with none dropped give
        // arrays of length 8, and an empty table gives length 0 and an empty list.
        vid = new String[db_cursor.getCount() - nullcount];
        title = new String[db_cursor.getCount() - nullcount];
        date = new String[db_cursor.getCount() - nullcount];
        description = new String[db_cursor.getCount() - nullcount];
        vid = Arrays.copyOfRange(tempvid, 0, vid.length);
        title = Arrays.copyOfRange(temptitle, 0, vid.length);
        date = Arrays.copyOfRange(tempdate, 0, vid.length);
        description = Arrays.copyOfRange(tempdescription, 0, vid.length);
        db_connect.close();
        fethcing = false;
    }

    /**
     * Function to fetch Fav from the menu
     */

    public void fetch_favs() {

        // Loads the favs table for its drawer item with the same wait-and-flag pattern.
        while (AlarmReceiver.doingwork) {
        }

        fethcing = true;
        SQLiteDatabase db_connect = openOrCreateDatabase("funtube", SQLiteDatabase.OPEN_READWRITE, null);


        // favs rows are sorted by their date column like the category tables, so the newest date
        // comes first once read backwards.
        Cursor db_cursor = db_connect.rawQuery("select * from favs order  by datetime(date) ASC", null);
        tempvid = new String[db_cursor.getCount()];
        temptitle = new String[db_cursor.getCount()];
        tempdate = new String[db_cursor.getCount()];
        tempdescription = new String[db_cursor.getCount()];


        int i = 0;
        int nullcount = 0;
        if (db_cursor.moveToLast()) {
            do {
                if (!db_cursor.getString(db_cursor.getColumnIndex("title")).equals("null")) {


                    tempvid[i] = db_cursor.getString(db_cursor.getColumnIndex("link"));
                    temptitle[i] = db_cursor.getString(db_cursor.getColumnIndex("title"));
                    tempdescription[i] = db_cursor.getString(db_cursor.getColumnIndex("description"));
                    tempdate[i] = db_cursor.getString(db_cursor.getColumnIndex("date"));
                    i++;
                } else {
                    nullcount++;
                }
            } while (db_cursor.moveToPrevious());
        }

        // Only rows with a real title are kept; the copy takes the first getCount minus nullcount
        // slots, which are exactly those filled.
        vid = new String[db_cursor.getCount() - nullcount];
        title = new String[db_cursor.getCount() - nullcount];
        date = new String[db_cursor.getCount() - nullcount];
        description = new String[db_cursor.getCount() - nullcount];
        vid = Arrays.copyOfRange(tempvid, 0, vid.length);
        title = Arrays.copyOfRange(temptitle, 0, vid.length);
        date = Arrays.copyOfRange(tempdate, 0, vid.length);
        description = Arrays.copyOfRange(tempdescription, 0, vid.length);
        db_connect.close();
        fethcing = false;
    }


    /**
     * Function to fetch disert from the menu
     */

    public void fetch_diserts() {

        // Loads every diserts row for the desserts drawer item.
        while (AlarmReceiver.doingwork) {
        }

        fethcing = true;
        SQLiteDatabase db_connect = openOrCreateDatabase("funtube", SQLiteDatabase.OPEN_READWRITE, null);


        // Same single-table pattern: all rows by ascending date, read from last to first below.
        Cursor db_cursor = db_connect.rawQuery("select * from diserts order  by datetime(date) ASC", null);
        tempvid = new String[db_cursor.getCount()];
        temptitle = new String[db_cursor.getCount()];
        tempdate = new String[db_cursor.getCount()];
        tempdescription = new String[db_cursor.getCount()];


        int i = 0;
        int nullcount = 0;
        if (db_cursor.moveToLast()) {
            do {
                if (!db_cursor.getString(db_cursor.getColumnIndex("title")).equals("null")) {


                    tempvid[i] = db_cursor.getString(db_cursor.getColumnIndex("link"));
                    temptitle[i] = db_cursor.getString(db_cursor.getColumnIndex("title"));
                    tempdescription[i] = db_cursor.getString(db_cursor.getColumnIndex("description"));
                    tempdate[i] = db_cursor.getString(db_cursor.getColumnIndex("date"));
                    i++;
                } else {
                    nullcount++;
                }
            } while (db_cursor.moveToPrevious());
        }

        // Trailing slots left by "null" titles are cut off by sizing to getCount minus nullcount.
        vid = new String[db_cursor.getCount() - nullcount];
        title = new String[db_cursor.getCount() - nullcount];
        date = new String[db_cursor.getCount() - nullcount];
        description = new String[db_cursor.getCount() - nullcount];
        vid = Arrays.copyOfRange(tempvid, 0, vid.length);
        title = Arrays.copyOfRange(temptitle, 0, vid.length);
        date = Arrays.copyOfRange(tempdate, 0, vid.length);
        description = Arrays.copyOfRange(tempdescription, 0, vid.length);
        db_connect.close();
        fethcing = false;
    }


    /**
     * Function to fetch dinner from the menu
     */

    public void fetch_dinner() {
        // Loads every dinner row for its drawer item, unlike menu_db, which samples at most 6.
        while (AlarmReceiver.doingwork) {
        }

        fethcing = true;
        SQLiteDatabase db_connect = openOrCreateDatabase("funtube", SQLiteDatabase.OPEN_READWRITE, null);


        // All dinner rows, oldest date first in the cursor and newest first in the resulting list.
        Cursor db_cursor = db_connect.rawQuery("select * from dinner order  by datetime(date) ASC", null);
        tempvid = new String[db_cursor.getCount()];
        temptitle = new String[db_cursor.getCount()];
        tempdate = new String[db_cursor.getCount()];
        tempdescription = new String[db_cursor.getCount()];


        int i = 0;
        int nullcount = 0;
        if (db_cursor.moveToLast()) {
            do {
                if (!db_cursor.getString(db_cursor.getColumnIndex("title")).equals("null")) {


                    tempvid[i] = db_cursor.getString(db_cursor.getColumnIndex("link"));
                    temptitle[i] = db_cursor.getString(db_cursor.getColumnIndex("title"));
                    tempdescription[i] = db_cursor.getString(db_cursor.getColumnIndex("description"));
                    tempdate[i] = db_cursor.getString(db_cursor.getColumnIndex("date"));
                    i++;
                } else {
                    nullcount++;
                }
            } while (db_cursor.moveToPrevious());
        }

        // For example, 10 dinner rows with 2 titled "null" fill slots 0..7, and arrays of length 8
        // are copied out.
        vid = new String[db_cursor.getCount() - nullcount];
        title = new String[db_cursor.getCount() - nullcount];
        date = new String[db_cursor.getCount() - nullcount];
        description = new String[db_cursor.getCount() - nullcount];
        vid = Arrays.copyOfRange(tempvid, 0, vid.length);
        title = Arrays.copyOfRange(temptitle, 0, vid.length);
        date = Arrays.copyOfRange(tempdate, 0, vid.length);
        description = Arrays.copyOfRange(tempdescription, 0, vid.length);

        db_connect.close();
        fethcing = false;
    }


    /**
     * Function to fetch tjunior from the menu
     */

    public void fetch_tjunior() {

        // Loads every tjunior row for its drawer item with the same wait-and-flag pattern.
        while (AlarmReceiver.doingwork) {
        }

        fethcing = true;
        SQLiteDatabase db_connect = openOrCreateDatabase("funtube", SQLiteDatabase.OPEN_READWRITE, null);


        // Full tjunior table sorted by date; the backward walk makes the list newest first.
        Cursor db_cursor = db_connect.rawQuery("select * from tjunior order  by datetime(date) ASC", null);

        tempvid = new String[db_cursor.getCount()];
        temptitle = new String[db_cursor.getCount()];
        tempdate = new String[db_cursor.getCount()];
        tempdescription = new String[db_cursor.getCount()];


        int i = 0;
        int nullcount = 0;
        if (db_cursor.moveToLast()) {
            do {
                if (!db_cursor.getString(db_cursor.getColumnIndex("title")).equals("null")) {


                    tempvid[i] = db_cursor.getString(db_cursor.getColumnIndex("link"));
                    temptitle[i] = db_cursor.getString(db_cursor.getColumnIndex("title"));
                    tempdescription[i] = db_cursor.getString(db_cursor.getColumnIndex("description"));
                    tempdate[i] = db_cursor.getString(db_cursor.getColumnIndex("date"));
                    i++;
                } else {
                    nullcount++;
                }
            } while (db_cursor.moveToPrevious());
        }

        // Sized to the rows actually kept, so the adapter never sees empty trailing entries.
        vid = new String[db_cursor.getCount() - nullcount];
        title = new String[db_cursor.getCount() - nullcount];
        date = new String[db_cursor.getCount() - nullcount];
        description = new String[db_cursor.getCount() - nullcount];
        vid = Arrays.copyOfRange(tempvid, 0, vid.length);
        title = Arrays.copyOfRange(temptitle, 0, vid.length);
        date = Arrays.copyOfRange(tempdate, 0, vid.length);
        description = Arrays.copyOfRange(tempdescription, 0, vid.length);
        db_connect.close();
        fethcing = false;
    }


    /**
     * Function to fetch appet from the menu
     */

    public void fetch_appetizers() {
        // Loads every appetizers row for its drawer item.
        while (AlarmReceiver.doingwork) {
        }

        fethcing = true;
        SQLiteDatabase db_connect = openOrCreateDatabase("funtube", SQLiteDatabase.OPEN_READWRITE, null);


        // Full appetizers table by ascending date, read from the last row back.
        Cursor db_cursor = db_connect.rawQuery("select * from appetizers order  by datetime(date) ASC", null);
        tempvid = new String[db_cursor.getCount()];
        temptitle = new String[db_cursor.getCount()];
        tempdate = new String[db_cursor.getCount()];
        tempdescription = new String[db_cursor.getCount()];


        int i = 0;
        int nullcount = 0;
        if (db_cursor.moveToLast()) {
            do {
                if (!db_cursor.getString(db_cursor.getColumnIndex("title")).equals("null")) {


                    tempvid[i] = db_cursor.getString(db_cursor.getColumnIndex("link"));
                    temptitle[i] = db_cursor.getString(db_cursor.getColumnIndex("title"));
                    tempdescription[i] = db_cursor.getString(db_cursor.getColumnIndex("description"));
                    tempdate[i] = db_cursor.getString(db_cursor.getColumnIndex("date"));
                    i++;
                } else {
                    nullcount++;
                }
            } while (db_cursor.moveToPrevious());
        }

        // getCount minus nullcount matches the number of slots filled in the loop above.
        vid = new String[db_cursor.getCount() - nullcount];
        title = new String[db_cursor.getCount() - nullcount];
        date = new String[db_cursor.getCount() - nullcount];
        description = new String[db_cursor.getCount() - nullcount];
        vid = Arrays.copyOfRange(tempvid, 0, vid.length);
        title = Arrays.copyOfRange(temptitle, 0, vid.length);
        date = Arrays.copyOfRange(tempdate, 0, vid.length);
        description = Arrays.copyOfRange(tempdescription, 0, vid.length);
        db_connect.close();
        fethcing = false;
    }


    /**
     * Function to fetch bfast from the menu
     */

    public void fetch_bfast() {
        // Loads every bfast row for its drawer item.
        while (AlarmReceiver.doingwork) {
        }

        fethcing = true;
        SQLiteDatabase db_connect = openOrCreateDatabase("funtube", SQLiteDatabase.OPEN_READWRITE, null);


        // Full bfast table by ascending date; newest ends up first in the list.
        Cursor db_cursor = db_connect.rawQuery("select * from bfast order  by datetime(date) ASC", null);
        tempvid = new String[db_cursor.getCount()];
        temptitle = new String[db_cursor.getCount()];
        tempdate = new String[db_cursor.getCount()];
        tempdescription = new String[db_cursor.getCount()];


        int i = 0;
        int nullcount = 0;
        if (db_cursor.moveToLast()) {
            do {
                if (!db_cursor.getString(db_cursor.getColumnIndex("title")).equals("null")) {


                    tempvid[i] = db_cursor.getString(db_cursor.getColumnIndex("link"));
                    temptitle[i] = db_cursor.getString(db_cursor.getColumnIndex("title"));
                    tempdescription[i] = db_cursor.getString(db_cursor.getColumnIndex("description"));
                    tempdate[i] = db_cursor.getString(db_cursor.getColumnIndex("date"));
                    i++;
                } else {
                    nullcount++;
                }
            } while (db_cursor.moveToPrevious());
        }

        // Arrays trimmed to the kept rows, as in the other single-table fetches.
        vid = new String[db_cursor.getCount() - nullcount];
        title = new String[db_cursor.getCount() - nullcount];
        date = new String[db_cursor.getCount() - nullcount];
        description = new String[db_cursor.getCount() - nullcount];
        vid = Arrays.copyOfRange(tempvid, 0, vid.length);
        title = Arrays.copyOfRange(temptitle, 0, vid.length);
        date = Arrays.copyOfRange(tempdate, 0, vid.length);
        description = Arrays.copyOfRange(tempdescription, 0, vid.length);
        db_connect.close();
        fethcing = false;
    }


    /**
     * Function to fetch r4ways from the menu
     */

    public void fetch_r4ways() {

        // Loads every r4ways row for its drawer item with the same wait-and-flag pattern.
        while (AlarmReceiver.doingwork) {
        }

        fethcing = true;
        SQLiteDatabase db_connect = openOrCreateDatabase("funtube", SQLiteDatabase.OPEN_READWRITE, null);


        // Full r4ways table by ascending date, walked backwards below.
        Cursor db_cursor = db_connect.rawQuery("select * from r4ways order  by datetime(date) ASC", null);
        tempvid = new String[db_cursor.getCount()];
        temptitle = new String[db_cursor.getCount()];
        tempdate = new String[db_cursor.getCount()];
        tempdescription = new String[db_cursor.getCount()];


        int i = 0;
        int nullcount = 0;
        if (db_cursor.moveToLast()) {

            do {
                if (!db_cursor.getString(db_cursor.getColumnIndex("title")).equals("null")) {


                    tempvid[i] = db_cursor.getString(db_cursor.getColumnIndex("link"));
                    temptitle[i] = db_cursor.getString(db_cursor.getColumnIndex("title"));
                    tempdescription[i] = db_cursor.getString(db_cursor.getColumnIndex("description"));
                    tempdate[i] = db_cursor.getString(db_cursor.getColumnIndex("date"));
                    i++;
                } else {
                    nullcount++;
                }
            } while (db_cursor.moveToPrevious());
        }

        // For example, 4 rows with none titled "null" give arrays of length 4.
        vid = new String[db_cursor.getCount() - nullcount];
        title = new String[db_cursor.getCount() - nullcount];
        date = new String[db_cursor.getCount() - nullcount];
        description = new String[db_cursor.getCount() - nullcount];
        vid = Arrays.copyOfRange(tempvid, 0, vid.length);
        title = Arrays.copyOfRange(temptitle, 0, vid.length);
        date = Arrays.copyOfRange(tempdate, 0, vid.length);
        description = Arrays.copyOfRange(tempdescription, 0, vid.length);
        db_connect.close();
        fethcing = false;
    }

    /**
     * Handling navigation,menu Item listener
     */

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // The first chain only reloads the arrays for data items (a category, favs, home or
        // recent); it never touches the list itself.
        if (id == R.id.nav_apptizers) {
            fetch_appetizers();
        } else if (id == R.id.nav_bfast) {
            fetch_bfast();
        } else if (id == R.id.nav_dinner) {
            fetch_dinner();
        } else if (id == R.id.nav_favs) {
            fetch_favs();
        } else if (id == R.id.nav_hhour) {
            fetch_hhour();
        } else if (id == R.id.nav_r4way) {
            fetch_r4ways();
        } else if (id == R.id.nav_tjunior) {
            fetch_tjunior();
        } else if (id == R.id.nav_home) {
            menu_db();
        } else if (id == R.id.nav_desserts) {
            fetch_diserts();
        } else if (id == R.id.nav_recent) {
            // recent_db, like menu_db, may start restart and finish this activity instead of
            // filling the arrays.
            recent_db();
        }
        // The second chain handles the action items; any id it does not name, including every data
        // item above, falls through to the list rebuild at the end.
        if (id == R.id.nav_share) {
            // Shares a plain-text message with the store link through ACTION_SEND, started
            // directly without a chooser.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out this recipe app at: https://play.google.com/store/apps/details?id=com.example.cookingvideos");
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        } else if (id == R.id.nav_rateus) {
            Rate_us();
        } else if (id == R.id.no_ads) {
            // Opens a different store listing through a market: URI.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.example.cookingvideospro"));
            startActivity(intent);
        } else {
            // Rebuilds the adapter over the freshly loaded arrays with the non-search flag false.
            // Share, rate and no_ads skip this, so the list shown before them stays as it was.
            ListView listview = findViewById(R.id.listview);
            Main_activity_adapter adapter = new Main_activity_adapter(Main2Activity.this, vid, title, false, description);
            listview.setAdapter(adapter);
            // A new click listener is attached with each rebuild; it reads the current arrays at
            // tap time like the one set in onCreate.
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int arg2, long arg3) {
                    if (checkingconnection_obj.isNetworkAvailable()) {
                        Intent n = new Intent(Main2Activity.this, PlayingVideo.class);
                        n.putExtra("vid", vid[arg2]);
                        n.putExtra("title", title[arg2]);
                        n.putExtra("description", description[arg2]);
                        n.putExtra("date", date[arg2]);
                        startActivity(n);
                    } else {
                        Toast.makeText(Main2Activity.this, "Check your internet connection & try again", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

        // The drawer closes after every item, whichever branch ran.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as selected in the navigation view.
        return true;
    }

    @Override
    public void onStart() {
        // Only defers to the superclass; no extra work is done on start.
        super.onStart();

    }

    @Override
    public void onStop() {
        // Only defers to the superclass; no extra work is done on stop.
        super.onStop();

    }

}
