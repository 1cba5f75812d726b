/*
 * Lists school news read from the "News" node of the Firebase Realtime Database in a RecyclerView,
 * newest first, and opens NewsActivity with the tapped item's fields. onCreateView sets up the
 * list, a progress dialog and swipe-to-refresh, then calls loadjobs, which refills the shared
 * squadlist on each read. The inner SquadAdapter binds rows straight from that list. A swipe
 * clears the list and reads again. The fragment must be hosted by NavigationViewActivity, because
 * onResume casts its activity to set the title.
 */
package com.school.ktsjumla.DrawerFragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.school.ktsjumla.Gallery.app.CheckInternet;
import com.school.ktsjumla.Model.NewsItem;
import com.school.ktsjumla.NavigationViewActivity;
import com.school.ktsjumla.News.NewsActivity;
import com.school.ktsjumla.R;

import java.util.ArrayList;
import java.util.Collections;

public class News_Fragments extends Fragment {

    DatabaseReference myRef;

    RecyclerView squadrv;
    SquadAdapter squadAdapter = new SquadAdapter();
    ArrayList<NewsItem> squadlist = new ArrayList<NewsItem>();
    NewsItem list;
    ArrayList<NewsItem> contactListFiltered;
    String str_title,str_content,str_image,str_date;
    ProgressDialog progressDialog;


    SwipeRefreshLayout mSwipeRefreshLayout;



