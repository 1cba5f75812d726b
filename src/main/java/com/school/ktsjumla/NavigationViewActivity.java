/*
 * Hosts every screen. onCreate wires the drawer, its action-bar toggle and the navigation menu,
 * then places the home screen in frame_container. Each menu pick builds a new fragment for the
 * chosen item, swaps it into the same container without a back-stack entry, and closes the drawer;
 * screens then call setActionBarTitle from onResume to label themselves. The toggle is created in
 * onCreate and used in onOptionsItemSelected to handle the up button, so onCreate must run first.
 */
package com.school.ktsjumla;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.school.ktsjumla.DrawerFragments.Courses.Course_Fragment;
import com.school.ktsjumla.DrawerFragments.Dev_Fragment;
import com.school.ktsjumla.DrawerFragments.Feedback_Fragment;
import com.school.ktsjumla.DrawerFragments.MemberFragment.Staff_Fragment;
import com.school.ktsjumla.DrawerFragments.Map_Fragment;
import com.school.ktsjumla.DrawerFragments.News_Fragments;
import com.school.ktsjumla.DrawerFragments.PGallery_Fragment;
import com.school.ktsjumla.DrawerFragments.Smjerovi_Fragment;
import com.school.ktsjumla.DrawerFragments.Stadium_Fragment;
import com.school.ktsjumla.DrawerFragments.Syllabus_Fragment;
import com.school.ktsjumla.DrawerFragments.Time_Fragment;
import com.school.ktsjumla.DrawerFragments.home_Fragment;
import com.school.ktsjumla.DrawerFragments.ytd_Fragments;

/**
 * The app's one activity: a drawer of screens, each shown as a fragment in R.id.frame_container.
 * Home opens first.
 */
public class NavigationViewActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    DrawerLayout drawer;
    ActionBarDrawerToggle toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_view);

        drawer = findViewById(R.id.drawer_layout);
        // The two strings are what accessibility services announce when the drawer opens and
        // closes.
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Registered as a listener so the toggle's icon follows the drawer as it slides.
        drawer.addDrawerListener(toggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Run after the listener is added, so the icon matches whether the drawer starts open or
        // closed.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // A restored activity keeps the screen it had.
        if (savedInstanceState == null) {
            // No back-stack entry is added, so Back from home finishes the activity.
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new home_Fragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The action bar's home button opens and closes the drawer.
        return toggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Fragment fragment;
        // Any id without its own case, home included, falls to a new home_Fragment.
        switch (item.getItemId()) {
            case R.id.nav_news:
                fragment = new News_Fragments();
                break;
            case R.id.nav_staff:
                fragment = new Staff_Fragment();
                break;
            case R.id.nav_gallery:
                fragment = new PGallery_Fragment();
                break;
            case R.id.nav_videos:
                fragment = new ytd_Fragments();
                break;
            case R.id.nav_timeline:
                fragment = new Time_Fragment();
                break;
            case R.id.nav_school:
                fragment = new Stadium_Fragment();
                break;
            case R.id.nav_classes:
                fragment = new Smjerovi_Fragment();
                break;
            case R.id.nav_courses:
                fragment = new Course_Fragment();
                break;
            case R.id.nav_syllabus:
                fragment = new Syllabus_Fragment();
                break;
            case R.id.nav_feedback:
                fragment = new Feedback_Fragment();
                break;
            case R.id.nav_location:
                fragment = new Map_Fragment();
                break;
            case R.id.nav_developer:
                fragment = new Dev_Fragment();
                break;
            default:
                fragment = new home_Fragment();
                break;
        }
        // No back-stack entry is added here, unlike the home grid's tile taps, so Back does not
        // undo a drawer pick.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
        // Closing after the commit means the new screen is already queued while the drawer slides
        // shut.
        drawer.closeDrawer(GravityCompat.START);
        // Returning true shows the item as selected in the menu.
        return true;
    }

    /**
     * Called by each screen when it comes to the front.
     */
    public void setActionBarTitle(String title) {
        // Screens call this on resume rather than on creation, so a screen that Back brings
        // forward sets its title again.
        getSupportActionBar().setTitle(title);
    }
}
