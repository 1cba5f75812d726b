/*
 * Checks the course screen: its two pager tabs list the diploma and pre-diploma courses read from
 * Course/Diploma and Course/PDiploma, newest first and under their own headings, and tapping a
 * diploma row starts CourseActivity, whose page shows every field of that course.
 */
package com.school.ktsjumla.DrawerFragments;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.school.ktsjumla.DrawerFragments.Courses.Course_Fragment;
import com.school.ktsjumla.News.CourseActivity;
import com.school.ktsjumla.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class CoursesTest extends AppTestBase {

    @Test
    public void bothTabsListNewestFirstAndATapOpensTheCourse() {
        // Three entries per tab are pushed in Civil, Forestry, Health order, so the expected
        // newest-first order is the reverse.
        for (String title : new String[]{"Civil", "Forestry", "Health"}) {
            put("Course/Diploma", "str_title", "Diploma in " + title);
            put("Course/PDiploma", "str_title", "Pre Diploma in " + title);
        }
        // Pushed last, this fully filled course should top the diploma list, and it carries every
        // field the detail page is checked for.
        put("Course/Diploma", "str_title", "Diploma in Surveying", "str_detail", "Maps and levels",
                "str_time", "3 years", "str_fee", "90000", "str_image", "file:///survey.jpg",
                "str_syllabus", "Surveying I", "str_quota", "48", "str_eligible", "Grade 10");
        start();
        Course_Fragment courses = open(new Course_Fragment());
        // Pager pages are looked up by the tag FragmentPagerAdapter gives them:
        // "android:switcher:" plus the pager id plus the position.
        View diploma = courses.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView();
        View preDiploma = courses.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1").getView();
        RecyclerView list = diploma.findViewById(R.id.rv_diploma);

        assertEquals(Arrays.asList("Diploma in Surveying", "Diploma in Health", "Diploma in Forestry", "Diploma in Civil"),
                texts(list, R.id.tv_title));
        assertEquals(Arrays.asList("Pre Diploma in Health", "Pre Diploma in Forestry", "Pre Diploma in Civil"),
                texts((RecyclerView) preDiploma.findViewById(R.id.rv_diploma), R.id.tv_title));
        assertEquals("Diploma Course", text(diploma, R.id.tv_text));
        assertEquals("Pre Diploma Course", text(preDiploma, R.id.tv_text));

        // Row 0 is the newest course, so the intent it starts should carry that course's image as
        // the mimage extra.
        row(list, 0).performClick();
        Intent intent = nextStarted();
        assertEquals(CourseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("file:///survey.jpg", intent.getStringExtra("mimage"));
        // Robolectric only records started intents, so the intent is replayed into a new
        // CourseActivity to check the page it builds.
        View page = Robolectric.buildActivity(CourseActivity.class, intent).setup().get().findViewById(android.R.id.content);
        int[] ids = {R.id.tv_title, R.id.tv_detail, R.id.tv_duration, R.id.tv_fee, R.id.tv_syllabus, R.id.tv_quota, R.id.tv_eligible};
        String[] expected = {"Diploma in Surveying", "Maps and levels", "3 years", "90000", "Surveying I", "48", "Grade 10"};
        // ids and expected run in parallel, pairing each view with the field value it should show.
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], text(page, ids[i]));
        }
    }
}
