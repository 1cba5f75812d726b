/*
 * Lists videos from the database's "Youtube" node in a two-column grid whose first cell spans the
 * full width. Each cell shows a title, a duration and a YouTube thumbnail, and a tap opens
 * YoutubePlayerActivity with that video's id. squadlist is the shared state: loadjobs fills it,
 * SquadAdapter reads it for counts and binds, and onResume and the swipe-refresh handler clear it
 * before each reload. The first read starts in onResume, not onCreateView, behind a progress
 * dialog that loadjobs dismisses when the read answers or fails.
 */
package com.school.ktsjumla.DrawerFragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.school.ktsjumla.Gallery.app.CheckInternet;
import com.school.ktsjumla.Model.YoutubeItem;
import com.school.ktsjumla.NavigationViewActivity;
import com.school.ktsjumla.R;
import com.school.ktsjumla.Youtube.main.YoutubePlayerActivity;
import com.school.ktsjumla.Youtube.utils.Constants;

import java.util.ArrayList;
import java.util.Collections;

public class ytd_Fragments extends Fragment {


    RecyclerView squadrv;
    /**
     * Created with the fragment rather than the view, so it lives across view rebuilds and is
     * cleared before each reload.
     */
    ArrayList<YoutubeItem> squadlist = new ArrayList<>();
    DatabaseReference myRef;
    String str_title, str_id, str_dur;
    /**
     * Written by onBindViewHolder and by item clicks; each write replaces the last, so it holds
     * only the most recent item touched.
     */
    YoutubeItem list;
    ProgressDialog progressDialog;
    /**
     * One adapter per fragment instance, reused by every view and reload.
     */
    SquadAdapter squadAdapter = new SquadAdapter();
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * After each load this is the same object as squadlist, not a copy, so clearing one empties
     * the other.
     */
    ArrayList<YoutubeItem> contactListFiltered;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ytd, container, false);

        // keepSynced on the root lets reads be answered from the local copy while offline.
        myRef = FirebaseDatabase.getInstance().getReference();
        myRef.keepSynced(true);

        // Only warns when offline; the read in onResume still starts. The snackbar uses the
        // activity's content view because this fragment's view is not attached yet.
        if (!CheckInternet.getInstance(getActivity()).isOnline())
            Snackbar.make(getActivity().findViewById(android.R.id.content), "Check Internet Connection", Snackbar.LENGTH_LONG)
                    .show();

        /**
         * recyclerview
         */
        squadrv = view.findViewById(R.id.ytd_rv);


        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2);
        gridLayoutManager.setSpanSizeLookup (new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 takes both columns. With five videos the rows are [0], [1,2], [3,4].
                if(position == 0)
                    return 2;
                else
                    return 1;
            }
        });
        squadrv.setLayoutManager(gridLayoutManager);

        //Progress Dialog
        progressDialog = ProgressDialog.show(getActivity(), "Loading...",
                "Please wait...", true);
        // Replaces the message text passed to ProgressDialog.show above.
        progressDialog.setMessage("Please wait ...");
        // A tap outside the dialog dismisses it before the load answers.
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();

        mSwipeRefreshLayout= view.findViewById(R.id.swipe_post_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.purple, R.color.orange,
                R.color.blue, R.color.green);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is emptied at once, and loadjobs fills it again when the read answers.
                squadlist.clear();
                squadAdapter.notifyDataSetChanged();
                loadjobs();
                // The spinner stops at once, not when the new read answers.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first display too, so this is where the first read starts; clearing first keeps
        // a returning view from showing stale rows.
        squadlist.clear();
        squadAdapter.notifyDataSetChanged();

        loadjobs();
        //To set the Toolbar title in NavigationViewActivity
        ((NavigationViewActivity) getActivity())
                .setActionBarTitle("School Video Gallery");
    }

    @Override
    public void onDestroyView() {
        // A dialog still up when the view goes would outlive its window.
        progressDialog.dismiss();
        super.onDestroyView();
    }

    /**
     * Fills squadlist with one item per child of "Youtube", then reverses the list. Each answer
     * replaces the list, so a read still on its way adds nothing twice. The adapter is set only
     * when the result is not empty; the dialog is dismissed either way.
     */
    public void loadjobs() {
        // A single read of "Youtube"; later database changes show only after the next resume or
        // refresh.
        myRef.child("Youtube").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                squadlist.clear();
                if (dataSnapshot.exists()) {
                    for (DataSnapshot ds : dataSnapshot.getChildren()) {

                        // A missing "title", "id" or "duration" child gives null for that field.
                        str_title = ds.child("title").getValue(String.class);
                        str_id = ds.child("id").getValue(String.class);
                        str_dur = ds.child("duration").getValue(String.class);

                        // This local list hides the field of the same name.
                        YoutubeItem list = new YoutubeItem();
                        list.setTitle(str_title);
                        list.setId(str_id);
                        list.setDuration(str_dur);


                        squadlist.add(list);

                    }

                    // Newest videos first
                    Collections.reverse(squadlist);
                    // Children c1, c2, c3 in database order become c3, c2, c1, so the last child
                    // fills the full-width first cell.
                    contactListFiltered = squadlist;

                    if (squadlist.size() > 0) {
                        // Setting the adapter, even the same one again, makes the RecyclerView
                        // drop its rows and bind the refilled list.
                        squadrv.setAdapter(squadAdapter);
                        progressDialog.dismiss();
                    }
                }

                // Covers an absent node and an empty result too; dismissing a dialog that is
                // already gone does nothing.
                progressDialog.dismiss();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                progressDialog.dismiss();
                // The toast takes its context from the RecyclerView's view.
                Toast.makeText(squadrv.getContext(), "Could not load the list", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Keeps no data of its own: counts and binds come straight from squadlist, so every clear or
     * refill needs a notify or a new setAdapter.
     */
    public class SquadAdapter extends RecyclerView.Adapter<SquadViewHolder> {

        public SquadAdapter() {

        }

        // Inflate the layout when viewholder created
        @Override
        public SquadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the fragment's inflater; attachToRoot is false because the RecyclerView adds
            // the row itself.
            View view = getLayoutInflater().inflate(R.layout.item_ytd, parent, false);
            return new SquadViewHolder(view);
        }

        //Bind data
        @Override
        public void onBindViewHolder(@NonNull final SquadViewHolder holder, final int position) {
            // Get current position of item in Recycler view to bind data and assign value from list
            list = squadlist.get(position);
            // item is the final copy that the thumbnail callback below captures.
            final YoutubeItem item = list;
            holder.tv_title.setText(list.getTitle());
            holder.tv_duration.setText(list.getDuration());

            // Starts the YouTube thumbnail service for each bound row; the loader is released once
            // its thumbnail arrives or fails.
            holder.videoThumbnailImageView.initialize(Constants.Youtube_KEY, new YouTubeThumbnailView.OnInitializedListener() {
                @Override
                public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, final YouTubeThumbnailLoader youTubeThumbnailLoader) {
                    // Runs asynchronously, with the item captured at bind time, which stays
                    // right even if squadlist has been cleared since then.
                    list = item;
                    // Each bind starts a new loader for its id, and either callback below releases
                    // it once the thumbnail arrives or fails.
                    youTubeThumbnailLoader.setVideo(list.getId());
                    //When thumbnail preview (video) is loaded
                    youTubeThumbnailLoader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
                        @Override
                        public void onThumbnailLoaded(YouTubeThumbnailView youTubeThumbnailView, String s) {
                            youTubeThumbnailLoader.release();
                        }
                        @Override
                        public void onThumbnailError(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {
                            youTubeThumbnailLoader.release();
                        }
                    });

                }
                // On failure the cell shows no thumbnail and nothing is reported.
                @Override
                public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {
                }
            });


            holder.videoThumbnailImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The online check runs at click time, so going offline after loading blocks
                    // playback with a snackbar.
                    if (!CheckInternet.getInstance(getActivity()).isOnline())
                        Snackbar.make(getActivity().findViewById(android.R.id.content), "Check Internet Connection", Snackbar.LENGTH_LONG)
                                .show();

                    else {
                        // Reads squadlist at the position captured at bind time, looked up when
                        // the tap happens.
                        list = squadlist.get(position);
                        Intent intent = new Intent(v.getContext(), YoutubePlayerActivity.class);
                        // The extra key is "mtitle" but the value is the video id.
                        intent.putExtra("mtitle", list.getId());
                        v.getContext().startActivity(intent);


                    }

                }
            });

        }


        // return total item from List
        @Override
        public int getItemCount() {
            // Read live from squadlist, so after a clear and notify the grid shows no rows.
            return squadlist.size();

        }


    }

    //View Holder class
    public class SquadViewHolder extends RecyclerView.ViewHolder {
        public YouTubeThumbnailView videoThumbnailImageView;
        TextView tv_title, tv_duration;

        /**
         * Looks up the thumbnail and two text views once per holder, so binds reuse them.
         */
        public SquadViewHolder(View itemView) {
            super(itemView);
            videoThumbnailImageView = itemView.findViewById(R.id.iv_thumbnail);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_duration = itemView.findViewById(R.id.tv_time);

        }
    }


}
