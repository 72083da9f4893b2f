package com.fenrovex.funtube;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Plays the video that a row of Main2Activity names in the extras vid, title, description and
 * date, and can keep it in the favs table.
 */
public class PlayingVideo extends AppCompatActivity {
    /**
     * The number of videos opened; Main2Activity shows the rating prompt when it reaches 3.
     */
    public static int count = 0;
    String vid, title, description, date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playing_video);
        count++;
        vid = getIntent().getStringExtra("vid");
        title = getIntent().getStringExtra("title");
        description = getIntent().getStringExtra("description");
        date = getIntent().getStringExtra("date");

        ((TextView) findViewById(R.id.video_title)).setText(title);
        ((TextView) findViewById(R.id.video_description)).setText(description);
        WebView video = findViewById(R.id.video);
        video.getSettings().setJavaScriptEnabled(true);
        video.loadUrl("https://www.youtube.com/embed/" + vid);

        Button add = findViewById(R.id.add_favourite);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Insert_fav();
            }
        });
    }

    /**
     * Stores the video in favs unless its link is already there.
     */
    public void Insert_fav() {
        SQLiteDatabase db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
        Cursor db_cursor = db_connect.rawQuery("select * from favs where link = ?", new String[]{vid});
        if (db_cursor.getCount() == 0) {
            db_connect.execSQL("insert into favs values(?,?,?,?); ", new Object[]{title, vid, date, description});
            Toast.makeText(this, "Added to favourites", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Already in favourites", Toast.LENGTH_SHORT).show();
        }
        db_cursor.close();
        db_connect.close();
    }
}
