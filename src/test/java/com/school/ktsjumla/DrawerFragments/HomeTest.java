/*
 * Checks the screen the app opens on: the action bar title, the home fragment, its twelve tiles in
 * order, and a notice bar that shows the newest message under Notice or is hidden entirely when
 * that path is empty.
 */
package com.school.ktsjumla.DrawerFragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.school.ktsjumla.R;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeTest extends AppTestBase {

    @Test
    public void startsOnHomeWithItsTilesAndTheLatestNotice() {
        put("Notice", "message", "Exams start on Monday");
        put("Notice", "message", "School reopens on Sunday");
        start();

        assertEquals("Hillcrest Academy", activity.getSupportActionBar().getTitle());
        assertTrue(shown() instanceof home_Fragment);
        View home = shown().getView();
        assertEquals(Arrays.asList("News", "Staff", "Gallery", "Videos", "Events", "Download", "Timeline",
                "School area", "Courses", "Syllabus", "Question", "Contact"),
                texts((RecyclerView) home.findViewById(R.id.frag_home), R.id.tv_item));
        // The second pushed notice is the newest, so it is the one expected in the bar.
        assertEquals("School reopens on Sunday", text(home, R.id.tv_notice));
        assertEquals(View.VISIBLE, home.findViewById(R.id.linearlayout).getVisibility());
    }

    @Test
    public void noNoticeHidesTheNoticeBar() {
        start();

        // The base class emptied the database and nothing is put, so the notice bar is expected to
        // be GONE, not just blank.
        assertEquals(View.GONE, shown().getView().findViewById(R.id.linearlayout).getVisibility());
    }
}
