/*
 * Runs a splash screen that fills a local SQLite database named funtube with video lists from
 * seven playlists, then opens Main2Activity. onCreate creates the tables (make_db) and reads a
 * stored marker into currentDate (getDate). It then calls internet_dialog, which either starts the
 * Videos_api task or shows a retry dialog. Unless the marker is 2, doInBackground fetches each
 * playlist page by page into the shared title, link, description and date arrays, using j as the
 * fill count. getotherPage appends the later pages, and the matching Insert_ method replaces that
 * category's table. onPostExecute opens the next screen and stores marker 2 only when no step set
 * fetch_failed.
 */
package com.fenrovex.funtube;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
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

public class NewSplash extends AppCompatActivity {
    /**
     * Holds the most recently parsed page, so each first page and each getotherPage call
     * overwrites it.
     */
    JSONObject jp_obj;
    /**
     * Each database method opens this connection and closes it again before returning, so no
     * connection is held between calls.
     */
    SQLiteDatabase db_connect;
    Cursor db_cursor;
    String db_version;
    JSONArray jar_array;
    /**
     * These four parallel arrays are sized to the current playlist's totalCount, and slot i of
     * each array together forms one table row. They are recreated for every playlist that has
     * items.
     */
    String[] title;
    String[] description;
    String[] link;
    String[] date;
    public ProgressDialog pDialog;
    String version;
    private AlarmManager manager;
    private PendingIntent pendingIntent;
    TextView loadingtext;
    /**
     * count adds up every item received for the current playlist, skipped ones included. pages is
     * the number of pages fetched so far, and totalCount comes from pageInfo.totalResults.
     */
    int count=0,pages=0,totalCount;
    /**
     * This is the token for the page after the one last parsed. It is read only while pages * 50 <
     * totalCount.
     */
    String nextPageToken;
    /**
     * Set when a request, a page or a response failed, so that onPostExecute stores no marker and
     * the next launch fetches again.
     */
    boolean fetch_failed=false;
    Check_internet_connection checkingconnection_obj=new Check_internet_connection(NewSplash.this);
    /**
     * Each playlist ID is used twice: once in the urls array and once in the getotherPage chain,
     * which must pick the same index.
     */
    String rway="PL8zglt-LDl-jpoXiUqVBsKz0xNBi55JyJ";
    String bbfast="PL8zglt-LDl-i0xOKNOyfp3MHejOv1Kyov";
    String junior="PL8zglt-LDl-jvLv4h0ZCo6yO6lMf6tNnH";
    String din ="PL8zglt-LDl-iwBHEl3Pw1IhWGp9cfgMrc";
    String hhur="PL8zglt-LDl-jhHJfmb3V6NX504lVmZ2RC";
    String apptzer="PL8zglt-LDl-jp8PpdleYo6o2-ogLAxjzD";
    String disserts="PL8zglt-LDl-gZa9icq9eqs_vtRew5gy2-";
    /**
     * Every bar-animation thread reads and writes this shared value, and each new playlist's
     * thread resets it to 0.
     */
    int progress=0;
    /**
     * The number of videos kept for the current playlist, which is also the next free array slot.
     * The Insert_ loops use it as their row count.
     */
    int j=0;
    String now;
    /**
     * The marker read from the currentDate table, or 0 when the table is empty. A value of 2 makes
     * both doInBackground and onPostExecute skip the download.
     */
    int currentDate;
    /**
     * These are the loading texts shown while each playlist is fetched, chosen by playlist index
     * in the progress thread.
     */
    CharSequence loadbf="Categorizing BreakFast Recipes";
    CharSequence loadrecent="Categorizing Recent Recipes";
    CharSequence loaddinner="Categorizing Dinner Recipes";
    CharSequence loadrway="Categorizing 4 Way Recipes";
    CharSequence loadtjonir="Categorizing Tasty Junior Recipes";
    CharSequence loadapptzers="Categorizing Appetizer Recipes";
    CharSequence loaddests="Categorizing Dessert Recipes";
    CharSequence loadhhour="Categorizing Happy Hour Recipes";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // make_db must run before getDate, because getDate queries the currentDate table that
        // make_db creates. On a first launch that table is empty, so currentDate becomes 0.
        make_db();
        currentDate=getDate();
        // loadingtext is looked up before internet_dialog starts the task, because the progress
        // threads set its text through runOnUiThread.
        loadingtext=findViewById(R.id.textView3);

