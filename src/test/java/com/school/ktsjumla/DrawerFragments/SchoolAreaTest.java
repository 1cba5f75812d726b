/*
 * Checks the school area screen: its title, and its two buttons, each of which must start its own
 * activity whose tv_area view shows the matching string resource.
 */
package com.school.ktsjumla.DrawerFragments;

import android.content.Intent;

import com.school.ktsjumla.R;
import com.school.ktsjumla.Stadium.EmiratesStadiumActivity;
import com.school.ktsjumla.Stadium.HighburyStadiumActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class SchoolAreaTest extends AppTestBase {

    @Test
    public void eachButtonOpensItsPage() {
        start();
        Stadium_Fragment area = open(new Stadium_Fragment());
        assertEquals("School area and Lab", activity.getSupportActionBar().getTitle());

        area.getView().findViewById(R.id.emiratesStadiumBtn).performClick();
        // The intent is taken before the next click so each check sees the intent from its own
        // button.
        Intent intent = nextStarted();
        assertEquals(EmiratesStadiumActivity.class.getName(), intent.getComponent().getClassName());
        // The expected text is read from the same string resource, so the check does not depend on
        // its wording or locale.
        EmiratesStadiumActivity schoolArea = Robolectric.buildActivity(EmiratesStadiumActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.school_area_text), text(schoolArea.getWindow().getDecorView(), R.id.tv_area));

        area.getView().findViewById(R.id.highburyStadiumBtn).performClick();
        intent = nextStarted();
        assertEquals(HighburyStadiumActivity.class.getName(), intent.getComponent().getClassName());
        // The second activity is built the same way and must show the lab text instead.
        HighburyStadiumActivity lab = Robolectric.buildActivity(HighburyStadiumActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.lab_text), text(lab.getWindow().getDecorView(), R.id.tv_area));
    }
}
