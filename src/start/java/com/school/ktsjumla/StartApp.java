/*
 * Drives the app once under Robolectric as a JUnit test. It sets the firebase.database.json
 * property to a default file when the property is unset, builds and starts NavigationViewActivity,
 * and lets the main looper run. It then prints the title and every visible text under
 * frame_container, and draws the window into target/screen.png.
 */
package com.school.ktsjumla;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs NavigationViewActivity under Robolectric with the stand-in
 * database read from stubs/sample-db.json (or the file that -Dfirebase.database.json names), prints
 * the action-bar title and the texts on screen, and saves a screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // A value given on the command line wins; the default is set only when the property is
        // absent.
        if (System.getProperty("firebase.database.json") == null) {
            System.setProperty("firebase.database.json", "stubs/sample-db.json");
        }
        NavigationViewActivity activity = Robolectric.buildActivity(NavigationViewActivity.class).setup().get();
        // Half a second of looper time lets work posted to the main thread run before the screen
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        View root = activity.getWindow().getDecorView();
        printTexts(activity.findViewById(R.id.frame_container));
        // The bitmap takes the decor view's laid-out size, which the @Config qualifiers set to 360
        // by 640 dp at xhdpi's 2x scale, about 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws and the test fails;
        // try-with-resources closes the file even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    private static void printTexts(View view) {
        // A view that is not visible cuts off its whole subtree, so nothing inside it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; buttons are printed too, being TextView subclasses.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