         internet_dialog();
    }
    public void internet_dialog(){
        // When the network is available, the download task starts. Otherwise a dialog offers to
        // try again or exit, and nothing is fetched until the check passes.
        if (checkingconnection_obj.isNetworkAvailable()) {
            final ProgressBar bar = findViewById(R.id.progressBar);

            // A plain thread only calls execute on the task; the network and database work itself
            // runs in Videos_api.doInBackground.
            Thread th1 = new Thread() {
                public void run() {
                    try {
                        Videos_api vid_obj=new Videos_api();
                        vid_obj.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };
            th1.start();

        } else {
            // The dialog cannot be cancelled, so the user must pick one of its two buttons.
            final Dialog dialog = new Dialog(NewSplash.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.internet_dialog);
            dialog.setCancelable(false);
            Button btn_tryagain = dialog.findViewById(R.id.tryagain);
            Button btn_exit=dialog.findViewById(R.id.exit);
            btn_tryagain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Try again dismisses this dialog and reruns the whole check, which shows a
                    // fresh dialog if the device is still offline.
                    dialog.dismiss();
                    internet_dialog();

                }
            });

            btn_exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Exit closes the splash without fetching anything or opening Main2Activity.
                    finish();
                }
            });
            dialog.show();
        }
    }
    /**
     * Every table is created with "if not exists", so later launches keep their rows. The category
     * tables share the column order title, link, date, description, which rowArgs matches.
     */
    public void make_db() {
        db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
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
        // This table holds at most one marker row, because Insert_date deletes all rows before it
        // inserts.
        db_connect.execSQL("create table if not exists currentDate(date varint)");
        db_connect.close();
    }

    /**
     * Returns the date column of the first row, or 0 when the table is empty, and also stores that
     * value in currentDate.
     */
    public int getDate() {
        db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
        db_cursor = db_connect.rawQuery("select * from currentDate", null);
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
     * Reads the first row's sno value into db_version, and uses "0" when the table has no rows.
     */
    public void fetch_db() {
        db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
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
     * Keeps the notification table to a single row by deleting any existing rows before inserting
     * version as text.
     */
    public void Insert_notification() {
        db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
        db_cursor = db_connect.rawQuery("select * from notification", null);
        if (db_cursor.getCount() >= 1) {
            db_connect.delete("notification",null,null);
        }
            db_connect.execSQL("insert into notification values(?); ", new Object[]{String.valueOf(version)});
            db_cursor.close();
            db_connect.close();
    }
    /**
     * Deletes any existing marker row and inserts the value 2. getDate reads that value back on
     * the next launch, and the code then skips the download.
     */
    public void Insert_date(int datte) {
        db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
        db_cursor = db_connect.rawQuery("select * from currentDate", null);
        if (db_cursor.getCount() >= 1) {
            db_connect.delete("currentDate",null,null);
            }
        db_connect.execSQL("insert into currentDate values('"+2 + "'); ");
        db_cursor.close();
        db_connect.close();
    }
    /**
     * Reads the asset file document.json into a buffer sized by available(), decodes it as UTF-8,
     * and returns null if an IOException occurs.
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
     * Deletes every existing row, then inserts one row per filled array slot, each as its own
     * statement.
     */
    public void Insert_r4ways() {
        db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
        db_cursor = db_connect.rawQuery("select * from r4ways", null);
        if (db_cursor.getCount() >= 1) {
            db_connect.delete("r4ways", null, null);
        }
            for (int i = 0; i < j; i++) {
                db_connect.execSQL("insert into r4ways values(?,?,?,?); ", rowArgs(i));
            }
            db_cursor.close();
            db_connect.close();
        }

    /**
     * This stores the rows for playlist index 1 (bbfast). Like the other Insert_ methods, it reads
     * j and the arrays, so it must run before the next playlist resets them.
     */
    public void Insert_bfast() {
        db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
        db_cursor = db_connect.rawQuery("select * from bfast", null);
        if (db_cursor.getCount() >= 1) {
            db_connect.delete("bfast", null, null);
        }
        for (int i = 0; i < j; i++) {
            db_connect.execSQL("insert into bfast values(?,?,?,?); ", rowArgs(i));
        }
        db_cursor.close();
        db_connect.close();
    }
    /**
     * This stores the rows for playlist index 5 (junior).
     */
    public void Insert_tjunior() {
        db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
        db_cursor = db_connect.rawQuery("select * from tjunior", null);
        if (db_cursor.getCount() >= 1) {
            db_connect.delete("tjunior", null, null);
        }
        for (int i = 0; i < j; i++) {
            db_connect.execSQL("insert into tjunior values(?,?,?,?); ", rowArgs(i));
        }
        db_cursor.close();
        db_connect.close();
    }
    /**
     * This stores the rows for playlist index 2 (din).
     */
    public void Insert_dinner() {
        db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
        db_cursor = db_connect.rawQuery("select * from dinner", null);
        if (db_cursor.getCount() >= 1) {
            db_connect.delete("dinner", null, null);
        }
        for (int i = 0; i < j; i++) {
            db_connect.execSQL("insert into dinner values(?,?,?,?); ", rowArgs(i));
        }
        db_cursor.close();
        db_connect.close();
    }
    /**
     * This stores the rows for playlist index 4 (hhur).
     */
    public void Insert_hhour() {
        db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
        db_cursor = db_connect.rawQuery("select * from hhour", null);
        if (db_cursor.getCount() >= 1) {
            db_connect.delete("hhour", null, null);
        }
        for (int i = 0; i < j; i++) {
            db_connect.execSQL("insert into hhour values(?,?,?,?); ", rowArgs(i));
        }
        db_cursor.close();
        db_connect.close();
    }
    /**
     * This stores the rows for playlist index 6 (apptzer).
     */
    public void Insert_appetizers() {
        db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
        db_cursor = db_connect.rawQuery("select * from appetizers", null);
        if (db_cursor.getCount() >= 1) {
            db_connect.delete("appetizers", null, null);
        }
        for (int i = 0; i < j; i++) {
            db_connect.execSQL("insert into appetizers values(?,?,?,?); ", rowArgs(i));
        }
        db_cursor.close();
        db_connect.close();
    }
    /**
     * This stores the rows for playlist index 3 (disserts).
     */
    public void Insert_diserts() {
        db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
        db_cursor = db_connect.rawQuery("select * from diserts", null);
        if (db_cursor.getCount() >= 1) {
            db_connect.delete("diserts", null, null);
        }
        for (int i = 0; i < j; i++) {
            db_connect.execSQL("insert into diserts values(?,?,?,?); ", rowArgs(i));
        }
        db_cursor.close();
        db_connect.close();
    }
    /**
     * String.valueOf turns a null slot into the text "null". Every Insert_ loop stops at j, the
     * number of slots filled, so no such slot is written.
     */
    private Object[] rowArgs(int i) {
        // The argument order title, link, date, description matches the column order of every
        // category table in make_db.
        return new Object[]{String.valueOf(title[i]), String.valueOf(link[i]),
                String.valueOf(date[i]), String.valueOf(description[i])};
    }
    /**
     * Does all fetching and storing in doInBackground, which always returns null, and then
     * navigates in onPostExecute on the UI thread.
     */
    class Videos_api extends AsyncTask<String, String, String> {
        protected String doInBackground(String... args) {
            try {
                // When the marker is already 2, nothing is requested here, and onPostExecute takes
                // its else branch.
                if (currentDate != 2) {
                    final ProgressBar pb=findViewById(R.id.progressBar);
                    // This client serves every first-page request, while getotherPage creates its
                    // own client for each further page.
                    OkHttpClient client = new OkHttpClient();
                    Request request;
                    Response responses = null;
                    // One URL per category, in the order the index chains expect. maxResults=50 is
                    // the page size the page test assumes. fields trims each item to title,
                    // description, videoId and publishedAt, plus nextPageToken and totalResults.
                    String api = Splash.youtubeApi();
                    URL[] urls = {new URL(api + "playlistItems?part=snippet" +
                            "&maxResults=50&playlistId="+rway+
                            "&fields=items(snippet(publishedAt%2Cdescription%2CresourceId%2FvideoId%2Ctitle))%2CnextPageToken%2CpageInfo%2FtotalResults" +
                            "&key=YOUR_API_KEY"),new URL(api + "playlistItems?part=snippet" +
                            "&maxResults=50&playlistId="+bbfast+
                            "&fields=items(snippet(publishedAt%2Cdescription%2CresourceId%2FvideoId%2Ctitle))%2CnextPageToken%2CpageInfo%2FtotalResults" +
                            "&key=YOUR_API_KEY"),
                            new URL(api + "playlistItems?part=snippet" +
                            "&maxResults=50&playlistId="+din+
                            "&fields=items(snippet(publishedAt%2Cdescription%2CresourceId%2FvideoId%2Ctitle))%2CnextPageToken%2CpageInfo%2FtotalResults" +
                            "&key=YOUR_API_KEY"),
                            new URL(api + "playlistItems?part=snippet" +
                            "&maxResults=50&playlistId="+disserts+
                            "&fields=items(snippet(publishedAt%2Cdescription%2CresourceId%2FvideoId%2Ctitle))%2CnextPageToken%2CpageInfo%2FtotalResults" +
                            "&key=YOUR_API_KEY"),
                            new URL(api + "playlistItems?part=snippet" +
                            "&maxResults=50&playlistId="+hhur+
                            "&fields=items(snippet(publishedAt%2Cdescription%2CresourceId%2FvideoId%2Ctitle))%2CnextPageToken%2CpageInfo%2FtotalResults" +
                            "&key=YOUR_API_KEY"),
                            new URL(api + "playlistItems?part=snippet" +
                            "&maxResults=50&playlistId="+junior+
                            "&fields=items(snippet(publishedAt%2Cdescription%2CresourceId%2FvideoId%2Ctitle))%2CnextPageToken%2CpageInfo%2FtotalResults" +
                            "&key=YOUR_API_KEY"),new URL(api + "playlistItems?part=snippet" +
                            "&maxResults=50&playlistId="+apptzer+
                            "&fields=items(snippet(publishedAt%2Cdescription%2CresourceId%2FvideoId%2Ctitle))%2CnextPageToken%2CpageInfo%2FtotalResults" +
                            "&key=YOUR_API_KEY")};


                        // The index ties each URL to its loading text, its getotherPage playlist
                        // and its Insert_ table. Reordering urls means reordering all three
                        // chains.
                        for(int playlist=0;playlist<urls.length;playlist++) {
                        // The anonymous progress thread cannot capture the changing loop variable,
                        // so it reads this final copy instead.
                        final int loadingPlaylist=playlist;
                        // Resetting j and count makes each playlist fill the arrays from slot 0
                        // and count its items from zero.
                        j=0;
                        count=0;
                        request = new Request.Builder().url(urls[playlist]).build();
                        responses=null;
                        try {/* Display loading bar*/
                            // A new animation thread starts for each playlist, and earlier ones
                            // keep looping. All of them share progress, so the most recent reset
                            // to 0 restarts the bar.
                            Thread th1=new Thread(){
                            public void run(){
                                try{
                                    // Index-to-text mapping: 0 four-way, 1 breakfast, 2 dinner, 3
                                    // dessert, 4 happy hour, 5 junior, 6 appetizer. This matches
                                    // the order of urls.
                                    if(loadingPlaylist==0){
                                        progress=0;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                loadingtext.setText(loadrway);
                                            }
                                        });
                                    }else  if(loadingPlaylist==1){
                                        progress=0;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                loadingtext.setText(loadbf);
                                            }
                                        });

                                    }else  if(loadingPlaylist==2){
                                        progress=0;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                loadingtext.setText(loaddinner);
                                            }
                                        });

                                    }else if(loadingPlaylist==3){
                                        progress=0;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                loadingtext.setText(loaddests);
                                            }
                                        });
                                    }else if(loadingPlaylist==4) {
                                        progress = 0;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                loadingtext.setText(loadhhour);
                                            }
                                        });
                                    }else if(loadingPlaylist==5){
                                        progress=0;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                loadingtext.setText(loadtjonir);
                                            }
                                        });
                                    }else if(loadingPlaylist==6){
                                        progress=0;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                loadingtext.setText(loadapptzers);
                                            }
                                        });
                                    }
                                    // The counter climbs to 91, drops back to 46 and climbs again,
                                    // so the bar keeps moving while requests run, until the splash
                                    // finishes. Each new playlist's thread resets the shared value
                                    // to 0.
                                    while (progress != 100 && !isFinishing()) {
                                        sleep(300);
                                        //Update the progress bar
                                        pb.setProgress(progress);
                                        progress++;
                                        if(progress>90){
                                            progress=46;
                                        }
                                    }
                                }catch(Exception e){
                                    e.printStackTrace();
                                }
                            }
                        };
                        th1.start();
                            // The request runs synchronously on the task's thread while the
                            // separate thread animates the bar.
                            responses = client.newCall(request).execute();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // This playlist stays as it was, and the next one is fetched.
                            fetch_failed=true;
                            continue;
                        }
                        String jsonData = responses.body().string();
                        /*------Play list Response Body---------*/
                        pages=1;
                        jp_obj = new JSONObject(jsonData);
                        if (jp_obj != null) {
                            //get the total number of videos in the playlist
                            totalCount = jp_obj.getJSONObject("pageInfo").getInt("totalResults");
                            //Checking with total count that whether next token is available or not
                            if (pages * 50 < totalCount) {
                                // If the token is absent, getString throws into the outer catch.
                                // That ends the loop, leaves the remaining playlists unfetched and
                                // sets fetch_failed.
                                nextPageToken = jp_obj.getString("nextPageToken");
                            }
                            jar_array = jp_obj.getJSONArray("items");
                            // An empty items array is skipped, and its table is left as it was.
                            if (jar_array.length() > 0) {
                                JSONObject snippet;
                                JSONObject c = jar_array.getJSONObject(0);
                                JSONObject d = c.getJSONObject("snippet");
                                d.getString("title");
                                // Sizing the arrays to totalCount leaves room for every page. With
                                // 120 results there are 120 slots, and j may end lower when some
                                // items are skipped.
                                title = new String[totalCount];
                                link = new String[totalCount];
                                description = new String[totalCount];
                                date = new String[totalCount];
                                // count includes deleted and private items, while j counts only
                                // the items that were stored.
                                count += jar_array.length();
                                Log.d("jar_array ", jar_array.length() + " count " + count);
                                for (int i = 0; i < jar_array.length(); i++) {
                                    c = jar_array.getJSONObject(i);
                                    //Fetching Videos details for each playlist
                                    snippet = c.getJSONObject("snippet");
                                    /** Check if the video is deleted or private**/
                                    String checkvid = snippet.getString("title");
                                    // Items titled "Deleted video" or "Private video" take no
                                    // slot. For example, 50 items with 2 such titles leave j at
                                    // 48.
                                    if (checkvid.equals("Deleted video") || checkvid.equals("Private video")) {
                                        Log.d("Video TYpe", "found");
                                    }else {
                                        // On the first page, apostrophes and hyphens are stripped
                                        // from the title and description.
                                        title[j] = snippet.getString("title").replaceAll("'", "").replaceAll("-","");
                                        link[j] = snippet.getJSONObject("resourceId").getString("videoId");
                                        description[j] = snippet.getString("description").replaceAll("'","").replaceAll("-","");
                                        date[j] = snippet.getString("publishedAt");
                                        j++;
                                    }


                                }
                                if (pages * 50 < totalCount) {
                                    if(playlist==0){
                                        getotherPage(nextPageToken,rway);
                                    }else if(playlist==1){
                                        getotherPage(nextPageToken,bbfast);
                                    }else if(playlist==2){
                                        getotherPage(nextPageToken,din);
                                    }else if(playlist==3){
                                        getotherPage(nextPageToken,disserts);
                                    }else if(playlist==4){
                                        getotherPage(nextPageToken,hhur);
                                    }else if(playlist==5){
                                        getotherPage(nextPageToken,junior);
                                    }else if(playlist==6){
                                        getotherPage(nextPageToken,apptzer);
                                    }

                                }

                                // This runs after all pages of the playlist are in the arrays. The
                                // table then receives the full list of j rows, chosen by the same
                                // index order as urls.
                                if (playlist == 0) {
                                    Insert_r4ways();//4 ways
                                } else if (playlist == 1) {
                                    Insert_bfast(); //Breakfasts
                                } else if (playlist == 2) {
                                   Insert_dinner();//dinners
                                } else if(playlist==3){
                                   Insert_diserts();//Diserts
                                }else if(playlist==4){
                                   Insert_hhour();//Happyhour
                                }else if(playlist==5){
                                    Insert_tjunior();//tasty Junior
                                }else if(playlist==6){
                                    Insert_appetizers();//Appetizers
                                }
                            }
                        }
                    }//each url loop closed ----
                    /*------Play list END---------*/
                }//if condition closed of allowed date
            }catch (Exception e) {
                e.printStackTrace();
                fetch_failed=true;
            }
            return null;
        }
        /**
         * Fetches one further page and appends its videos at j into the same arrays. It calls
         * itself while the page test still holds, so depth grows by one per page. Any failure is
         * caught here and stops paging for this playlist only; the caller then stores what was
         * collected, and fetch_failed keeps the marker unset.
         */
        void getotherPage(String pagetoken,String pid){
            try {
                OkHttpClient client = new OkHttpClient();
                Request request;
                Response responses=null;
                String api = Splash.youtubeApi();
                // The URL carries the page token and requests the whole pageInfo object, so
                // totalResults is still present in the response.
                URL[] urls={new URL(api + "playlistItems?part=snippet" +
                       "&maxResults=50&pageToken="+pagetoken+"&playlistId="+pid+
                        "&fields=items(snippet(publishedAt%2Cdescription%2CresourceId%2FvideoId%2Ctitle))%2CnextPageToken%2CpageInfo" +
                        "&key=YOUR_API_KEY")};
                request=new Request.Builder().url(urls[0]).build();
                try {
                    responses = client.newCall(request).execute();

                } catch (IOException e) {
                    e.printStackTrace();
                }
                String jsonData = responses.body().string();
                // pages counts this page before the tests below. For example, after the second
                // page, pages is 2 and the test compares 100 with totalCount.
                pages++;
                jp_obj = new JSONObject(jsonData);
                if (jp_obj != null) {
                    JSONObject c, snippet;
                    //Counting total pages to track and get the next page the feed
                    if (pages * 50 < totalCount) {
                        nextPageToken = jp_obj.getString("nextPageToken");
                    }
                    totalCount = jp_obj.getJSONObject("pageInfo").getInt("totalResults");
                    jar_array = jp_obj.getJSONArray("items");
                    if (jar_array != null) {
                        // With an empty items array, getJSONObject(0) throws. The catch below then
                        // ends paging for this playlist.
                        c = jar_array.getJSONObject(0);
                        snippet = c.getJSONObject("snippet");
                        count += jar_array.length();
                        Log.d("jar_array ", jar_array.length() + " count " + count);
                        for (int i = 0; i < jar_array.length(); i++) {
                            c = jar_array.getJSONObject(i);
                            //Fetching Videos details for each playlist
                            snippet = c.getJSONObject("snippet");
                            /** Check if the video is deleted or private**/
                            String checkvid = snippet.getString("title");
                            Log.d("Check vid is ",checkvid);
                            if (checkvid.equals("Deleted video") || checkvid.equals("Private video")) {
                                Log.d("Video TYpe", "found");
                            }else {
                                // Rows continue from the j where the earlier pages stopped. On
                                // these later pages only apostrophes are removed, not hyphens.
                                title[j] = snippet.getString("title").replaceAll("'", "");
                                link[j] = snippet.getJSONObject("resourceId").getString("videoId");
                                description[j] = snippet.getString("description").replaceAll("'", "");
                                date[j] = snippet.getString("publishedAt");
                                Log.d("\n Title2 is ", title[j]);
                                j++;
                            }

                        }
                        if (pages * 50 < totalCount) {
                            Log.d("Going to other page of ", nextPageToken);
                            Log.d("Where count is " + count, "and total is " + totalCount);
                            // Recursing here adds one stack frame per page, until pages * 50
                            // reaches totalCount or a step throws.
                            getotherPage(nextPageToken,pid);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                fetch_failed=true;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
        protected void onPostExecute(String file_url) {
            // This uses the same currentDate value that doInBackground tested, so the two branches
            // stay consistent within one launch.
            if (currentDate != 2) {
                Log.d("The lentght is ", j + "");
                final ProgressBar bar = findViewById(R.id.progressBar);
                    // Main2Activity is started with extra new1 set to true. finish then ends the
                    // splash, which also makes isFinishing stop every progress thread's loop.
                    Thread th1 = new Thread() {
                        public void run() {
                            try {
                                //Go to next activity if the current date is not allowed date
                                final Intent n = new Intent(NewSplash.this, Main2Activity.class);
                                n.putExtra("new1",true);
                                startActivity(n);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    };
                    th1.start();
                // Runs after doInBackground returns even if a request or parse failed there, since
                // every exception is caught inside it. A partial download sets no marker, so the
                // next launch fetches again.
                if (!fetch_failed) {
                    Insert_date(2);
                }

            } else {
                // On this branch no fetch took place, so the bar is set full at once and the same
                // screen opens directly.
                ProgressBar pb = findViewById(R.id.progressBar);
                pb.setProgress(100);
                final Intent n = new Intent(NewSplash.this, Main2Activity.class);
                n.putExtra("new1",true);
                startActivity(n);
                finish();
            }

            super.onPostExecute(file_url);
        }
    }
}
