/*
 * Shows the diploma courses stored under Course/Diploma in the Firebase Realtime Database as a
 * list of cards, and opens CourseActivity with one course's fields when a card is tapped.
 * onCreateView sets up the RecyclerView, a loading dialog and swipe-to-refresh, then calls
 * loadjobs. loadjobs and the refresh listener both work on squadlist, and the inner SquadAdapter
 * reads that list on every bind and count. Each answered read clears squadlist, adds one
 * CourseItem per child and reverses the list. Rows scale in the first time a higher position is
 * bound, through setAnimation.
 */
package com.school.ktsjumla.DrawerFragments.Courses;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.school.ktsjumla.Gallery.app.CheckInternet;
import com.school.ktsjumla.Model.CourseItem;
import com.school.ktsjumla.NavigationViewActivity;
import com.school.ktsjumla.News.CourseActivity;
import com.school.ktsjumla.R;

import java.util.ArrayList;
import java.util.Collections;

public class Diploma_Fragment extends Fragment {

    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Created with the fragment, before any view exists. It keeps no list of its own and reads
     * squadlist directly, so a change to squadlist reaches the screen only after a notify call.
     */
    SquadAdapter squadAdapter = new SquadAdapter();
    /**
     * Holds the courses in display order. Each read in loadjobs clears and refills it, and swipe
     * refresh clears it.
     */
    ArrayList<CourseItem> squadlist = new ArrayList<>();
    ArrayList<CourseItem> contactListFiltered;
    DatabaseReference myRef;
    RecyclerView rv_diploma;
    ProgressDialog progressDialog;
    /**
     * Shared by onBindViewHolder and the click listener. Each sets it from squadlist before use,
     * so it holds the row bound or clicked last.
     */
    CourseItem clist;
    /**
     * Scratch holders for the child being read in loadjobs. After a read they hold the last
     * child's values.
     */
    String str_title,str_detail,str_time,str_fee,str_image,str_syllabus,str_quota,str_eligible;
    /**
     * Highest position animated so far. Starting at -1 lets position 0 animate on its first bind.
     */
    private int lastPosition = -1;
    /**
     * Position whose row is painted red. The value -1 matches no position, so while it stays -1
     * every row is painted white.
     */
    int row_index=-1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course,container,false);

        // The offline check only warns. Loading goes ahead either way and can be answered from the
        // local cache.
        if(!CheckInternet.getInstance(getActivity()).isOnline()) {

            Snackbar.make(getActivity().findViewById(android.R.id.content), "Check Internet Connection",Snackbar.LENGTH_LONG).show();
        }
        myRef = FirebaseDatabase.getInstance().getReference();
        // Marks the whole database root as kept in sync in the client cache, so loadjobs can be
        // served locally.
        myRef.keepSynced(true);

        rv_diploma = view.findViewById(R.id.rv_diploma);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_diploma.setLayoutManager(layoutManager);

        // The dialog is dismissed inside loadjobs, when the read answers or fails. Touching
        // outside it also closes it.
        progressDialog = ProgressDialog.show(getActivity(), "Loading...", "Please wait...", true);
        progressDialog.setMessage("Please wait ...");
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();

        // Swipe to Refresh
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_post_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.purple,R.color.orange, R.color.blue, R.color.green);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Clearing the list and notifying empties the screen at once. The spinner is
                // switched off right after the read starts, not when it answers.
                squadlist.clear();
                squadAdapter.notifyDataSetChanged();
                loadjobs();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        loadjobs();
        return  view;
    }

    /**
     * Reads "Course/Diploma" once, with no live updates. It fills squadlist with one CourseItem
     * per child; each answer replaces the list, so a read still on its way adds nothing twice.
     */
    public void loadjobs()
    {
        // The single-value listener fires once with the whole node. The keys under each child must
        // match the str_* names read below.
        myRef.child("Course").child("Diploma").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                squadlist.clear();
                // If the node is missing or has no children, nothing is added and the dialog is
                // dismissed below.
                if(dataSnapshot.exists())
                {
                    for(DataSnapshot single : dataSnapshot.getChildren())
                    {
                        // getValue returns null for a missing key, so a course lacking a field
                        // carries null into its CourseItem, its row and its Intent.
                        str_fee = single.child("str_fee").getValue(String.class);
                        str_time = single.child("str_time").getValue(String.class);
                        str_title = single.child("str_title").getValue(String.class);
                        str_image = single.child("str_image").getValue(String.class);
                        str_detail = single.child("str_detail").getValue(String.class);
                        str_syllabus = single.child("str_syllabus").getValue(String.class);
                        str_quota = single.child("str_quota").getValue(String.class);
                        str_eligible = single.child("str_eligible").getValue(String.class);

                        CourseItem courseItem = new CourseItem();
                        courseItem.setTitle(str_title);
                        courseItem.setDetail(str_detail);
                        courseItem.setDuration(str_time);
                        courseItem.setFee(str_fee);
                        courseItem.setSyllabus(str_syllabus);
                        courseItem.setImage(str_image);
                        courseItem.setQuota(str_quota);
                        courseItem.setElligible(str_eligible);
                        squadlist.add(courseItem);
                        // This is the same list object, not a copy, so it sees every later clear
                        // and reverse.
                        contactListFiltered = squadlist;

                        // Runs after each child is added. With three children the adapter is set
                        // and notified three times, and the dialog is first dismissed after the
                        // first child.
                        if (squadlist.size()>0)
                        {
                            rv_diploma.setAdapter(squadAdapter);
                            squadAdapter.notifyDataSetChanged();
                            progressDialog.dismiss();
                        }
                    }
                    // Newest courses first
                    Collections.reverse(squadlist);

                }
                // Rows bind on a later layout pass, after the reverse above, so children with keys
                // a, b, c show as c, b, a. Dismissing here also covers a missing or empty node,
                // and dismissing a dialog that is already closed does nothing.
                progressDialog.dismiss();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                progressDialog.dismiss();
                // squadlist is left untouched, so the list stays empty after a swipe refresh and
                // otherwise keeps the rows from the last good read.
                Toast.makeText(rv_diploma.getContext(), "Could not load the list", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Casts the host to NavigationViewActivity, so this fragment must only be shown inside that
     * activity or the cast throws ClassCastException.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((NavigationViewActivity) getActivity()).setActionBarTitle("Course Available");
    }

    @Override
    public void onDestroyView() {
        // A dialog still up when the view goes would outlive its window.
        progressDialog.dismiss();
        super.onDestroyView();
    }

    /**
     * Animates only positions above lastPosition. Binding 0, 1 and 2 animates all three, then
     * scrolling back to 1 does not animate, because 1 ≤ 2. lastPosition is not reset on refresh,
     * so reloaded rows at positions already animated stay still.
     */
    private void setAnimation(View viewToAnimate, int position) {

        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            // Scales from zero to full size on both axes around the view's centre (pivot 0.5 of
            // its own width and height) over 550 ms.
            ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(550);
            viewToAnimate.startAnimation(anim);
            lastPosition = position;
        }
    }

    public class PSquadViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_content;
        ImageView iv_course;
        LinearLayout lin_course;

        public PSquadViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            iv_course = itemView.findViewById(R.id.iv_course);
            lin_course = itemView.findViewById(R.id.lin_course);
        }
    }

    /**
     * Binds squadlist entries to course_item rows. It shows the image, title and detail, and a tap
     * on a row starts CourseActivity.
     */
    public class SquadAdapter extends RecyclerView.Adapter<SquadViewHolder> {

        @NonNull
        @Override
        public SquadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against parent so the row gets its layout params, but not attached, because
            // RecyclerView attaches rows itself.
            View view = getLayoutInflater().inflate(R.layout.course_item, parent, false);
            return new SquadViewHolder(view);

        }

        @Override
        public void onBindViewHolder(@NonNull final SquadViewHolder holder, final int position) {
            clist = squadlist.get(position);

            // Glide ties the load to the activity's lifecycle and replaces any earlier load into
            // this recycled ImageView.
            Glide.with(getActivity()).load(clist.getImage()).into(holder.iv_course);
            holder.tv_title.setText(clist.getTitle());
            holder.tv_content.setText(clist.getDetail());

            // The listener captures the bound position and reads squadlist again at click time, so
            // it opens whichever item sits at that index when the row is tapped.
            holder.lin_course.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clist = squadlist.get(position);
                    // Passes the eight course fields as separate String extras, keyed mtitle
                    // through melligible, instead of passing the CourseItem itself.
                    Intent intent = new Intent(view.getContext(), CourseActivity.class);
                    intent.putExtra("mtitle" , clist.getTitle());
                    intent.putExtra("mdetail" , clist.getDetail());
                    intent.putExtra("mimage" , clist.getImage());
                    intent.putExtra("mduration" , clist.getDuration());
                    intent.putExtra("mfee" , clist.getFee());
                    intent.putExtra("msyllabus" , clist.getSyllabus());
                    intent.putExtra("mquota" , clist.getQuota());
                    intent.putExtra("melligible" , clist.getElligible());
                    view.getContext().startActivity(intent);
                }
            });

            // Both branches set a colour, because a recycled row would otherwise keep the
            // background of the position it showed before.
            if (row_index==position)
            {
                holder.lin_course.setBackgroundColor(Color.RED);
            }
            else
            {
                holder.lin_course.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            setAnimation(holder.itemView,position);

        }

        @Override
        public int getItemCount() {
            // Counts squadlist directly, so clearing it before notify is what blanks the list
            // during refresh.
            return squadlist.size();
        }
    }

    /**
     * Holds the views of one course_item row. They are looked up once when the row is created, not
     * on every bind.
     */
    public class SquadViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_content;
        ImageView iv_course;
        LinearLayout lin_course;

        public SquadViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            iv_course = itemView.findViewById(R.id.iv_course);
            lin_course = itemView.findViewById(R.id.lin_course);
        }
    }
}
