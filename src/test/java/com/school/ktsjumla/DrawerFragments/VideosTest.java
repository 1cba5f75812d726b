/*
 * Drives the videos fragment against Youtube entries in the in-memory database. The first test
 * checks the titles and durations, and that each thumbnail gets its row's video id once queued
 * work has run. It then checks that a tap starts YoutubePlayerActivity, which loads that same id
 * into its player. The second test checks that a refresh arriving before the thumbnails have
 * loaded still leaves each row showing its own video.
 */
package com.school.ktsjumla.DrawerFragments;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.youtube.player.YouTubePlayerView;
import com.school.ktsjumla.R;
import com.school.ktsjumla.Youtube.main.YoutubePlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class VideosTest extends AppTestBase {

    @Test
    public void videosAreListedAndATapPlaysTheVideo() {
        put("Youtube", "title", "School tour", "id", "tour0000001", "duration", "3:12");
        put("Youtube", "title", "Annual Day", "id", "annual00002", "duration", "5:40");
        start();
        RecyclerView list = open(new ytd_Fragments()).getView().findViewById(R.id.ytd_rv);

        // The list shows the entries in reverse of the order they were put, so row 1 is School
        // tour.
        assertEquals(Arrays.asList("Annual Day", "School tour"), texts(list, R.id.tv_title));
        assertEquals(Arrays.asList("5:40", "3:12"), texts(list, R.id.tv_time));
        // The stub thumbnail view hands over its loader in a posted runnable, so the video ids are
        // set on the thumbnails only after the main looper is idled.
        idle();
        assertEquals("tour0000001", row(list, 1).findViewById(R.id.iv_thumbnail).getContentDescription());

        row(list, 1).findViewById(R.id.iv_thumbnail).performClick();
        Intent intent = nextStarted();
        assertEquals(YoutubePlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent is passed into a real activity build so that the video id it carries
        // reaches the player.
        YoutubePlayerActivity player = Robolectric.buildActivity(YoutubePlayerActivity.class, intent).setup().get();
        // The stub player view hands over its player in a posted runnable, so loadVideo runs only
        // after this idle.
        idle();
        assertEquals("tour0000001", ((YouTubePlayerView) player.findViewById(R.id.youtube_player_view)).getPlayer().getVideoId());
    }

    @Test
    public void aRefreshBeforeTheThumbnailsStartKeepsTheirVideos() throws Exception {
        put("Youtube", "title", "School tour", "id", "tour0000001", "duration", "3:12");
        put("Youtube", "title", "Annual Day", "id", "annual00002", "duration", "5:40");
        start();
        View page = open(new ytd_Fragments()).getView();
        RecyclerView list = page.findViewById(R.id.ytd_rv);
        // Rebinding and then fetching row 1 without idling leaves the thumbnail initialisations
        // still queued when the refresh comes.
        list.getAdapter().notifyDataSetChanged();
        row(list, 1);
        // The refresh listener is read by reflection from SwipeRefreshLayout's field and called
        // directly, in place of a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(page.findViewById(R.id.swipe_post_layout))).onRefresh();
        idle();
        // After the refresh and the queued thumbnail work, row 1 must still carry School tour's
        // id.
        assertEquals("tour0000001", row(list, 1).findViewById(R.id.iv_thumbnail).getContentDescription());
    }
}
