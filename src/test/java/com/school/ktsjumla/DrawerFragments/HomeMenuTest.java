/*
 * Drives the home screen's floating menu and buttons: the feedback sub-button opens a form that
 * must refuse any empty field and write a filled one under the Feedback path, while the phone,
 * email and map sub-buttons and the developer and location buttons start dial and mail intents or
 * swap in their screens. floatingMenu reads home_Fragment's actionMenu field, so it needs start to
 * have shown the home fragment.
 */
package com.school.ktsjumla.DrawerFragments;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.firebase.database.DataSnapshot;
import com.school.ktsjumla.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class HomeMenuTest extends AppTestBase {

    /** Clicks the icon of the floating menu's sub-button at position: feedback, phone, email, map. */
    private void floatingMenu(int position) {
        // Each sub-button view is a container, and the click goes to its first child, the icon.
        home_Fragment home = (home_Fragment) shown();
        ((ViewGroup) home.actionMenu.getSubActionItems().get(position).view).getChildAt(0).performClick();
        idle();
    }

    /**
     * Fills the three fields and presses send, then idles so the toast and any database write run.
     */
    private void send(View form, String name, String email, String message) {
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_email)).setText(email);
        ((EditText) form.findViewById(R.id.et_message)).setText(message);
        form.findViewById(R.id.btn_send).performClick();
        idle();
    }

    @Test
    public void feedbackRefusesAnEmptyFieldAndSavesAFilledForm() {
        start();
        floatingMenu(0);
        View form = shown().getView();
        assertEquals(Feedback_Fragment.class, shown().getClass());

        // Each case leaves one field blank; the second uses a single space, so the form must treat
        // whitespace-only text as empty.
        String[][] incomplete = {{"", "a@b.example", "Hi"}, {"Asha", " ", "Hi"}, {"Asha", "a@b.example", ""}};
        for (String[] fields : incomplete) {
            send(form, fields[0], fields[1], fields[2]);
            assertEquals("Please fill in every field", ShadowToast.getTextOfLatestToast());
        }
        // None of the refused sends may have written anything under Feedback.
        assertFalse(read("Feedback").exists());

        send(form, "Asha", "asha@school.example", "More sports, please");
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        // Takes the first child under Feedback, the only one the single accepted send should
        // create.
        DataSnapshot feedback = read("Feedback").getChildren().iterator().next();
        assertEquals("Asha", feedback.child("name").getValue(String.class));
        assertEquals("asha@school.example", feedback.child("email").getValue(String.class));
        assertEquals("More sports, please", feedback.child("message").getValue(String.class));
        // A successful send is expected to clear the message field.
        assertEquals("", ((EditText) form.findViewById(R.id.et_message)).getText().toString());
    }

    @Test
    public void phoneEmailMapAndButtonsOpenTheirScreens() {
        start();
        floatingMenu(1);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the number as a tel: URI; ACTION_DIAL opens the dialer and
        // places no call.
        assertEquals("tel:5550100123", dial.getDataString());

        floatingMenu(2);
        // The mail intent is wrapped in a chooser, so the ACTION_SENDTO intent is read from its
        // EXTRA_INTENT extra.
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{"info@school.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        floatingMenu(3);
        assertEquals(Map_Fragment.class, shown().getClass());
        assertEquals(Map_Fragment.MAP_URL, shadowOf((WebView) shown().getView()).getLastLoadedUrl());
        // Going back returns to home so its buttons can be clicked next; the idle lets the pop
        // run.
        activity.onBackPressed();
        idle();

        shown().getView().findViewById(R.id.btn_dev).performClick();
        idle();
        assertEquals(Dev_Fragment.class, shown().getClass());
        activity.onBackPressed();
        idle();

        shown().getView().findViewById(R.id.btn_loc).performClick();
        idle();
        assertEquals(Map_Fragment.class, shown().getClass());
    }
}
