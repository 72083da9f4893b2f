/*
 * Runs at launch to build the local SQLite tables and check the network. On a first run it
 * downloads seven YouTube playlists, page by page, into one table per category before opening
 * Main2Activity. onCreate calls make_db, then getDate to read the fetched marker, then
 * internet_dialog, which either starts the Videos_api task or shows a retry/exit dialog. The task
 * walks the playlists in index order, filling the shared title, link, description and date arrays
 * and the j counter, following extra pages through getotherPage. It then calls the matching
 * Insert_* method, which replaces that table's rows with the first j entries. onPostExecute opens
 * the next screen and, unless fetch_failed is set, stores the marker 2 so later launches skip the
 * download.
 */
package com.fenrovex.funtube;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class Splash extends AppCompatActivity {

    /**
     * Hold the latest parsed response and its items array; doInBackground and getotherPage share
     * them, and each page overwrites both.
     */
    JSONObject jp_obj;
    JSONArray jar_array;

    /**
     * Per-playlist buffers indexed by j; entry i of each array belongs to the same video, and
     * rowArgs reads them together.
     */
    String title[];
    String link[];
    String description[], date[];

    /**
     * Text that Insert_notification stores as the single row of the notification table.
     */
    String version;
    /**
     * Mirrors the currentDate table: getDate sets it to the stored value, or 0 when the table is
     * empty; 2 means the playlists were already stored.
     */
    int currentDate = 0;
    /**
     * count adds up every item received for the current playlist, kept or skipped; pages is the
     * number of the page just read, starting at 1 for the first request.
     */
    int count = 0, pages = 0;
    /**
     * totalResults from the latest page's pageInfo; it sizes the arrays and decides whether
     * another page is requested.
     */
    int totalCount;
    /**
     * Set when a request, a page or a response failed, so that onPostExecute stores no marker and
     * the next launch fetches again.
     */
    boolean fetch_failed = false;
    /**
     * Token for the following page; it is read only while pages times 50 is below totalCount.
     */
    String nextPageToken;
    SQLiteDatabase db_connect;
    Cursor db_cursor;
    /**
     * Filled by fetch_db from the notification row, or "0" when that table has no row.
     */
    String db_version;
    /**
     * Built with this activity; internet_dialog asks it whether a network is available before
     * starting the download.
     */
    Check_internet_connection checkingconnection_obj = new Check_internet_connection(Splash.this);
    public ProgressDialog pDialog;
    String now;
    private AlarmManager manager;
    private PendingIntent pendingIntent;
    /**
     * Playlist IDs are used twice: in the first-page URLs and as the pid passed to getotherPage
     * for later pages.
     */
    String rway = "PL8zglt-LDl-jpoXiUqVBsKz0xNBi55JyJ";//4way


    String bbfast = "PL8zglt-LDl-i0xOKNOyfp3MHejOv1Kyov";  // BREAKFAST
    String junior = "PL8zglt-LDl-jvLv4h0ZCo6yO6lMf6tNnH";   //  JUNIORS
    String din = "PL8zglt-LDl-iwBHEl3Pw1IhWGp9cfgMrc";   //  DINNER
    String hhur = "PL8zglt-LDl-jhHJfmb3V6NX504lVmZ2RC";   //  Happy Hour
    String apptzer = "PL8zglt-LDl-jp8PpdleYo6o2-ogLAxjzD";   // appetizer
    String disserts = "PL8zglt-LDl-gZa9icq9eqs_vtRew5gy2-"; //disserts
    TextView loadingtext;
    /**
     * progress is the value the bar threads push into the progress bar; j counts the kept entries
     * of the current playlist and is the next free array index.
     */
    int progress = 0;
    int j = 0;
    /**
     * Labels shown in loadingtext; the ladder in doInBackground picks one by playlist index.
     */
    CharSequence loadbf = "Categorizing BreakFast Recipes";
    CharSequence loadrecent = "Categorizing Recent Recipes";
    CharSequence loaddinner = "Categorizing Dinner Recipes";
    CharSequence loadrway = "Categorizing 4 Way Recipes";
    CharSequence loadtjonir = "Categorizing Tasty Junior Recipes";
    CharSequence loadapptzers = "Categorizing Appetizer Recipes";
    CharSequence loaddests = "Categorizing Dessert Recipes";
    CharSequence loadhhour = "Categorizing Happy Hour Recipes";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // make_db must run first, because getDate queries the currentDate table that it creates.
        make_db();
        // Read before internet_dialog starts the task, since doInBackground and onPostExecute both
        // branch on this value.
        currentDate = getDate();
        loadingtext = findViewById(R.id.textView3);
        internet_dialog();
    }

    /**
     * With a network it starts the download task from a new thread. Without one it shows a dialog
     * whose two buttons either check again or close the activity.
     */
    public void internet_dialog() {
        if (checkingconnection_obj.isNetworkAvailable()) {

            ProgressBar bar = findViewById(R.id.progressBar);
            Thread th1 = new Thread() {
                public void run() {
                    try {
                        Videos_api vid_obj = new Videos_api();
                        vid_obj.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            th1.start();
        } else {
            final Dialog dialog = new Dialog(Splash.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.internet_dialog);
            // Not cancelable, so back or outside taps can't dismiss it; the user has to pick one
            // of the two buttons.
            dialog.setCancelable(false);
            Button btn_tryagain, btn_exit;
            btn_tryagain = dialog.findViewById(R.id.tryagain);
            btn_exit = dialog.findViewById(R.id.exit);
            btn_tryagain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the re-check; if the network is still down, the call below
                    // builds and shows a fresh dialog.
                    dialog.dismiss();
                    internet_dialog();
                }
            });
            btn_exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            dialog.show();
        }
    }

    /**
     * Each statement uses "if not exists", so running this on every launch keeps existing rows.
     * The category tables, favs and updates share the column order title, link, date, description
     * that rowArgs binds.
     */
    public void make_db() {
        db_connect = openOrCreateDatabase("funtube", Context.MODE_PRIVATE, null);
        db_connect.execSQL("create table if not exists notification(sno varchar)");
        db_connect.execSQL("create table if not exists r4ways(title varchar,link varchar,date varchar,description varchar)");
        db_connect.execSQL("create table if not exists bfast(title varchar,link varchar,date varchar,description varchar)");
        db_connect.execSQL("create table if not exists appetizers(title varchar,link varchar,date varchar,description varchar)");
        db_connect.execSQL("create table if not exists tjunior(title varchar,link varchar,date varchar,description varchar)");
        db_connect.execSQL("create table if not exists dinner(title varchar,link varchar,date varchar,description varchar)");
        db_connect.execSQL("create table if not exists hhour(title varchar,link varchar,date varchar,description varchar)");
        db_connect.execSQL("create table if not exists diserts(title varchar,link varchar,date varchar,description varchar)");
        db_connect.execSQL("create table if not exists favs(title varchar,link varchar,date varchar,description varchar)");
        db_connect.execSQL("create table if not exists updates(title varchar,link varchar,date varchar,description varchar)");
        db_connect.execSQL("create table if not exists currentDate(date varint)");
        db_connect.execSQL("create table if not exists rateapp(nothanks varint)");
        db_connect.execSQL("create table if not exists alarmset(setalarm varint)");
        db_connect.close();
    }

    /**
     * Returns the stored marker, or 0 for an empty table, and also leaves that value in the
     * currentDate field.
     */
    public int getDate() {
        db_connect = openOrCreateDatabase("funtube", Context.MODE_PRIVATE, null);
        db_cursor = db_connect.rawQuery("select * from currentDate", null);
        // The count check below guards the read, since moveToFirst finds no row on an empty table.
        db_cursor.moveToFirst();
        if (db_cursor.getCount() > 0) {
            currentDate = db_cursor.getInt(db_cursor.getColumnIndex("date"));
        } else {
            currentDate = 0;
        }
        db_cursor.close();
        db_connect.close();

        return currentDate;
    }

    /**
     * Loads the stored notification value into db_version, with "0" as the value when no row
     * exists.
     */
    public void fetch_db() {
        db_connect = openOrCreateDatabase("funtube", Context.MODE_PRIVATE, null);
        db_cursor = db_connect.rawQuery("select * from notification", null);
        db_cursor.moveToFirst();
        if (db_cursor.getCount() > 0) {
            db_version = db_cursor.getString(db_cursor.getColumnIndex("sno"));
        } else {
            db_version = "0";
        }
        db_cursor.close();
        db_connect.close();
    }

    /**
     * Keeps the notification table at one row by deleting every existing row before inserting. A
     * null version is stored as the text null, since String.valueOf of a null object gives that.
     */
    public void Insert_notification() {
        db_connect = openOrCreateDatabase("funtube", Context.MODE_PRIVATE, null);
        db_cursor = db_connect.rawQuery("select * from notification", null);
        if (db_cursor.getCount() >= 1) {
            db_connect.delete("notification", null, null);
        }
        db_cursor.close();
        db_connect.execSQL("insert into notification values(?); ", new Object[]{String.valueOf(version)});
        db_connect.close();
    }

    /**
     * Replaces any currentDate row with the single value 2, which getDate reads back on the next
     * launch so that doInBackground skips the download.
     */
    public void Insert_date(int datte) {
        db_connect = openOrCreateDatabase("funtube", Context.MODE_PRIVATE, null);
        db_cursor = db_connect.rawQuery("select * from currentDate", null);
        if (db_cursor.getCount() >= 1) {
            db_connect.delete("currentDate", null, null);
        }
        db_cursor.close();
        db_connect.execSQL("insert into currentDate values('2'); ");
        db_connect.close();
    }

    /**
     * Reads assets/document.json into one buffer sized by available(), decodes it as UTF-8, and
     * returns null if opening or reading throws IOException.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("document.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * The base address of the YouTube Data API: the youtube.api setting, with Google's address as
     * its default. Every splash builds its playlist URLs on it.
     */
    static String youtubeApi() {
        return System.getProperty("youtube.api", "https://www.googleapis.com/youtube/v3/");
    }

    /**
     * Builds the bind arguments in the table's column order for entry i. Because they are bound as
     * parameters, quotes in titles can't break the insert statement, and a null element becomes
     * the text null.
     */
    private Object[] rowArgs(int i) {
        return new Object[]{String.valueOf(title[i]), String.valueOf(link[i]), String.valueOf(date[i]), String.valueOf(description[i])};
    }

    /**
     * Table for playlist index 0. It clears the table, then inserts the first j buffered entries,
     * so afterwards the table holds only the latest fetch of that playlist.
     */
    public void Insert_r4ways() {
        db_connect = openOrCreateDatabase("funtube", Context.MODE_PRIVATE, null);
        db_cursor = db_connect.rawQuery("select * from r4ways", null);
        if (db_cursor.getCount() >= 1) {
            db_connect.delete("r4ways", null, null);
        }
        db_cursor.close();
        // The loop runs over the j entries actually filled, not over title.length, which equals
        // totalResults and counts the skipped videos too.
        for(int i=0;i<j;i++)
            db_connect.execSQL("insert into r4ways values(?,?,?,?); ", rowArgs(i));
        db_connect.close();
    }
    /**
     * Same clear-then-insert pattern for playlist index 1; it must run before the next playlist
     * resets j and the arrays.
     */
    public void Insert_bfast() {
        db_connect = openOrCreateDatabase("funtube", Context.MODE_PRIVATE, null);
        db_cursor = db_connect.rawQuery("select * from bfast", null);
        if (db_cursor.getCount() >= 1) {
            db_connect.delete("bfast", null, null);
        }
        db_cursor.close();
        for(int i=0;i<j;i++)
            db_connect.execSQL("insert into bfast values(?,?,?,?); ", rowArgs(i));
        db_connect.close();
    }
    /**
     * Same clear-then-insert pattern for playlist index 5.
     */
    public void Insert_tjunior() {
        db_connect = openOrCreateDatabase("funtube", Context.MODE_PRIVATE, null);
        db_cursor = db_connect.rawQuery("select * from tjunior", null);
        if (db_cursor.getCount() >= 1) {
            db_connect.delete("tjunior", null, null);
        }
        db_cursor.close();
        for(int i=0;i<j;i++)
            db_connect.execSQL("insert into tjunior values(?,?,?,?); ", rowArgs(i));
        db_connect.close();
    }
    /**
     * Same clear-then-insert pattern for playlist index 2.
     */
    public void Insert_dinner() {
        db_connect = openOrCreateDatabase("funtube", Context.MODE_PRIVATE, null);
        db_cursor = db_connect.rawQuery("select * from dinner", null);
        if (db_cursor.getCount() >= 1) {
            db_connect.delete("dinner", null, null);
        }
        db_cursor.close();
        for(int i=0;i<j;i++)
            db_connect.execSQL("insert into dinner values(?,?,?,?); ", rowArgs(i));
        db_connect.close();
    }
    /**
     * Same clear-then-insert pattern for playlist index 4.
     */
    public void Insert_hhour() {
        db_connect = openOrCreateDatabase("funtube", Context.MODE_PRIVATE, null);
        db_cursor = db_connect.rawQuery("select * from hhour", null);
        if (db_cursor.getCount() >= 1) {
            db_connect.delete("hhour", null, null);
        }
        db_cursor.close();
        for(int i=0;i<j;i++)
            db_connect.execSQL("insert into hhour values(?,?,?,?); ", rowArgs(i));
        db_connect.close();
    }
    /**
     * Same clear-then-insert pattern for playlist index 6.
     */
    public void Insert_appetizers() {
        db_connect = openOrCreateDatabase("funtube", Context.MODE_PRIVATE, null);
        db_cursor = db_connect.rawQuery("select * from appetizers", null);
        if (db_cursor.getCount() >= 1) {
            db_connect.delete("appetizers", null, null);
        }
        db_cursor.close();
        for(int i=0;i<j;i++)
            db_connect.execSQL("insert into appetizers values(?,?,?,?); ", rowArgs(i));
        db_connect.close();
    }
    /**
     * Same clear-then-insert pattern for playlist index 3.
     */
    public void Insert_diserts() {
        db_connect = openOrCreateDatabase("funtube", Context.MODE_PRIVATE, null);
        db_cursor = db_connect.rawQuery("select * from diserts", null);
        if (db_cursor.getCount() >= 1) {
            db_connect.delete("diserts", null, null);
        }
        db_cursor.close();
        for(int i=0;i<j;i++)
            db_connect.execSQL("insert into diserts values(?,?,?,?); ", rowArgs(i));
        db_connect.close();
    }

    /**
     * Downloads in doInBackground off the UI thread; onPostExecute then runs on the UI thread to
     * switch screens and store the marker.
     */
    class Videos_api extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // Only the first-page request has its own catch. A JSON or index exception anywhere
            // else lands in the outer catch, which stops the remaining playlists and sets
            // fetch_failed.
            try {

                // 2 marks that the playlists were already fetched once
                if (currentDate != 2) {
                    // The bar view is looked up once here and updated by every playlist's bar
                    // thread below.
                    ProgressBar pb = findViewById(R.id.progressBar);


                    // One client serves all seven first-page requests; getotherPage builds its own
                    // for each later page.
                    OkHttpClient client = new OkHttpClient();

                    String api = youtubeApi();
                    URL[] urls;
                    urls = new URL[7];

                    // The index order must match the if-else ladders for the loading text, the
                    // getotherPage playlist and the Insert_* table: 0 r4ways, 1 bfast, 2 dinner, 3
                    // diserts, 4 hhour, 5 tjunior, 6 appetizers.
                    urls[0] = new URL(api + "playlistItems?part=snippet&maxResults=50&playlistId="+rway+"&fields=items(snippet(publishedAt%2Cdescription%2CresourceId%2FvideoId%2Ctitle))%2CnextPageToken%2CpageInfo%2FtotalResults&key=YOUR_YOUTUBE_API_KEY");
                    urls[1] = new URL(api + "playlistItems?part=snippet&maxResults=50&playlistId="+bbfast+"&fields=items(snippet(publishedAt%2Cdescription%2CresourceId%2FvideoId%2Ctitle))%2CnextPageToken%2CpageInfo%2FtotalResults&key=YOUR_YOUTUBE_API_KEY");
                    urls[2] = new URL(api + "playlistItems?part=snippet&maxResults=50&playlistId="+din+"&fields=items(snippet(publishedAt%2Cdescription%2CresourceId%2FvideoId%2Ctitle))%2CnextPageToken%2CpageInfo%2FtotalResults&key=YOUR_YOUTUBE_API_KEY");
                    urls[3] = new URL(api + "playlistItems?part=snippet&maxResults=50&playlistId="+disserts+"&fields=items(snippet(publishedAt%2Cdescription%2CresourceId%2FvideoId%2Ctitle))%2CnextPageToken%2CpageInfo%2FtotalResults&key=YOUR_YOUTUBE_API_KEY");
                    urls[4] = new URL(api + "playlistItems?part=snippet&maxResults=50&playlistId="+hhur+"&fields=items(snippet(publishedAt%2Cdescription%2CresourceId%2FvideoId%2Ctitle))%2CnextPageToken%2CpageInfo%2FtotalResults&key=YOUR_YOUTUBE_API_KEY");
                    urls[5] = new URL(api + "playlistItems?part=snippet&maxResults=50&playlistId="+junior+"&fields=items(snippet(publishedAt%2Cdescription%2CresourceId%2FvideoId%2Ctitle))%2CnextPageToken%2CpageInfo%2FtotalResults&key=YOUR_YOUTUBE_API_KEY");
                    urls[6] = new URL(api + "playlistItems?part=snippet&maxResults=50&playlistId="+apptzer+"&fields=items(snippet(publishedAt%2Cdescription%2CresourceId%2FvideoId%2Ctitle))%2CnextPageToken%2CpageInfo%2FtotalResults&key=YOUR_YOUTUBE_API_KEY");

                    int playlist = 0;
                    for(playlist=0;playlist<urls.length;playlist++)
                    {
                        // Both counters restart per playlist so each table receives only its own
                        // videos, starting at index 0.
                        j=0;
                        count=0;

                        Request request = new Request.Builder()
                                .url(urls[playlist])
                                .build();

                        Response responses = null;
                        // Final copy of the loop index so the anonymous bar thread can capture it.
                        final int loadingPlaylist = playlist;
                        try {
                            // A new bar thread starts for every playlist and keeps running
                            // alongside the blocking request below. Label changes go through
                            // runOnUiThread, since the text view is changed from the UI thread.
                            Thread th1 = new Thread() {
                                public void run() {
                                    try {
                                        // Each branch pairs an index with its label; for example,
                                        // index 3 shows the dessert text and index 5 the junior
                                        // text.
                                        if(loadingPlaylist == 0) {
                                            // progress is shared by the bar threads of every
                                            // playlist, so each new playlist restarts the shared
                                            // bar value at 0.
                                            progress = 0;
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadingtext.setText(loadrway);
                                                }
                                            });

                                        }
                                        else if(loadingPlaylist == 1)
                                        {
                                            progress = 0;
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadingtext.setText(loadbf);
                                                }
                                            });

                                        }
                                        else if(loadingPlaylist == 2) {
                                            progress = 0;
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadingtext.setText(loaddinner);
                                                }
                                            });

                                        }
                                        else if(loadingPlaylist == 3) {
                                            progress = 0;
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadingtext.setText(loaddests);
                                                }
                                            });

                                        }
                                        else if(loadingPlaylist == 4) {
                                            progress = 0;
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadingtext.setText(loadhhour);
                                                }
                                            });

                                        }
                                        else if(loadingPlaylist == 5) {
                                            progress = 0;
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadingtext.setText(loadtjonir);
                                                }
                                            });

                                        }
                                        else if(loadingPlaylist == 6) {
                                            progress = 0;
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadingtext.setText(loadapptzers);
                                                }
                                            });

                                        }
                                        // The value climbs 0..90 one step per 300 ms, then wraps
                                        // to 46, so it cycles between 46 and 90 until the splash
                                        // finishes.
                                        while (progress != 100 && !isFinishing()) {
                                            // One step per 300 ms, so climbing from 0 to 90 takes
                                            // about 91 × 300 ms ≈ 27 s. The value never reaches
                                            // 100, so only isFinishing ends the loop.
                                            sleep(300);/*load of timer*/


                                            pb.setProgress(progress);
                                            progress++;
                                            if (progress > 90) {
                                                progress = 46;
                                            }


                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            };
                            th1.start();
                            // Blocking request on this background thread.
                            responses = client.newCall(request).execute();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // This playlist stays as it was, and the next one is fetched.
                            fetch_failed = true;
                            continue;
                        }
                        // Reads the whole body as text; a body that isn't JSON makes the
                        // JSONObject constructor throw into the outer catch.
                        String jsonData = responses.body().string();
                        // 1 because this is the first page of the playlist; getotherPage
                        // increments it for each later page.
                        pages = 1;
                        jp_obj = new JSONObject(jsonData);
                        if (jp_obj != null) {

                            totalCount = jp_obj.getJSONObject("pageInfo").getInt("totalResults");
                            // With maxResults=50 this asks for another page while the pages read
                            // hold fewer items than totalCount. For example, totalCount 120 gives
                            // 50 < 120 on the first page, 100 < 120 on the second, and 150 < 120
                            // stops on the third.
                            if (pages * 50 < totalCount) {
                                // getString throws if the response has no nextPageToken even
                                // though more pages are expected.
                                nextPageToken = jp_obj.getString("nextPageToken");
                            }
                            jar_array = jp_obj.getJSONArray("items");
                            // An empty items array is skipped, and its table is left as it was.
                            if (jar_array.length() > 0) {

                                // The first item's snippet and title are read and discarded; a
                                // first item without them throws into the outer catch.
                                JSONObject c = jar_array.getJSONObject(0);


                                JSONObject d = c.getJSONObject("snippet");
                                d.getString("title");

                                // The arrays are sized from totalResults and replaced for each
                                // playlist, so the matching Insert_* call has to run before the
                                // next loop iteration overwrites them.
                                Splash.this.title = new String[totalCount];
                                Splash.this.link = new String[totalCount];
                                Splash.this.description = new String[totalCount];
                                Splash.this.date = new String[totalCount];
                                // count includes items that the filter below skips, so it can
                                // exceed j.
                                count += jar_array.length();
                                Log.d("jar_array ", jar_array.length() + " count " + count);
                                for (int i = 0; i < jar_array.length(); i++) {

                                    c = jar_array.getJSONObject(i);

                                    JSONObject snippet = c.getJSONObject("snippet");

                                    String checkvid = snippet.getString("title");


                                    // Placeholder entries don't advance j; for example, 50 items
                                    // with 3 of them deleted or private leave j at 47.
                                    if(!checkvid.equals("Deleted video") && !checkvid.equals("Private video")) {

                                        // Apostrophes and hyphens are stripped, so "Mom's no-bake"
                                        // becomes "Moms nobake"; later pages strip only
                                        // apostrophes.
                                        Splash.this.title[j] = snippet.getString("title").replaceAll("'", "").replaceAll("-","");


                                        Splash.this.link[j] = snippet.getJSONObject("resourceId").getString("videoId");


                                        Splash.this.description[j] = snippet.getString("description").replaceAll("'", "").replaceAll("-","");


                                        // Stored as the raw publishedAt text, without parsing.
                                        Splash.this.date[j] = snippet.getString("publishedAt");

                                        j++;
                                    }
                                    else {
                                        Log.d("Video TYpe","found");
                                    }
                                }
                                // Same test as above with pages still 1; getotherPage then keeps
                                // requesting pages until the test fails.
                                if (pages * 50 < totalCount) {

                                    if(playlist == 0) {
                                        getotherPage(nextPageToken, rway);
                                    }
                                    else if(playlist == 1) {
                                        getotherPage(nextPageToken, bbfast);
                                    }
                                    else if(playlist == 2) {
                                        getotherPage(nextPageToken, din);
                                    }
                                    else if(playlist == 3) {
                                        getotherPage(nextPageToken, disserts);
                                    }
                                    else if(playlist == 4) {
                                        getotherPage(nextPageToken, hhur);
                                    }
                                    else if(playlist == 5) {
                                        getotherPage(nextPageToken, junior);
                                    }
                                    else if(playlist == 6) {
                                        getotherPage(nextPageToken, apptzer);
                                    }
                                }
                                // Runs after getotherPage returns, because the page requests are
                                // synchronous, so every page's entries are already in the arrays.
                                if(playlist == 0) {
                                    Insert_r4ways();
                                }
                                else if(playlist == 1) {
                                    Insert_bfast();
                                }
                                else if(playlist == 2) {
                                    Insert_dinner();
                                }
                                else if(playlist == 3) {
                                    Insert_diserts();
                                }
                                else if(playlist == 4) {
                                    Insert_hhour();
                                }
                                else if(playlist == 5) {
                                    Insert_tjunior();
                                }
                                else if(playlist == 6) {
                                    Insert_appetizers();
                                }


                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                fetch_failed = true;
            }
            return null;
        }
        /**
         * Fetches the page for pagetoken, appends its kept entries at index j, and calls itself
         * while pages × 50 < totalCount. For totalCount 120: pages becomes 2 (100 < 120, recurse),
         * then 3 (150 < 120 fails), so the recursion ends there.
         */
        void getotherPage(String pagetoken,String pid) {
            try{
                OkHttpClient client = new OkHttpClient();
                String api = youtubeApi();
                URL[] urls;
                urls = new URL[1];
                // Same query as the first page plus pageToken, asking for the whole pageInfo
                // object and using a different key.
                urls[0] = new URL(api + "playlistItems?part=snippet&maxResults=50&pageToken=" + pagetoken + "&playlistId=" + pid + "&fields=items(snippet(publishedAt%2Cdescription%2CresourceId%2FvideoId%2Ctitle))%2CnextPageToken%2CpageInfo&key=YOUR_SECOND_YOUTUBE_API_KEY");


                Request request = new Request.Builder()
                        .url(urls[0])
                        .build();

                Response responses = null;
                try {
                    // If this throws IOException, responses stays null, and the body read below
                    // throws into the outer catch of this method.
                    responses = client.newCall(request).execute();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String jsonData = responses.body().string();
                // Incremented before the tests below, so they count the page just received.
                pages++;
                jp_obj = new JSONObject(jsonData);
                if (jp_obj != null) {

                    // This test uses the previous page's totalCount, because totalCount is
                    // refreshed only on the next line.
                    if (pages * 50 < totalCount) {
                        nextPageToken = jp_obj.getString("nextPageToken");
                    }
                    totalCount = jp_obj.getJSONObject("pageInfo").getInt("totalResults");
                    jar_array = jp_obj.getJSONArray("items");
                    if (jar_array != null) {

                        // getJSONObject(0) throws on an empty items array, which ends this page
                        // chain through the catch below.
                        JSONObject c = jar_array.getJSONObject(0);


                        c.getJSONObject("snippet");

                        count += jar_array.length();
                        Log.d("jar_array ", jar_array.length() + " count " + count);
                        for (int i = 0; i < jar_array.length(); i++) {

                            c = jar_array.getJSONObject(i);

                            JSONObject snippet = c.getJSONObject("snippet");
                            String checkvid = snippet.getString("title");


                            Log.d("Check vid is ",checkvid);
                            // Same filter as the first page; kept entries continue at index j,
                            // after those from earlier pages.
                            if(!checkvid.equals("Deleted video") && !checkvid.equals("Private video"))
                            {
                                Splash.this.title[j] = snippet.getString("title").replaceAll("'", "");
                                Splash.this.link[j] = snippet.getJSONObject("resourceId").getString("videoId");
                                Splash.this.description[j] = snippet.getString("description").replaceAll("'", "");
                                // optString returns a default instead of throwing when publishedAt
                                // is missing, unlike the first-page read.
                                Splash.this.date[j] = snippet.optString("publishedAt");
                                Log.d("\n Title2 is ", Splash.this.title[j]);
                                j++;
                            }
                            else
                            Log.d("Video TYpe","found");
                        }
                        if (pages * 50 < totalCount) {
                            Log.d("Going to other page of ", nextPageToken);
                            Log.d("Where count is " + count, "and total is " + totalCount);
                            getotherPage(nextPageToken,pid);
                        }
                    }
                }
            } catch (Exception e) {

                // The failure is recorded and the method returns normally, so doInBackground still
                // calls Insert_* with the entries gathered before the error.
                e.printStackTrace();
                fetch_failed = true;

            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            if (currentDate != 2) {
                Log.d("The lentght is ", "" + j);
                ProgressBar bar = findViewById(R.id.progressBar);
                // The next screen is started from a separate thread, and the marker check below
                // runs right after it is started.
                Thread th1 = new Thread() {
                    public void run() {
                        try {
                            Intent n = new Intent(Splash.this, Main2Activity.class);
                            // Both branches pass the same "new" extra to Main2Activity.
                            n.putExtra("new",true);
                            startActivity(n);

                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                th1.start();
                // The marker is written only when every playlist was stored; doInBackground
                // catches its own exceptions and records them in fetch_failed.
                if (!fetch_failed) {
                    Insert_date(2);
                }
            } else {
                ((ProgressBar)findViewById(R.id.progressBar)).setProgress(100);
                Intent n = new Intent(Splash.this, Main2Activity.class);
                n.putExtra("new",true);
                startActivity(n);
                finish();
            }
            super.onPostExecute(s);
        }
    }
}
