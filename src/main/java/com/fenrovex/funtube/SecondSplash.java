/*
 * Creates the app's local SQLite tables and reads a stored marker from the currentDate table. When
 * the network is up, it runs an AsyncTask that downloads seven video playlists page by page from a
 * JSON web API and rewrites each category table with the results. Deleted and private entries are
 * dropped along the way. The fields j, pages, totalCount, nextPageToken and the four parallel
 * arrays are shared by doInBackground, getotherPage and the Insert_ methods, so the arrays must be
 * filled across all pages before the matching Insert_ runs. When the task ends, the activity opens
 * Main2Activity and, if no request failed, stores marker 2 so later launches skip the download.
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

/**
 * Splash screen that either fills the category tables or goes straight on, depending on the marker
 * read in onCreate.
 */
public class SecondSplash extends AppCompatActivity {
    public ProgressDialog pDialog;
    private AlarmManager manager;
    private PendingIntent pendingIntent;
    /**
     * Value that Insert_notification writes, through String.valueOf, as the single row of the
     * notification table.
     */
    String version;

    //DataBase
    SQLiteDatabase db_connect;
    /**
     * Each database helper reopens db_connect and closes both handles before it returns, so
     * neither is held open between calls.
     */
    Cursor db_cursor;
    /**
     * Set by fetch_db to the stored sno value, or to "0" when the notification table has no rows.
     */
    String db_version;


    //JAson
    JSONObject jp_obj;
    /**
     * Hold the most recently parsed response and its items array, overwritten by every page that
     * doInBackground or getotherPage reads.
     */
    JSONArray jar_array;

    /**
     * These four arrays are parallel: slot k of each belongs to the same video. They are sized to
     * the first page's totalResults and are reallocated for each playlist.
     */
    String title[];
    String link[];
    String description[];
    String date[];
    /**
     * Token for the following page. It is read only while pages * 50 is still below totalCount.
     */
    String nextPageToken;

    //TextView
    TextView loadingtext;
    /**
     * The playlist's totalResults from pageInfo, which decides both the array sizes and how many
     * pages are fetched.
     */
    int totalCount;
    /**
     * Marker loaded by getDate in onCreate; the value 2 makes Videos_api skip the download
     * entirely.
     */
    int currentDate;

    String now;

    /// url
    String rway = "PL8zglt-LDl-jpoXiUqVBsKz0xNBi55JyJ";
    /**
     * Playlist IDs placed into the request URLs; their position in url_string decides which table
     * each one fills.
     */
    String bbfast= "PL8zglt-LDl-i0xOKNOyfp3MHejOv1Kyov";
    String junior = "PL8zglt-LDl-jvLv4h0ZCo6yO6lMf6tNnH";
    String din = "PL8zglt-LDl-iwBHEl3Pw1IhWGp9cfgMrc";
    String hhur = "PL8zglt-LDl-jhHJfmb3V6NX504lVmZ2RC";
    String apptzer = "PL8zglt-LDl-jp8PpdleYo6o2-ogLAxjzD";
    String disserts = "PL8zglt-LDl-gZa9icq9eqs_vtRew5gy2-";

    /**
     * pages counts the result pages already read for the current playlist. j is the next free slot
     * in the arrays. progress is the bar value, shared by every animation thread.
     */
    int pages = 0,j,progress=0;
    /**
     * Running total of items received for the current playlist, including skipped ones. It is used
     * only in log output.
     */
    int count = 0;
    /**
     * Set when a request, a page or a response failed, so that onPostExecute stores no marker and
     * the next launch fetches again.
     */
    boolean fetch_failed = false;

    //connection checking
    Check_internet_connection checkingconnection_obj = new Check_internet_connection(this);

    /**
     * Category labels that the animation thread shows in loadingtext, one for each playlist index.
     */
    CharSequence loadrecent = "Categorizing Recent Recipes";
    CharSequence loadbf= "Categorizing BreakFast Recipes";
    CharSequence loadrway = "Categorizing 4 Way Recipes";
    CharSequence loadtjonir = "Categorizing Tasty Junior Recipes";
    CharSequence loaddinner = "Categorizing Dinner Recipes";
    CharSequence loadapptzers = "Categorizing Appetizer Recipes";
    CharSequence loaddests = "Categorizing Dessert Recipes";
    CharSequence loadhhour = "Categorizing Happy Hour Recipes";




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // make_db must run before getDate, because getDate queries the currentDate table that
        // make_db creates on the first launch.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        make_db();
        // Read once here, before the task starts, so doInBackground and onPostExecute both compare
        // against the same stored marker.
        currentDate = getDate();

