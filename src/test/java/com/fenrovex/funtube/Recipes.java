/*
 * Gives tests direct access to the app's funtube database: it creates the tables through Splash's
 * own make_db, fills each category with predictable rows, runs raw inserts, deletes and title
 * queries, and reads back the titles a ListView's adapter holds. Each helper opens and closes the
 * database itself.
 */
package com.fenrovex.funtube;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Test helper: the app's database as Splash's make_db creates it, and the rows a list shows. */
class Recipes {
    /**
     * Same order as SplashTest's playlist list, so playlist i is stored in TABLES[i].
     */
    static final String[] TABLES = {"r4ways", "bfast", "dinner", "diserts", "hhour", "tjunior", "appetizers"};

    static void makeTables() {
        // The activity is only built, not set up, so make_db runs without Splash's onCreate.
        Robolectric.buildActivity(Splash.class).get().make_db();
    }

    /** Makes the tables and gives every category n rows, "<table> i" published on day i + 1. */
    static void fill(int n) {
        makeTables();
        for (String table : TABLES) {
            for (int i = 0; i < n; i++) {
                // For i from 0 to 9 the dates run 2018-01-10 to 2018-01-19, so a higher index
                // sorts as newer.
                insert(table, table + " " + i, table + "Vid" + i, "2018-01-1" + i + "T10:00:00.000Z", "how to cook " + table + " " + i);
            }
        }
    }

    static void insert(String table, String title, String link, String date, String description) {
        SQLiteDatabase db = open();
        // The table name is joined into the SQL text while the four values are bound.
        db.execSQL("insert into " + table + " values(?,?,?,?)", new Object[]{title, link, date, description});
        db.close();
    }

    static void delete(String sql) {
        SQLiteDatabase db = open();
        db.execSQL(sql);
        db.close();
    }

    static int count(String table) {
        return rows("select * from " + table).size();
    }

    /** The first column (title) of every row the query gives. */
    static List<String> rows(String sql, String... args) {
        SQLiteDatabase db = open();
        Cursor c = db.rawQuery(sql, args);
        List<String> titles = new ArrayList<>();
        while (c.moveToNext()) {
            titles.add(c.getString(0));
        }
        c.close();
        db.close();
        return titles;
    }

    static SQLiteDatabase open() {
        // Mode 0 is MODE_PRIVATE, the mode the app opens the same database with.
        return RuntimeEnvironment.getApplication().openOrCreateDatabase("funtube", 0, null);
    }

    static List<String> shown(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Main_activity_adapter's getItem returns the title, hence the cast.
            titles.add((String) adapter.getItem(i));
        }
        return titles;
    }
}
