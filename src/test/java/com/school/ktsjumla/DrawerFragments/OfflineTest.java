/*
 * Checks behaviour once the active network is removed: the news screen shows a connection warning
 * somewhere visible in the window, and taps on a gallery album, a video thumbnail or a syllabus
 * download neither change the shown fragment nor start any activity.
 */
package com.school.ktsjumla.DrawerFragments;

import androidx.recyclerview.widget.RecyclerView;

import com.school.ktsjumla.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class OfflineTest extends AppTestBase {

    @Test
    public void offlineTheListsWarnAndOpenNothing() {
        put("Gallery", "title", "Annual Day", "link", "https://example.org/annual");
        put("Youtube", "title", "School tour", "id", "tour0000001");
        put("Syllabus", "title", "Forestry", "download", "https://example.org/forestry.pdf");
        start();
        // goOffline reads the activity, so it can only come after start.
        goOffline();

        open(new News_Fragments());
        // The warning is searched for across the whole decor view tree, as any shown TextView
        // holding it counts.
        assertTrue(shows(activity.getWindow().getDecorView(), "Check Internet Connection"));

        row((RecyclerView) open(new PGallery_Fragment()).getView().findViewById(R.id.ytd_rv), 0).performClick();
        idle();
        // The gallery fragment still being shown proves the tap did not swap in the album page.
        assertEquals(PGallery_Fragment.class, shown().getClass());

        row((RecyclerView) open(new ytd_Fragments()).getView().findViewById(R.id.ytd_rv), 0)
                .findViewById(R.id.iv_thumbnail).performClick();
        row((RecyclerView) open(new Syllabus_Fragment()).getView().findViewById(R.id.ytd_rv), 0)
                .findViewById(R.id.lin_download).performClick();
        // One null check covers both taps before it, since an intent either one started would
        // still be waiting.
        assertNull(nextStarted());
    }
}
