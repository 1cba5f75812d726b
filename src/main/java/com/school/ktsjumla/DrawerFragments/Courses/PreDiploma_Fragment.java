/*
 * Lists the pre-diploma courses kept under Course/PDiploma in the Firebase Realtime Database and
 * opens CourseActivity with a course's fields when its card is tapped. onCreateView sets the
 * heading, the RecyclerView, a loading dialog and swipe-to-refresh, then starts loadjobs.
 * squadlist is shared by loadjobs, the refresh listener and the inner SquadAdapter, which reads it
 * for every bind and count. Every answered read clears the list, adds a CourseItem per child and
 * reverses it. setAnimation scales a row in the first time a higher position is bound.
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

public class PreDiploma_Fragment extends Fragment {

    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Exists from construction and reads squadlist directly. Any change to squadlist needs a
     * notify call before the RecyclerView shows it.
     */
    SquadAdapter squadAdapter = new SquadAdapter();
    /**
     * The courses in display order. loadjobs clears and refills it on each answer, and swipe
     * refresh clears it.
     */
    ArrayList<CourseItem> squadlist = new ArrayList<>();
    ArrayList<CourseItem> contactListFiltered;
    DatabaseReference myRef;
    RecyclerView rv_diploma;
    ProgressDialog progressDialog;
    TextView tv_text;
    /**
     * Set in onBindViewHolder and again inside each click, so it refers to the row bound or tapped
     * most recently.
     */
    CourseItem list;
    /**
     * Temporary values for the child being read in loadjobs. After a read they hold the last
     * child's fields.
     */
    String str_title,str_detail,str_time,str_fee,str_image,str_syllabus,str_quota,str_eligible;
    /**
     * Highest position animated so far. The starting value -1 lets position 0 animate first.
     */
    private int lastPosition = -1;
    /**
     * Row position painted red. At -1 no position matches, so every row is painted white while it
     * keeps that value.
     */
    int row_index=-1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course,container,false);

        // Being offline only shows a warning. The read below still runs and may be answered from
        // the local cache.
        if(!CheckInternet.getInstance(getActivity()).isOnline()) {

            Snackbar.make(getActivity().findViewById(android.R.id.content), "Check Internet Connection",Snackbar.LENGTH_LONG).show();
        }
        myRef = FirebaseDatabase.getInstance().getReference();
        // Keeps the whole database root synced in the client cache, which lets loadjobs be
        // answered locally.
        myRef.keepSynced(true);

        tv_text = view.findViewById(R.id.tv_text);
        // Replaces the heading text of fragment_course, a layout also inflated for the diploma
        // list.
        tv_text.setText("Pre Diploma Course");
        rv_diploma = view.findViewById(R.id.rv_diploma);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_diploma.setLayoutManager(layoutManager);

        // The dialog closes in loadjobs when the read answers or fails, or when the user touches
        // outside it.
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

                // The list is emptied at once, and loadjobs fills it again when the read answers.
                squadlist.clear();
                squadAdapter.notifyDataSetChanged();
                loadjobs();
                // The spinner is hidden right after the read starts, not when it answers.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        loadjobs();
        return  view;
    }

    /**
     * Performs one read of "Course/PDiploma" and fills squadlist with an item per child. Each
     * answer replaces the list, so a read still on its way adds nothing twice.
     */
    public void loadjobs()
    {
        // Fires once with the entire PDiploma node. Each child must use the str_* keys read below.
        myRef.child("Course").child("PDiploma").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                squadlist.clear();
                // An empty or missing node adds nothing, and the loading dialog is dismissed below.
                if(dataSnapshot.exists())
                {
                    for(DataSnapshot single : dataSnapshot.getChildren())
                    {
                        // A missing key yields null from getValue, and that null flows into the
                        // CourseItem, the row texts and the Intent extras.
                        str_fee = single.child("str_fee").getValue(String.class);
                        str_time = single.child("str_time").getValue(String.class);
                        str_title = single.child("str_title").getValue(String.class);
                        str_image = single.child("str_image").getValue(String.class);
                        str_detail = single.child("str_detail").getValue(String.class);
                        str_syllabus = single.child("str_syllabus").getValue(String.class);
                        str_quota = single.child("str_quota").getValue(String.class);
                        str_eligible = single.child("str_eligible").getValue(String.class);

                        // This local item is separate from the list field used by the adapter.
                        CourseItem clist = new CourseItem();
                        clist.setTitle(str_title);
                        clist.setDetail(str_detail);
                        clist.setDuration(str_time);
                        clist.setFee(str_fee);
                        clist.setSyllabus(str_syllabus);
                        clist.setImage(str_image);
                        clist.setQuota(str_quota);
                        clist.setElligible(str_eligible);
                        squadlist.add(clist);
                        // Refers to squadlist itself, not a copy, so the later clear and reverse
                        // affect it too.
                        contactListFiltered = squadlist;

                        // Checked after every child. With four children the adapter is set and
                        // notified four times, and the dialog is first dismissed after the first
                        // child.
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
                // Binding runs on a later layout pass, after the reverse, so children keyed a, b,
                // c appear as c, b, a. This dismiss also covers an empty or missing node, and
                // calling it on a closed dialog has no effect.
                progressDialog.dismiss();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                progressDialog.dismiss();
                // squadlist is not changed here: after a swipe refresh the list stays empty,
                // otherwise the rows from the last good read remain.
                Toast.makeText(rv_diploma.getContext(), "Could not load the list", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Casts the host activity to NavigationViewActivity, so hosting this fragment anywhere else
     * throws ClassCastException.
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
     * Animates a row only when its position exceeds lastPosition. After 0, 1 and 2 are animated,
     * scrolling back to 1 does not animate it. Refresh does not reset lastPosition, so reloaded
     * rows at old positions do not animate again.
     */
    private void setAnimation(View viewToAnimate, int position) {

        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            // Grows from zero to full size in both directions, pivoting on the view's centre (0.5
            // of its own size on each axis), over 550 ms.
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
     * Turns squadlist entries into course_item rows with image, title and detail, and starts
     * CourseActivity when a row is tapped.
     */
    public class SquadAdapter extends RecyclerView.Adapter<SquadViewHolder> {

        @NonNull
        @Override
        public SquadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The parent supplies layout params, and attachToRoot is false because RecyclerView
            // adds the row itself.
            View view = getLayoutInflater().inflate(R.layout.course_item, parent, false);
            return new SquadViewHolder(view);

        }

        @Override
        public void onBindViewHolder(@NonNull final SquadViewHolder holder, final int position) {
            list = squadlist.get(position);

            // Glide follows the activity's lifecycle and cancels any earlier load still aimed at
            // this recycled ImageView.
            Glide.with(getActivity()).load(list.getImage()).into(holder.iv_course);
            holder.tv_title.setText(list.getTitle());
            holder.tv_content.setText(list.getDetail());

            // The captured position is looked up in squadlist again when the row is tapped, so the
            // tap opens the item at that index at that moment.
            holder.lin_course.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    list = squadlist.get(position);
                    // Sends each field as its own String extra, under keys mtitle through
                    // melligible, rather than sending the CourseItem.
                    Intent intent = new Intent(view.getContext(), CourseActivity.class);
                    intent.putExtra("mtitle" , list.getTitle());
                    intent.putExtra("mdetail" , list.getDetail());
                    intent.putExtra("mimage" , list.getImage());
                    intent.putExtra("mduration" , list.getDuration());
                    intent.putExtra("mfee" , list.getFee());
                    intent.putExtra("msyllabus" , list.getSyllabus());
                    intent.putExtra("mquota" , list.getQuota());
                    intent.putExtra("melligible" , list.getElligible());
                    view.getContext().startActivity(intent);
                }
            });

            // A colour is set on both paths so a recycled row never keeps the background of its
            // previous position.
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
            // Reads squadlist's size, which is why clearing the list and notifying blanks the
            // screen during refresh.
            return squadlist.size();
        }
    }

    /**
     * Caches the views of one course_item row, found once at creation rather than on each bind.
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
