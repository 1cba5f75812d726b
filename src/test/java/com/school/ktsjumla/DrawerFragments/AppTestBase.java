/*
 * Gives the screen tests a shared harness: each test starts with an empty Firebase Realtime
 * Database, fills paths with put, then calls start to launch NavigationViewActivity through
 * Robolectric and open to swap a fragment into the frame container. Database callbacks and queued
 * UI work run when idle advances the main looper, so each step whose result is checked is followed
 * by idle, or by idleUntil when a background thread does the work. The row, texts, text and shows
 * helpers then read what the views display, and nextStarted reports intents the activity launched.
 * The controller and activity fields are set only by start, so open, shown, goOffline and
 * nextStarted need start to run first.
 */
package com.school.ktsjumla.DrawerFragments;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.school.ktsjumla.NavigationViewActivity;
import com.school.ktsjumla.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app as its launcher does, over a stand-in database that each test fills. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    ActivityController<NavigationViewActivity> controller;
    NavigationViewActivity activity;

    /**
     * Runs before each test so data written by an earlier test cannot appear in the next; setting
     * the root to null removes every child.
     */
    @Before
    public void emptyDatabase() {
        FirebaseDatabase.getInstance().getReference().setValue(null);
    }

    /** Adds a child with the given fields under path, after the children already there. */
    static void put(String path, String... fields) {
        Map<String, Object> child = new HashMap<>();
        // Fields are read as name/value pairs: put("News", "title", "A", "date", "B") stores
        // {title=A, date=B}; an odd count reads past the end on the last name and throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            child.put(fields[i], fields[i + 1]);
        }
        // push makes a key that sorts after keys pushed earlier, which is what the newest-first
        // checks in the tests rely on.
        FirebaseDatabase.getInstance().getReference().child(path).push().setValue(child);
    }

    static DataSnapshot read(String path) {
        // The one-element array lets the anonymous listener hand its snapshot back, since a local
        // it captures must be effectively final.
        final DataSnapshot[] result = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                result[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The listener is called back on the main looper, so idling here is what fills result[0]
        // before it is returned.
        idle();
        return result[0];
    }

    NavigationViewActivity start() {
        // setup takes the activity through create, start, resume and becoming visible; the idle
        // after it lets the first database reads reach the screens.
        controller = Robolectric.buildActivity(NavigationViewActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    static void idle() {
        // Advances the main looper's clock by 100 ms and runs every task due by then, delayed ones
        // included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Idles the main looper until the condition holds, for work that a background thread does. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 200 times with a 10 ms sleep each, about two seconds of real time and 20
        // seconds of looper time; the final assert fails the test if the condition never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    <T extends Fragment> T open(T fragment) {
        // commitNow applies the replacement at once instead of queueing it, so the fragment has a
        // view when open returns; nothing is added to the back stack.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commitNow();
        idle();
        return fragment;
    }

    Fragment shown() {
        // Returns whatever the app or a test last put in the frame container, so tests see the
        // screen the app navigated to.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    void goOffline() {
        // With no active network info, code that asks ConnectivityManager for the active network
        // finds none.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    Intent nextStarted() {
        // Returns an intent started since the last read, or null when there is none.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The row at position, after laying the list out. */
    static View row(RecyclerView list, int position) {
        // The list is measured and laid out by hand at 720 by 8000 pixels; the tall height lets
        // every row of these small data sets be bound, so findViewHolderForAdapterPosition finds a
        // holder instead of returning null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the view id in each row of the list. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // A list with no adapter yet counts as empty and gives an empty list.
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Whether some shown TextView under view holds the text. */
    static boolean shows(View view, String text) {
        // A matching TextView counts only if isShown holds, that is, it and all its ancestors are
        // visible and it is attached to a window.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view.isShown();
        }
        // Searches the children depth first and stops at the first shown match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
