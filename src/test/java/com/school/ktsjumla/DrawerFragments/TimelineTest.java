/*
 * Checks that the timeline fragment lists the year and result of each Timeline entry in the
 * database. It also checks that tapping a row opens an alert dialog with that row's year as the
 * title and its result as the message.
 */
package com.school.ktsjumla.DrawerFragments;

import android.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.school.ktsjumla.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TimelineTest extends AppTestBase {

    @Test
    public void yearsAreListedAndATapShowsTheResult() {
        put("Timeline", "year", "2010", "result", "The school opened");
        put("Timeline", "year", "2018", "result", "The science lab was built");
        start();
        RecyclerView list = open(new Time_Fragment()).getView().findViewById(R.id.recyclerView);

        // The expected order matches the order of the put calls.
        assertEquals(Arrays.asList("2010", "2018"), texts(list, R.id.trophy));
        assertEquals(Arrays.asList("The school opened", "The science lab was built"), texts(list, R.id.description));

        // Row 1 is the 2018 entry, so the dialog must show that row's year and text rather than
        // the first row's.
        row(list, 1).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("2018", shadowOf(dialog).getTitle());
        assertEquals("The science lab was built", shadowOf(dialog).getMessage());
    }
}
