/*
 * Checks the staff screen: its pager has one tab per department under kts/, each tab lists only
 * its own department, a search box filters by name without regard to case, and tapping a member
 * opens a dialog whose call and email rows start dial and mail intents or are hidden when the
 * value is NA. tab moves the pager to a position and fetches the page by FragmentPagerAdapter's
 * tag, and tap returns the dialog a row click opened.
 */
package com.school.ktsjumla.DrawerFragments;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.school.ktsjumla.DrawerFragments.MemberFragment.Staff_Fragment;
import com.school.ktsjumla.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

public class StaffTest extends AppTestBase {

    /** The page of the staff tabs at position, once the pager has shown it. */
    private Fragment tab(Staff_Fragment staff, int position) {
        ViewPager pager = staff.getView().findViewById(R.id.viewpager);
        // A page may not exist until the pager has moved to it, so the pager is moved first,
        // without the scroll animation.
        pager.setCurrentItem(position, false);
        idle();
        return staff.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    private Dialog tap(RecyclerView list, int position) {
        row(list, position).performClick();
        idle();
        // getLatestDialog returns the most recently shown dialog, the one the row click just
        // opened.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aDepartmentIsListedSearchedAndReached() throws Exception {
        put("kts/admin", "name", "Ram Sharma", "position", "Principal", "phone", "555 0101", "email", "ram@school.example");
        put("kts/admin", "name", "Sita Karki", "position", "Accountant", "phone", "5550102", "email", "sita@school.example");
        start();
        final View page = tab(open(new Staff_Fragment()), 0).getView();
        final RecyclerView list = page.findViewById(R.id.squad_rv);

        assertEquals(Arrays.asList("Ram Sharma", "Sita Karki"), texts(list, R.id.play_name));
        assertEquals(Arrays.asList("Principal", "Accountant"), texts(list, R.id.play_pos));
        assertEquals("School Faculties & Staffs", activity.getSupportActionBar().getTitle());

        ((SearchView) page.findViewById(R.id.search)).setQuery("SITA", false);
        // The upper-case query against mixed-case names checks that filtering ignores case; the
        // result is posted back from a background thread, so the list is polled instead of idled
        // once.
        idleUntil(() -> texts(list, R.id.play_name).equals(Collections.singletonList("Sita Karki")));

        ((SearchView) page.findViewById(R.id.search)).setQuery("", false);
        // Clearing the query should bring both members back before a row is tapped.
        idleUntil(() -> texts(list, R.id.play_name).size() == 2);
        tap(list, 0).findViewById(R.id.call_lin).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone number is stored with a space, which the tel: URI holds percent-encoded as
        // %20, so the number is passed on as stored.
        assertEquals("tel:555%200101", dial.getDataString());

        tap(list, 0).findViewById(R.id.email_lin).performClick();
        // As on the home screen, the mail intent is wrapped in a chooser and read from
        // EXTRA_INTENT.
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:ram@school.example", mail.getDataString());
    }

    @Test
    public void eachTabListsItsOwnDepartment() {
        // The order matches the tab positions, so department i is expected in tab i.
        String[] departments = {"admin", "civil", "forestry", "Health", "Physics", "helper"};
        for (String department : departments) {
            put("kts/" + department, "name", "Member of " + department, "position", "Teacher", "phone", "1", "email", "NA");
        }
        start();
        Staff_Fragment staff = open(new Staff_Fragment());

        for (int i = 0; i < departments.length; i++) {
            RecyclerView list = tab(staff, i).getView().findViewById(R.id.squad_rv);
            assertEquals(Collections.singletonList("Member of " + departments[i]), texts(list, R.id.play_name));
        }
    }

    @Test
    public void searchInEachTabSkipsMembersWithoutAName() throws Exception {
        String[] departments = {"admin", "civil", "forestry", "Health", "Physics", "helper"};
        for (String department : departments) {
            put("kts/" + department, "name", "Ram of " + department, "position", "Teacher", "phone", "1", "email", "NA");
            // The second member of each department has no name, and a search must leave it out
            // instead of failing on it.
            put("kts/" + department, "position", "Driver", "phone", "2", "email", "NA");
        }
        start();
        Staff_Fragment staff = open(new Staff_Fragment());

        for (int i = 0; i < departments.length; i++) {
            View page = tab(staff, i).getView();
            final RecyclerView list = page.findViewById(R.id.squad_rv);
            final String member = "Ram of " + departments[i];
            ((SearchView) page.findViewById(R.id.search)).setQuery("ram", false);
            idleUntil(() -> texts(list, R.id.play_name).equals(Collections.singletonList(member)));
        }
    }

    @Test
    public void naHidesThatWayOfContact() {
        // Covers all four combinations of phone and email being NA.
        String[][] members = {{"5550101", "a@school.example"}, {"NA", "b@school.example"}, {"5550103", "NA"}, {"NA", "NA"}};
        for (String[] member : members) {
            put("kts/civil", "name", "Member", "position", "Teacher", "phone", member[0], "email", member[1]);
        }
        start();
        // Tab 1 is the civil department, where these members were put.
        RecyclerView list = tab(open(new Staff_Fragment()), 1).getView().findViewById(R.id.squad_rv);

        for (int i = 0; i < members.length; i++) {
            Dialog sheet = tap(list, i);
            assertEquals(members[i][0].equals("NA") ? View.GONE : View.VISIBLE, sheet.findViewById(R.id.call_lin).getVisibility());
            assertEquals(members[i][1].equals("NA") ? View.GONE : View.VISIBLE, sheet.findViewById(R.id.email_lin).getVisibility());
            // Each dialog is dismissed before the next row is tapped, so only one is open at a
            // time.
            sheet.dismiss();
        }
    }
}
