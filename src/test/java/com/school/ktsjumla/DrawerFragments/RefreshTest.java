/*
 * Checks that list screens do not repeat rows when reloaded. screens gives, for seven screens, the
 * fragment, list id, database path, field name and row view id; fill pushes two children to each
 * path, and each test compares the row texts before and after a reload, caused either by calling
 * the swipe layout's refresh listener twice or by pausing and resuming the activity.
 */
package com.school.ktsjumla.DrawerFragments;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.school.ktsjumla.DrawerFragments.Courses.Diploma_Fragment;
import com.school.ktsjumla.DrawerFragments.MemberFragment.admin_Fragment;
import com.school.ktsjumla.R;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class RefreshTest extends AppTestBase {

    /** Each list screen: the fragment, its list, the database path, the field and the row view that shows it. */
    private static Object[][] screens() {
        // Each call builds new fragments, since one fragment instance can be added only once.
        return new Object[][]{
                {new News_Fragments(), R.id.ytd_rv, "News", "title", R.id.tv_title},
                {new PGallery_Fragment(), R.id.ytd_rv, "Gallery", "title", R.id.tv_title},
                {new ytd_Fragments(), R.id.ytd_rv, "Youtube", "title", R.id.tv_title},
                {new Syllabus_Fragment(), R.id.ytd_rv, "Syllabus", "title", R.id.tv_download},
                {new Time_Fragment(), R.id.recyclerView, "Timeline", "year", R.id.trophy},
                {new Diploma_Fragment(), R.id.rv_diploma, "Course/Diploma", "str_title", R.id.tv_title},
                {new admin_Fragment(), R.id.squad_rv, "kts/admin", "name", R.id.play_name}};
    }

    private static void fill(Object[] screen) {
        // Both children also carry image, phone and email, with an empty image and NA for the
        // rest, so each screen finds the fields it reads.
        put((String) screen[2], (String) screen[3], "First", "image", "", "phone", "NA", "email", "NA");
        put((String) screen[2], (String) screen[3], "Second", "image", "", "phone", "NA", "email", "NA");
    }

    @Test
    public void pullingTwiceReloadsWithoutDuplicates() throws Exception {
        start();
        // The listener is read by reflection from the private mListener field, as
        // SwipeRefreshLayout has no public call that fires it; this ties the test to that field's
        // name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        for (Object[] screen : screens()) {
            fill(screen);
            View page = open((Fragment) screen[0]).getView();
            RecyclerView list = page.findViewById((Integer) screen[1]);
            List<String> before = texts(list, (Integer) screen[4]);
            // Two children were pushed, so two rows show that the first load arrived before any
            // reload.
            assertEquals(2, before.size());

            SwipeRefreshLayout swipe = page.findViewById(R.id.swipe_post_layout);
            // A second pull while the first reload is still on its way.
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
            idle();
            assertEquals(before, texts(list, (Integer) screen[4]));
        }
    }

    @Test
    public void returningToAScreenReloadsWithoutDuplicates() {
        start();
        Object[][] screens = screens();
        // Only positions 1, 2 and 6, the gallery, video and admin staff screens, are checked on
        // resume.
        for (int i : new int[]{1, 2, 6}) {
            fill(screens[i]);
            RecyclerView list = open((Fragment) screens[i][0]).getView().findViewById((Integer) screens[i][1]);
            List<String> before = texts(list, (Integer) screens[i][4]);

            // Pausing and resuming the activity runs the shown fragment's onResume again, so a
            // screen that loads there loads a second time.
            controller.pause().resume();
            idle();
            assertEquals(before, texts(list, (Integer) screens[i][4]));
        }
    }
}
