/*
 * Robolectric tests that open PlayingVideo the way a tapped home row does and check what it shows,
 * the opening count, and storing a favourite once. Each test starts from two rows per category and
 * a count of 0.
 */
package com.fenrovex.funtube;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlayingVideoTest {

    @Before
    public void setUp() {
        // count is static, so it is cleared for the count assertions.
        PlayingVideo.count = 0;
        Recipes.fill(2);
    }

    /** The video screen as a tapped home row opens it. */
    static PlayingVideo open(Main2Activity main, int row) {
        ((ListView) main.findViewById(R.id.listview)).performItemClick(null, row, row);
        // The intent Main2Activity built for the tap carries the extras PlayingVideo reads.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(PlayingVideo.class, intent).setup().get();
    }

    @Test
    public void showsTheVideoItsTitleAndDescriptionAndCountsIt() {
        Main2Activity main = Main2ActivityTest.start(new Intent());
        String title = Main2ActivityTest.list(main).get(0);
        PlayingVideo video = open(main, 0);
        assertEquals(title, ((TextView) video.findViewById(R.id.video_title)).getText().toString());
        assertEquals("how to cook " + title, ((TextView) video.findViewById(R.id.video_description)).getText().toString());
        WebView player = (WebView) video.findViewById(R.id.video);
        // Recipes.fill names a row's link by replacing the space in its title with Vid, so dinner
        // 1 plays dinnerVid1.
        assertEquals("https://www.youtube.com/embed/" + title.replace(" ", "Vid"), shadowOf(player).getLastLoadedUrl());
        // Each onCreate adds one: 1 after the first video, 2 after the second.
        assertEquals(1, PlayingVideo.count);
        open(main, 1);
        assertEquals(2, PlayingVideo.count);
    }

    @Test
    public void addToFavouritesStoresTheVideoOnceAndFavouritesListsIt() {
        Main2Activity main = Main2ActivityTest.start(new Intent());
        String title = Main2ActivityTest.list(main).get(0);
        PlayingVideo video = open(main, 0);
        video.findViewById(R.id.add_favourite).performClick();
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        // A second click finds the link already in favs and inserts nothing.
        video.findViewById(R.id.add_favourite).performClick();
        assertEquals("Already in favourites", ShadowToast.getTextOfLatestToast());
        // Exactly one favs row has that link.
        assertEquals(Arrays.asList(title), Recipes.rows("select * from favs where link = ?", title.replace(" ", "Vid")));

        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        Main2ActivityTest.pick(main, R.id.nav_favs);
        assertEquals(Arrays.asList(title), Main2ActivityTest.list(main));
    }
}
