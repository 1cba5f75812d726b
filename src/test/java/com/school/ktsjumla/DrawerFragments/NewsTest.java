/*
 * Checks the news list: items from the News path are shown newest pushed first, the action bar
 * title changes, and tapping a row starts NewsActivity with that item's fields, whose image view
 * is hidden when the item has no image and shown when it has one.
 */
package com.school.ktsjumla.DrawerFragments;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.school.ktsjumla.News.NewsActivity;
import com.school.ktsjumla.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class NewsTest extends AppTestBase {

    @Test
    public void newestFirstAndATapOpensTheItem() {
        put("News", "title", "Sports week", "date", "2026-11-02", "content", "Football final", "image", "file:///sports.jpg");
        put("News", "title", "Science fair", "date", "2026-11-20", "content", "Projects in the hall");
        start();
        RecyclerView list = open(new News_Fragments()).getView().findViewById(R.id.ytd_rv);

        // The science fair item was pushed second, so it heads the list.
        assertEquals(Arrays.asList("Science fair", "Sports week"), texts(list, R.id.tv_title));
        assertEquals("School News", activity.getSupportActionBar().getTitle());

        // The newest item has no image field, so its page should hide iv_news.
        row(list, 0).performClick();
        Intent intent = nextStarted();
        assertEquals(NewsActivity.class.getName(), intent.getComponent().getClassName());
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        View page = news.findViewById(android.R.id.content);
        assertEquals("Science fair", text(page, R.id.tv_title));
        assertEquals("2026-11-20", text(page, R.id.tv_date));
        assertEquals("Projects in the hall", text(page, R.id.tv_content));
        assertEquals(View.GONE, page.findViewById(R.id.iv_news).getVisibility());

        // The older item has an image, which the intent carries as mimage and the page shows.
        row(list, 1).performClick();
        intent = nextStarted();
        assertEquals("file:///sports.jpg", intent.getStringExtra("mimage"));
        news = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, news.findViewById(R.id.iv_news).getVisibility());
    }
}