    public News_Fragments() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ytd, container, false);
        // The connection check only warns; the read below still runs and may be answered from the
        // local cache.
        if (!CheckInternet.getInstance(getActivity()).isOnline()) {
            Snackbar.make(getActivity().findViewById(android.R.id.content), "Check Internet Connection", Snackbar.LENGTH_SHORT).show();
        }

        myRef = FirebaseDatabase.getInstance().getReference();
        // keepSynced on the root reference keeps the whole database cached on the device, so the
        // "News" read can return data while offline.
        myRef.keepSynced(true);


        squadrv = rootView.findViewById(R.id.ytd_rv);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        squadrv.setLayoutManager(llm);
        // The dialog is shown before the first load and is dismissed when the load answers, even
        // if "News" is empty or missing, or when it fails.
        progressDialog = ProgressDialog.show(getActivity(), "Loading...", "Please wait...", true);
        // The message set here replaces the one passed to show, and a tap outside the dialog
        // closes it early without stopping the read.
        progressDialog.setMessage("Please wait ...");
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();



        mSwipeRefreshLayout = rootView.findViewById(R.id.swipe_post_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.purple,
                R.color.orange,
                R.color.blue,
                R.color.green);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Clearing and notifying first empties the screen, so old rows are not shown while
                // the new read is pending.
                squadlist.clear();
                squadAdapter.notifyDataSetChanged();
                loadjobs();
                // The spinner stops at once, before the read answers; only the list changes when
                // new data comes in.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        loadjobs();
        return rootView;
    }


    /**
     * Reads "News" once and fills squadlist with one NewsItem per child in database order, then
     * reverses the list. Missing fields come through as null strings. Each answer replaces the
     * list, so a read still on its way from an earlier refresh adds nothing twice.
     */
    public void loadjobs()  {
        myRef.child("News").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                squadlist.clear();
                if (dataSnapshot.exists()) {
                    // The data exists in the database
                    for (DataSnapshot datas:dataSnapshot.getChildren()) {
                        // The str_ fields are scratch values overwritten for every child, and they
                        // keep the last child's values after the loop.
                        str_content = datas.child("content").getValue(String.class);
                        str_date = datas.child("date").getValue(String.class);
                        str_title = datas.child("title").getValue(String.class);
                        str_image = datas.child("image").getValue(String.class);

                        NewsItem list = new NewsItem();
                        list.setTitle(str_title);
                        list.setContent(str_content);
                        list.setDate(str_date);
                        list.setImage(str_image);
                        squadlist.add(list);
                        // contactListFiltered points at the same list object as squadlist, not a
                        // copy, so it changes with every clear and add.
                        contactListFiltered = squadlist;
                        // The list is never empty right after an add, so the adapter is attached
                        // and the dialog dismissed as soon as the first child is in; each later
                        // child repeats both calls.
                        if (squadlist.size() > 0) {
                        squadrv.setAdapter(squadAdapter);
                        squadAdapter.notifyDataSetChanged();
                            progressDialog.dismiss();
                        }
                    }
                    // Show the newest entries first
                    Collections.reverse( squadlist );
                    // With children a, b, c in snapshot order the list becomes c, b, a, and this
                    // notify redraws the rows in that order.
                    squadAdapter.notifyDataSetChanged();

                }
                progressDialog.dismiss();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // The database operation was canceled
                progressDialog.dismiss();
                Toast.makeText(squadrv.getContext(), "Could not load the list", Toast.LENGTH_SHORT).show();
            }
        });
    }






    public class SquadViewHolder extends RecyclerView.ViewHolder {
        TextView news_tv;
        TextView content_tv;
        TextView date_tv;
        RelativeLayout lin_layout;



        public SquadViewHolder(View itemView) {
            super(itemView);

            news_tv = itemView.findViewById(R.id.tv_title);
            content_tv = itemView.findViewById(R.id.authorNews);
            date_tv= itemView.findViewById(R.id.tv_date);
            lin_layout = itemView.findViewById(R.id.lin_layout);

        }
    }


    /**
     * A row whose position equals row_index gets a red background and every other row a white one;
     * at the start value of -1 no position matches.
     */
    int row_index=-1;

    public class SquadAdapter extends RecyclerView.Adapter<SquadViewHolder> {
        @Override
        public SquadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = getLayoutInflater().inflate( R.layout.news_item, parent, false );
            return new SquadViewHolder(itemView);
        }
        public void onBindViewHolder(@NonNull SquadViewHolder holder, final int position) {

            // list is a fragment field shared with the click handler, so it holds whichever item
            // was bound last.
            list = squadlist.get(position);
            holder.news_tv.setText(list.getTitle());
            holder.date_tv.setText(list.getDate());
            holder.content_tv.setText(list.getContent());



            // The listener captures the position at bind time and reads that index from squadlist
            // on tap, so it opens whatever item sits there at tap time.
            holder.lin_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    list = squadlist.get(position);
                    Intent news = new Intent( v.getContext(), NewsActivity.class );

                    news.putExtra("mtitle",list.getTitle());
                    news.putExtra("mdate",list.getDate());
                    news.putExtra("mcontent",list.getContent());
                    // A news item without an image sends the marker "hideimage" under "mimage" in
                    // place of a URL.
                    if (list.getImage() == null) {
                        news.putExtra("mimage", "hideimage");
                    } else {
                    news.putExtra("mimage",list.getImage());
                    }

                    v.getContext().startActivity(news);


                }
            });

            if (row_index == position)
            {
                holder.lin_layout.setBackgroundColor(Color.RED);

            } else {

                holder.lin_layout.setBackgroundColor(Color.parseColor("#ffffff"));

            }

            setAnimation(holder.itemView, position);
        }

        public int getItemCount() {
            // The row count comes straight from squadlist, so the adapter must be notified after
            // every clear, add or reverse.
            return  squadlist.size();


        }



    }


    /**
     * Highest position animated so far; it only grows and a refresh does not reset it, so re-bound
     * rows after a refresh do not animate again.
     */
    private int lastPosition = -1;

    /**
     * Here is the key method to apply the animation
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            // Scales the row from zero to full size about its centre over 550 ms. With
            // lastPosition 4, binding position 5 animates and sets it to 5, while scrolling back
            // to position 3 shows no animation.
            ScaleAnimation anim = new ScaleAnimation( 0.0f, 1.0f, 0.0f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f );
            anim.setDuration( 550 );
            viewToAnimate.startAnimation( anim );
            lastPosition = position;
        }
    }


    @Override
    public void onResume() {
        // Runs on every return to the fragment, so the title is restored after another screen has
        // changed it.
        super.onResume();
        ((NavigationViewActivity)getActivity()).setActionBarTitle("School News");
    }

    @Override
    public void onDestroyView() {
        // A dialog still up when the view goes would outlive its window.
        progressDialog.dismiss();
        super.onDestroyView();
    }



}
