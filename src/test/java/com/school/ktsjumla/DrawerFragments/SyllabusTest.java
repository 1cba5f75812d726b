/*
 * Checks the syllabus screen: entries from the Syllabus path are listed newest first, the search
 * box narrows them by title regardless of case, and tapping a row's download area starts an
 * ACTION_VIEW intent for that entry's link.
 */
package com.school.ktsjumla.DrawerFragments;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.school.ktsjumla.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

public class SyllabusTest extends AppTestBase {

    @Test
    public void newestFirstSearchedByTitleAndATapDownloads() throws Exception {
        put("Syllabus", "title", "Civil Engineering", "download", "https://example.org/civil.pdf");
        put("Syllabus", "title", "Forestry", "download", "https://example.org/forestry.pdf");
        start();
        View page = open(new Syllabus_Fragment()).getView();
        final RecyclerView list = page.findViewById(R.id.ytd_rv);

        // The forestry entry was pushed second, so it heads the list.
        assertEquals(Arrays.asList("Forestry", "Civil Engineering"), texts(list, R.id.tv_download));

        ((SearchView) page.findViewById(R.id.search)).setQuery("civil", false);
        // Filtering finishes off the main thread, so the list is polled until only the matching
        // entry remains.
        idleUntil(() -> texts(list, R.id.tv_download).equals(Collections.singletonList("Civil Engineering")));

        // After filtering, row 0 is the match, so its link is the one the intent should carry.
        row(list, 0).findViewById(R.id.lin_download).performClick();
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/civil.pdf", intent.getDataString());
    }
}
