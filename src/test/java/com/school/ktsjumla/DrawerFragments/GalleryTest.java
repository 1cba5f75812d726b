/*
 * Checks that the gallery list shows albums from the Gallery path and that tapping one swaps in
 * Gallery_Fragment, whose WebView loads that album's link.
 */
package com.school.ktsjumla.DrawerFragments;

import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.school.ktsjumla.Gallery.Gallery_Fragment;
import com.school.ktsjumla.R;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class GalleryTest extends AppTestBase {

    @Test
    public void albumsAreListedAndATapOpensTheAlbum() {
        put("Gallery", "title", "Annual Day", "link", "https://example.org/annual");
        put("Gallery", "title", "Field Trip", "link", "https://example.org/trip");
        start();
        RecyclerView list = open(new PGallery_Fragment()).getView().findViewById(R.id.ytd_rv);

        // Unlike the news and course lists, the albums are expected in the order they were pushed.
        assertEquals(Arrays.asList("Annual Day", "Field Trip"), texts(list, R.id.tv_title));

        row(list, 1).performClick();
        // The fragment change the click starts runs only once the looper is idled.
        idle();
        assertEquals(Gallery_Fragment.class, shown().getClass());
        // Row 1 is the second album pushed, so its link is the one expected in the WebView.
        assertEquals("https://example.org/trip", shadowOf((WebView) shown().getView()).getLastLoadedUrl());
    }
}
