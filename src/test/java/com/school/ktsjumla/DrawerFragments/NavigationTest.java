/*
 * Checks routing: every drawer menu item, and every home tile plus the notice bar, must place its
 * own fragment class in the frame container. A notice is put first so the home screen's notice bar
 * has content to click.
 */
package com.school.ktsjumla.DrawerFragments;

import android.view.Menu;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.school.ktsjumla.DrawerFragments.Courses.Course_Fragment;
import com.school.ktsjumla.DrawerFragments.MemberFragment.Staff_Fragment;
import com.school.ktsjumla.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class NavigationTest extends AppTestBase {

    @Test
    public void drawerItemsOpenTheirScreens() {
        put("Notice", "message", "School reopens on Sunday");
        start();
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // Each pair maps a drawer item id to the fragment class expected to appear; nav_home comes
        // last so the way back to home is checked too.
        Object[][] screens = {
                {R.id.nav_news, News_Fragments.class}, {R.id.nav_staff, Staff_Fragment.class},
                {R.id.nav_gallery, PGallery_Fragment.class}, {R.id.nav_videos, ytd_Fragments.class},
                {R.id.nav_timeline, Time_Fragment.class}, {R.id.nav_school, Stadium_Fragment.class},
                {R.id.nav_classes, Smjerovi_Fragment.class}, {R.id.nav_courses, Course_Fragment.class},
                {R.id.nav_syllabus, Syllabus_Fragment.class}, {R.id.nav_feedback, Feedback_Fragment.class},
                {R.id.nav_location, Map_Fragment.class}, {R.id.nav_developer, Dev_Fragment.class},
                {R.id.nav_home, home_Fragment.class}};
        for (Object[] screen : screens) {
            // performIdentifierAction runs the item as if it were picked, reaching the activity's
            // item-selected handler; flag 0 asks for no extra behaviour.
            menu.performIdentifierAction((Integer) screen[0], 0);
            idle();
            assertEquals(screen[1], shown().getClass());
        }
    }

    @Test
    public void homeTilesAndTheNoticeBarOpenTheirScreens() {
        put("Notice", "message", "School reopens on Sunday");
        start();
        // Indexed by tile position in the order HomeTest checks; several tiles share a screen, as
        // News and Events both give News_Fragments and Download, Syllabus and Question all give
        // Syllabus_Fragment.
        Class<?>[] screens = {News_Fragments.class, Staff_Fragment.class, PGallery_Fragment.class,
                ytd_Fragments.class, News_Fragments.class, Syllabus_Fragment.class, Time_Fragment.class,
                Stadium_Fragment.class, Course_Fragment.class, Syllabus_Fragment.class,
                Syllabus_Fragment.class, Map_Fragment.class};
        for (int i = 0; i < screens.length; i++) {
            // The home list is looked up again each round, because going back may give home a new
            // view.
            row((RecyclerView) shown().getView().findViewById(R.id.frag_home), i).performClick();
            idle();
            assertEquals(screens[i], shown().getClass());
            // Back must bring home again, so each tile's screen has to have been put on the back
            // stack.
            activity.onBackPressed();
            idle();
            assertEquals(home_Fragment.class, shown().getClass());
        }

        // The notice bar, the linearlayout view, is expected to open the news list.
        shown().getView().findViewById(R.id.linearlayout).performClick();
        idle();
        assertEquals(News_Fragments.class, shown().getClass());
    }
}