        loadingtext = findViewById(R.id.textView3);
        // loadingtext is looked up first because the animation threads started from this call
        // write to it.
        internet_dialog();/*
        Checking for connection and if connection is present then Retreving the videos list from json*/
    }

    //for internet connection
    public void internet_dialog() {
        // With a connection the task starts; without one, a dialog offers retry or exit, and
        // nothing is downloaded until a retry finds the network.
        if (checkingconnection_obj.isNetworkAvailable()) {
            ProgressBar bar = findViewById(R.id.progressBar);
            //for intializing
            Thread th1 = new Thread() {
                @Override
                public void run() {
                    try {
                        // A new task instance is created on each call, since an AsyncTask can run
                        // only once.
                        Videos_api vid_obj = new Videos_api();
                        vid_obj.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            th1.start();

        } else {
            // Dialog without a title bar, built from the internet_dialog layout, offering the two
            // buttons below.
            final Dialog dialog = new Dialog(SecondSplash.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.internet_dialog);

            // Not cancelable, so back or an outside tap cannot close it; the user must choose
            // retry or exit.
            dialog.setCancelable(false);

            Button btn_tryagain = dialog.findViewById(R.id.tryagain);
            Button btn_exit = dialog.findViewById(R.id.exit);

            btn_tryagain.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    // Dismisses the dialog and re-runs the whole check, which either starts the
                    // download or builds and shows a fresh dialog.
                    internet_dialog();
                }

            });

            btn_exit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Closes the splash without starting any download or next screen.
                    finish();
                }

            });

            dialog.show();
        }
    }

    //making a data base
    public void make_db(){
        // Opens or creates the private "funtube" database. Each create uses "if not exists", so
        // relaunching keeps existing tables and rows.
        db_connect=openOrCreateDatabase("funtube", Context.MODE_PRIVATE,null);
        db_connect.execSQL("create table if not exists notification(sno varchar)");
        // Seven category tables share one layout: title, link, date, description, in the order
        // videoRow binds them.
        db_connect.execSQL("create table if not exists r4ways(title varchar,link varchar,date varchar,description varchar)");
        db_connect.execSQL("create table if not exists bfast(title varchar,link varchar,date varchar,description varchar)");
        db_connect.execSQL("create table if not exists appetizers(title varchar,link varchar,date varchar,description varchar)");
        db_connect.execSQL("create table if not exists tjunior(title varchar,link varchar,date varchar,description varchar)");
        db_connect.execSQL("create table if not exists dinner(title varchar,link varchar,date varchar,description varchar)");
        db_connect.execSQL("create table if not exists hhour(title varchar,link varchar,date varchar,description varchar)");
        db_connect.execSQL("create table if not exists diserts(title varchar,link varchar,date varchar,description varchar)");

        db_connect.execSQL("create table if not exists favs(title varchar,link varchar,date varchar,description varchar)");
        db_connect.execSQL("create table if not exists updates(title varchar,link varchar,date varchar,description varchar)");
        // Holds at most one row, the marker that getDate reads back and Insert_date replaces.
        db_connect.execSQL("create table if not exists currentDate(date varint)");

        db_connect.close();
    }

    /**
     * Returns the stored marker, or 0 when the table is empty, and also stores it in the
     * currentDate field.
     */
    public int getDate(){
        db_connect = openOrCreateDatabase("funtube", Context.MODE_PRIVATE, null);
        db_cursor = db_connect.rawQuery("select * from currentDate", null);
        // moveToFirst positions the cursor on the first row; the count check that follows keeps
        // getInt from being called when there is no row.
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

    //Fetching from data base
    public void fetch_db() {
        // Loads the single notification value into db_version, using "0" when no row exists.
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
//inserting notification
    public void Insert_notification() {
        // Replaces the notification table's contents with a single row holding version.
        db_connect = openOrCreateDatabase("funtube", Context.MODE_PRIVATE, null);
        db_cursor = db_connect.rawQuery("select * from notification", null);

        // Old rows are deleted first, so the table never holds more than the one row inserted
        // next.
        if(db_cursor.getCount()>=1) {
            db_connect.delete("notification", null, null);
        }

        // The value is bound as a parameter rather than joined into the SQL text.
        db_connect.execSQL("insert into notification values(?); ", new Object[]{String.valueOf(version)});
        db_cursor.close();
        db_connect.close();
    }

//inserting current date
    public void Insert_date(int datte) {
        // Replaces the marker row. The stored value is the literal 2, which getDate returns on the
        // next launch so the download is skipped.
        db_connect = openOrCreateDatabase("funtube", Context.MODE_PRIVATE, null);
        db_cursor = db_connect.rawQuery("select * from currentDate", null);

        // Deleting first keeps at most one marker row, the one getDate reads.
        if(db_cursor.getCount()>=1) {
            db_connect.delete("currentDate", null, null);
        }

        db_connect.execSQL("insert into currentDate values('2'); ");
        db_cursor.close();
        db_connect.close();
    }

    //fetching info from json
    public String loadJSONFromAsset() {
        String json = null;
        try {
            // Reads the bundled asset document.json as one UTF-8 string and returns null on an
            // IOException.
            InputStream is = getAssets().open("document.json");

            // The buffer is sized from available() and filled with a single read call.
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
//inserting 4 ways
    public void Insert_r4ways() {
        // Replaces the r4ways table with the j videos collected for playlist index 0.
        db_connect = openOrCreateDatabase("funtube", Context.MODE_PRIVATE, null);
        db_cursor = db_connect.rawQuery("select * from r4ways", null);

        // All earlier rows are removed only once new data is ready to write, so a playlist that
        // failed before this point keeps its old rows.
        if(db_cursor.getCount()>=1) {
            db_connect.delete("r4ways", null, null);
        }

        // Runs over the j filled slots of the array, which was sized to totalResults, so slots left
        // empty by skipped videos are not written.
        for (int i = 0; i < j; i++) {
            db_connect.execSQL("insert into r4ways values(?,?,?,?); ", videoRow(i));
        }

        db_cursor.close();
        db_connect.close();
    }
//inserting breakfast
    public void Insert_bfast() {
        // Same replace-all pattern for the bfast table, which is filled from playlist index 1.
        db_connect = openOrCreateDatabase("funtube", Context.MODE_PRIVATE, null);
        db_cursor = db_connect.rawQuery("select * from bfast", null);

        if(db_cursor.getCount()>=1) {
            db_connect.delete("bfast", null, null);
        }

        for (int i = 0; i < j; i++) {
            db_connect.execSQL("insert into bfast values(?,?,?,?); ", videoRow(i));
        }

        db_cursor.close();
        db_connect.close();
    }

//inserting tjunior
    public void Insert_tjunior() {
        // Same replace-all pattern for the tjunior table, which is filled from playlist index 5.
        db_connect = openOrCreateDatabase("funtube", Context.MODE_PRIVATE, null);
        db_cursor = db_connect.rawQuery("select * from tjunior", null);

        if(db_cursor.getCount()>=1) {
            db_connect.delete("tjunior", null, null);
        }

        for (int i = 0; i < j; i++) {
            db_connect.execSQL("insert into tjunior values(?,?,?,?); ", videoRow(i));
        }

        db_cursor.close();
        db_connect.close();
    }

//inserting dinner
    public void Insert_dinner() {
        // Same replace-all pattern for the dinner table, which is filled from playlist index 2.
        db_connect = openOrCreateDatabase("funtube", Context.MODE_PRIVATE, null);
        db_cursor = db_connect.rawQuery("select * from dinner", null);

        if(db_cursor.getCount()>=1) {
            db_connect.delete("dinner", null, null);
        }

        for (int i = 0; i < j; i++) {
            db_connect.execSQL("insert into dinner values(?,?,?,?); ", videoRow(i));
        }

        db_cursor.close();
        db_connect.close();
    }

//inserting hhour
    public void Insert_hhour() {
        // Same replace-all pattern for the hhour table, which is filled from playlist index 4.
        db_connect = openOrCreateDatabase("funtube", Context.MODE_PRIVATE, null);
        db_cursor = db_connect.rawQuery("select * from hhour", null);

        if(db_cursor.getCount()>=1) {
            db_connect.delete("hhour", null, null);
        }

        for (int i = 0; i < j; i++) {
            db_connect.execSQL("insert into hhour values(?,?,?,?); ", videoRow(i));
        }

        db_cursor.close();
        db_connect.close();
    }

//inserting appetizers
    public void Insert_appetizers() {
        // Same replace-all pattern for the appetizers table, which is filled from playlist index
        // 6.
        db_connect = openOrCreateDatabase("funtube", Context.MODE_PRIVATE, null);
        db_cursor = db_connect.rawQuery("select * from appetizers", null);

        if(db_cursor.getCount()>=1) {
            db_connect.delete("appetizers", null, null);
        }

        for (int i = 0; i < j; i++) {
            db_connect.execSQL("insert into appetizers values(?,?,?,?); ", videoRow(i));
        }

        db_cursor.close();
        db_connect.close();
    }

//inserting diserts
    public void Insert_diserts() {
        // Same replace-all pattern for the diserts table, which is filled from playlist index 3.
        db_connect = openOrCreateDatabase("funtube", Context.MODE_PRIVATE, null);
        db_cursor = db_connect.rawQuery("select * from diserts", null);

        if(db_cursor.getCount()>=1) {
            db_connect.delete("diserts", null, null);
        }

        for (int i = 0; i < j; i++) {
            db_connect.execSQL("insert into diserts values(?,?,?,?); ", videoRow(i));
        }

        db_cursor.close();
        db_connect.close();
    }

    /**
     * Builds the bind arguments for slot i in the column order title, link, date, description,
     * matching every category table.
     */
    private Object[] videoRow(int i) {
        return new Object[]{String.valueOf(title[i]), String.valueOf(link[i]), String.valueOf(date[i]), String.valueOf(description[i])};
    }


    /**
     * Background task that downloads each playlist in turn, fills the shared arrays, and writes
     * the matching table before moving on.
     */
    class Videos_api extends AsyncTask<String,String,String> {

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Any exception thrown for one category, other than a failed request, ends the whole
                // loop through the outer catch. Tables already filled keep their new rows, and
                // later ones keep their old rows. An empty items array is skipped.
                if(currentDate!=2) {
                    // The bar is looked up once and captured by every animation thread started
                    // below.
                    ProgressBar pb = findViewById(R.id.progressBar);


                    // One client is used for the first page of all seven playlists; follow-up
                    // pages create their own client in getotherPage.
                    final OkHttpClient client = new OkHttpClient();
                    // Base address for every request comes from Splash.youtubeApi().
                    String api = Splash.youtubeApi();
                    final URL[] url_string = new URL[7];

                    // Index order here fixes the mapping used further down: 0 r4ways, 1 bfast, 2
                    // dinner, 3 diserts, 4 hhour, 5 tjunior, 6 appetizers. Each URL asks for 50
                    // items and only the snippet fields that are stored.
                    url_string[0] = new URL(api + "playlistItems?part=snippet&maxResults=50&playlistId=" + rway + "&fields=items(snippet(publishedAt%2Cdescription%2CresourceId%2FvideoId%2Ctitle))%2CnextPageToken%2CpageInfo%2FtotalResults&key=YOUR_YOUTUBE_API_KEY");
                    url_string[1] = new URL(api + "playlistItems?part=snippet&maxResults=50&playlistId=" + bbfast + "&fields=items(snippet(publishedAt%2Cdescription%2CresourceId%2FvideoId%2Ctitle))%2CnextPageToken%2CpageInfo%2FtotalResults&key=YOUR_YOUTUBE_API_KEY");
                    url_string[2] = new URL(api + "playlistItems?part=snippet&maxResults=50&playlistId=" + din + "&fields=items(snippet(publishedAt%2Cdescription%2CresourceId%2FvideoId%2Ctitle))%2CnextPageToken%2CpageInfo%2FtotalResults&key=YOUR_YOUTUBE_API_KEY");
                    url_string[3] = new URL(api + "playlistItems?part=snippet&maxResults=50&playlistId=" + disserts + "&fields=items(snippet(publishedAt%2Cdescription%2CresourceId%2FvideoId%2Ctitle))%2CnextPageToken%2CpageInfo%2FtotalResults&key=YOUR_YOUTUBE_API_KEY");
                    url_string[4] = new URL(api + "playlistItems?part=snippet&maxResults=50&playlistId=" + hhur + "&fields=items(snippet(publishedAt%2Cdescription%2CresourceId%2FvideoId%2Ctitle))%2CnextPageToken%2CpageInfo%2FtotalResults&key=YOUR_YOUTUBE_API_KEY");
                    url_string[5] = new URL(api + "playlistItems?part=snippet&maxResults=50&playlistId=" + junior + "&fields=items(snippet(publishedAt%2Cdescription%2CresourceId%2FvideoId%2Ctitle))%2CnextPageToken%2CpageInfo%2FtotalResults&key=YOUR_YOUTUBE_API_KEY");
                    url_string[6] = new URL(api + "playlistItems?part=snippet&maxResults=50&playlistId=" + apptzer + "&fields=items(snippet(publishedAt%2Cdescription%2CresourceId%2FvideoId%2Ctitle))%2CnextPageToken%2CpageInfo%2FtotalResults&key=YOUR_YOUTUBE_API_KEY");

                    for (int playlist = 0; playlist < url_string.length; playlist++) {
                        // Final copy of the loop index so the animation thread can read which
                        // playlist it is labelling.
                        final int loadingPlaylist = playlist;
                        // Resetting j makes each playlist start writing at slot 0 of freshly
                        // allocated arrays.
                        j = 0;
                        count = 0;
                        Request request = new Request.Builder()
                                .url(url_string[playlist])
                                .build();

                        Response responses = null;

                        try {

                            // shows the category label and animates the progress bar while the request runs
                            Thread thread1 = new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        // Each branch resets the shared progress value and posts
                                        // its own label to the UI thread, since loadingtext
                                        // belongs to that thread.
                                        if(loadingPlaylist==0){
                                            // Resetting progress restarts the shared bar for the new
                                            // category.
                                            progress=0;
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadingtext.setText(loadrway);
                                                }
                                            });
                                        }
                                        else if(loadingPlaylist==1){
                                            progress=0;
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadingtext.setText(loadbf);
                                                }
                                            });
                                        }
                                        else if(loadingPlaylist==2){
                                            progress=0;
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadingtext.setText(loaddinner);
                                                }
                                            });
                                        }
                                        else if(loadingPlaylist==3){
                                            progress=0;
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadingtext.setText(loaddests);
                                                }
                                            });
                                        }
                                        else if(loadingPlaylist==4){
                                            progress=0;
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadingtext.setText(loadhhour);
                                                }
                                            });
                                        }
                                        else if(loadingPlaylist==5){
                                            progress=0;
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadingtext.setText(loadtjonir);
                                                }
                                            });
                                        }
                                        else if(loadingPlaylist==6){
                                            progress=0;
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadingtext.setText(loadapptzers);
                                                }
                                            });
                                        }
                                        // Moves the bar one step every 300 ms. Past 90 it drops
                                        // back to 46, so it keeps moving below full while requests
                                        // run, until the splash finishes.
                                        while(true){
                                            // The loop ends when progress reaches 100 or the
                                            // activity is finishing. The wrap to 46 keeps progress
                                            // at 90 or below, so in practice finishing is what
                                            // stops it.
                                            if(progress==100 || isFinishing()){
                                                break;
                                            }
                                            sleep(300);
                                            // Threads from earlier playlists keep running
                                            // alongside this one and all advance the same progress
                                            // field.
                                            pb.setProgress(progress);
                                            progress++;
                                            if(progress>90)
                                                progress=46;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            };
                            thread1.start();


                            // Blocking call on the background thread; the animation thread keeps
                            // moving the bar meanwhile.
                            responses = client.newCall(request).execute();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // This playlist stays as it was, and the next one is fetched.
                            fetch_failed = true;
                            continue;
                        }

                        // Reads the whole response body as a string before parsing.
                        String jsonData = responses.body().string();
                        // The first page counts as page 1; getotherPage increments pages for each
                        // later page.
                        pages = 1;
                        jp_obj = new JSONObject(jsonData);
                        if (jp_obj != null) {
                            // A response without pageInfo throws here and ends all remaining
                            // playlists through the outer catch.
                            totalCount = jp_obj.getJSONObject("pageInfo").getInt("totalResults");
                            // Example with totalResults 120: page 1 gives 50 < 120, so another
                            // page is fetched; page 2 gives 100 < 120, so another; page 3 gives
                            // 150 < 120, so it stops after three pages. The token is read only
                            // when another page follows, because getString throws if
                            // nextPageToken is absent.
                            if (pages * 50 < totalCount) {
                                nextPageToken = jp_obj.getString("nextPageToken");
                            }
                            jar_array = jp_obj.getJSONArray("items");
                            if (jar_array.length() > 0) {
                                // Reading the first item's snippet and title up front makes a
                                // malformed first item throw before the arrays are allocated.
                                JSONObject c = jar_array.getJSONObject(0);

                                JSONObject d = c.getJSONObject("snippet");
                                d.getString("title");
                                // Sized to totalResults, so there is room for every item the
                                // playlist reports across all its pages.
                                title = new String[totalCount];
                                link = new String[totalCount];
                                description = new String[totalCount];
                                date = new String[totalCount];

                                // count adds the page's item count, skipped items included.
                                count = count + jar_array.length();
                                Log.d("jar_array ", jar_array.length() + " count " + count);
                                for (int i = 0; i < jar_array.length(); i++) {
                                    c = jar_array.getJSONObject(i);
                                    JSONObject snippet = c.getJSONObject("snippet");

                                    String checkvid = snippet.getString("title");
                                    // Entries titled "Deleted video" or "Private video" are only
                                    // logged; j is not advanced, so the next kept video takes
                                    // their slot.
                                    if(checkvid.equals("Deleted video")||checkvid.equals("Private video")){
                                        Log.d("Video TYpe","found");
                                    }
                                    else {
                                        // Apostrophes and hyphens are removed from the title and
                                        // description of first-page items before storing.
                                        title[j] = snippet.getString("title").replaceAll("'", "").replaceAll("-","");
                                        link[j] = snippet.getJSONObject("resourceId").getString("videoId");
                                        description[j] = snippet.getString("description").replaceAll("'", "").replaceAll("-","");
                                        date[j] = snippet.getString("publishedAt");
                                        j++;
                                    }
                                }
                                // The remaining pages are fetched before any insert, so the
                                // Insert_ call below writes all pages at once.
                                if (pages * 50 < totalCount) {
                                    if(playlist==0){
                                        getotherPage(nextPageToken,rway);
                                    }
                                    else if(playlist==1){
                                        getotherPage(nextPageToken,bbfast);
                                    }
                                    else if(playlist==2){
                                        getotherPage(nextPageToken,din);
                                    }
                                    else if(playlist==3){
                                        getotherPage(nextPageToken,disserts);
                                    }
                                    else if(playlist==4){
                                        getotherPage(nextPageToken,hhur);
                                    }
                                    else if(playlist==5){
                                        getotherPage(nextPageToken,junior);
                                    }
                                    else if(playlist==6){
                                        getotherPage(nextPageToken,apptzer);
                                    }

                                }
                                // Writes the collected rows into the table that matches this
                                // playlist index.
                                if(playlist==0){
                                    Insert_r4ways();
                                }
                                else if(playlist==1){
                                    Insert_bfast();
                                }
                                else if(playlist==2){
                                    Insert_dinner();
                                }
                                else if(playlist==3){
                                    Insert_diserts();
                                }
                                else if(playlist==4){
                                    Insert_hhour();
                                }
                                else if(playlist==5){
                                    Insert_tjunior();
                                }
                                else if(playlist==6) {
                                    Insert_appetizers();
                                }
                            }
                        }

                    }
                }

            }
            catch (Exception e){
                // Marks the run as failed so onPostExecute does not store the marker.
                e.printStackTrace();
                fetch_failed = true;
            }
            return null;
        }

        // fetches the following pages of a playlist
        void getotherPage(String pagetoken,String pid) {
            try {
                final OkHttpClient client = new OkHttpClient();
                String api = Splash.youtubeApi();
                final URL[] url_string = new URL[1];
                // Same request as the first page, plus the pageToken that selects which page to
                // return.
                url_string[0] = new URL(api + "playlistItems?part=snippet&maxResults=50&pageToken=" + pagetoken + "&playlistId=" + pid + "&fields=items(snippet(publishedAt%2Cdescription%2CresourceId%2FvideoId%2Ctitle))%2CnextPageToken%2CpageInfo&key=YOUR_YOUTUBE_API_KEY");

                Request request = new Request.Builder()
                        .url(url_string[0])
                        .build();

                Response responses = null;

                try {
                    responses = client.newCall(request).execute();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String jsonData = responses.body().string();
                // pages now counts this page, so the checks below compare against the items
                // fetched so far.
                pages++;

                jp_obj = new JSONObject(jsonData);
                if (jp_obj != null) {
                    // The token is read using the totalCount from before this response. For
                    // example, with totalCount 60 on page 2, 100 is not below 60, so no token is
                    // read.
                    if (pages * 50 < totalCount) {
                        nextPageToken = jp_obj.getString("nextPageToken");
                    }
                    // totalCount is refreshed from this page, and the recursion check further down
                    // uses the new value.
                    totalCount = jp_obj.getJSONObject("pageInfo").getInt("totalResults");
                    jar_array = jp_obj.getJSONArray("items");
                    if (jar_array != null) {
                        // Touches the first item and its snippet, so a page whose first item lacks
                        // a snippet throws into the catch below.
                        JSONObject c = jar_array.getJSONObject(0);

                        c.getJSONObject("snippet");
                        count = count + jar_array.length();
                        Log.d("jar_array ", jar_array.length() + " count " + count);
                        for (int i = 0; i < jar_array.length(); i++) {
                            c = jar_array.getJSONObject(i);
                            JSONObject snippet = c.getJSONObject("snippet");

                            String checkvid = snippet.getString("title");
                            Log.d("Check vid is ",checkvid);
                            if(checkvid.equals("Deleted video")||checkvid.equals("Private video")){
                                Log.d("Video TYpe","found");
                            }
                            else {
                                // On these later pages only apostrophes are removed from the title
                                // and description; hyphens are kept.
                                title[j] = snippet.getString("title").replaceAll("'","");
                                link[j] = snippet.getJSONObject("resourceId").getString("videoId");
                                description[j] = snippet.getString("description").replaceAll("'","");
                                date[j] = snippet.getString("publishedAt");
                                Log.d("\n Title2 is ", title[j]);
                                j++;
                            }


                        }

                        // Recurses with the token just read, one level per remaining page; every
                        // level shares the same pages and j fields.
                        if (pages * 50 < totalCount) {
                            Log.d("Going to other page of ", nextPageToken);
                            Log.d("Where count is " + count, "and total is " + totalCount);
                            getotherPage(nextPageToken,pid);
                        }
                    }
                }
            }
            catch (Exception e){
                e.printStackTrace();
                // A failure on any follow-up page stops the recursion and keeps the marker from
                // being saved. The pages already read stay in the arrays and are still inserted.
                fetch_failed = true;
            }
        }
        //pre execute
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
//post
        @Override
        protected void onPostExecute(String s) {
            // The download was skipped when the marker was already 2, so only this branch saves
            // it, once every playlist was stored.
            if(currentDate!=2) {
                // j here is the slot count of the last playlist processed.
                Log.d("The lentght is ", "" + j);
                ProgressBar bar = findViewById(R.id.progressBar);

                // Opens Main2Activity and closes the splash from a separate thread.
                Thread th1 = new Thread() {
                    @Override
                    public void run() {
                        try {
                            Intent n = new Intent(SecondSplash.this, Main2Activity.class);
                            startActivity(n);
                            finish();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                th1.start();
                // A failed request or page leaves the marker unset, so the next launch fetches
                // again.
                if (!fetch_failed) {
                    Insert_date(2);
                }

            }
            else {
                ((ProgressBar) findViewById(R.id.progressBar)).setProgress(100);
                Intent n = new Intent(SecondSplash.this, Main2Activity.class);
                startActivity(n);
                finish();
            }
            // Called last, after the screen switch has started and the marker decision has been
            // made.
            super.onPostExecute(s);
        }



    }

    }
