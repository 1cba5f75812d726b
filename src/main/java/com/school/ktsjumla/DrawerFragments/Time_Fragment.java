/*
 * Shows the entries under the database's Timeline node as cards of year and result text, and each
 * card opens a dialog with the full entry. loadjobs reads that node once and rebuilds squadlist
 * from each child's result and year, keeping the snapshot's order. The adapter reads squadlist
 * directly, so its count and rows follow that list. A progress dialog shown at start is dismissed
 * when the read answers or fails, and pull-to-refresh clears the list and reads again.
 */
package com.school.ktsjumla.DrawerFragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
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
import com.school.ktsjumla.Model.Timeline;
import com.school.ktsjumla.NavigationViewActivity;
import com.school.ktsjumla.R;

import java.util.ArrayList;

public class Time_Fragment extends Fragment {
    SwipeRefreshLayout mSwipeRefreshLayout;
    ArrayList<Timeline> contactListFiltered;
    String str_result,str_year;
    AlertDialog.Builder builder;
    /**
     * A row whose position equals this index is drawn red; the -1 start matches no position, so
     * rows start white.
     */
    int row_index = -1;
    Timeline list;
    /**
     * Highest position already animated by setAnimation, so each row scales in only on its first
     * bind.
     */
    private int lastPosition = -1;
    RecyclerView squadrv;
    DatabaseReference myRef;
    /**
     * Entries as read from the database; the adapter draws this list directly.
     */
    ArrayList<Timeline> squadlist = new ArrayList<>();

    ProgressDialog progressDialog;
    SquadAdapter squadAdapter = new SquadAdapter();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View root = inflater.inflate(R.layout.activity_trophies, container, false);

        // keepSynced(true) asks the Firebase client to keep the whole database location synced and
        // cached on the device.
        myRef = FirebaseDatabase.getInstance().getReference();
        myRef.keepSynced(true);

        squadrv = root.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        squadrv.setLayoutManager(linearLayoutManager);

        // ProgressDialog.show creates and shows an indeterminate dialog; its message is then
        // replaced, and a tap outside cancels it.
        progressDialog = ProgressDialog.show(getActivity(), "Loading...", "Please wait...", true);
        progressDialog.setMessage("Please wait ...");
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();
        // Being offline only brings a Snackbar; the read below is still started.
        if (!CheckInternet.getInstance(getActivity()).isOnline()) {
            Snackbar.make(getActivity().findViewById(android.R.id.content), "Check Internet Connection", Snackbar.LENGTH_LONG).show();

        }
        mSwipeRefreshLayout = root.findViewById(R.id.swipe_post_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.purple,R.color.orange, R.color.blue,R.color.green);
        // The read starts after squadrv and progressDialog are set, and its callbacks use both.
        loadjobs();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                                     @Override
                                                     public void onRefresh() {
                                                         // loadjobs answers later, so the
                                                         // notifyDataSetChanged below redraws the cleared
                                                         // list at once and the rows stay empty until the
                                                         // read returns.
                                                         squadlist.clear();
                                                         loadjobs();
                                                         squadAdapter.notifyDataSetChanged();
                                                         mSwipeRefreshLayout.setRefreshing(false);
                                                     }
                                                 }
        );
        return root;
    }

    public void loadjobs() {


        // One-shot read; children come back in the snapshot's order, which for a plain child
        // reference is key order, and they are kept in that order.
        myRef.child("Timeline").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull final DataSnapshot dataSnapshot) {
                squadlist.clear();
                if (dataSnapshot.exists()) {
                    for (DataSnapshot data : dataSnapshot.getChildren()) {
                        // getValue returns null for a missing field, so a card can carry a null
                        // result or year.
                        str_result = data.child("result").getValue(String.class);
                        str_year = data.child("year").getValue(String.class);


                        Timeline objmodel = new Timeline();
                        objmodel.setResult(str_result);
                        objmodel.setyear(str_year);


                        squadlist.add(objmodel);

                        contactListFiltered = squadlist;

                        // True on every pass, so the adapter is reattached and the dialog
                        // dismissed for each child; an empty or absent node dismisses it below.
                        if (squadlist.size() > 0) {

                            // Runs on every pass, so the adapter is attached only once squadlist
                            // holds at least one entry.
                            squadrv.setAdapter(squadAdapter);
                            squadAdapter.notifyDataSetChanged();
                            progressDialog.dismiss();
                        }
                    }
                }


                progressDialog.dismiss();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                progressDialog.dismiss();
                // squadrv supplies the context because onCreateView set it before any answer can
                // arrive.
                Toast.makeText(squadrv.getContext(), "Could not load the list", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Draws squadlist; its row count and the bound rows both read that one list.
     */
    public class SquadAdapter extends RecyclerView.Adapter<SquadViewHolder> {

        @Override
        public SquadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = getLayoutInflater().inflate(R.layout.timeline_card, parent, false);
            return new SquadViewHolder(view);

        }

        @Override
        public void onBindViewHolder(@NonNull final SquadViewHolder holder, final int position) {
            list = squadlist.get(position);


            holder.result_tv.setText(list.getResult());
            holder.year_tv.setText(list.getyear());

            holder.lin_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks the item up again by the position captured at bind time, since the
                    // shared field list holds whichever row was bound last.
                    list = squadlist.get(position);

                    // Shows the year as the title and the result as the full message; the Dismiss
                    // button closes just this dialog.
                    final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                    alertDialog.setTitle(list.getyear());
                    alertDialog.setMessage(list.getResult());
                    alertDialog.setIcon(R.drawable.ic_email_black_24dp);
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Dismiss", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            alertDialog.dismiss();

                        }
                    });
                    alertDialog.show();

                }
            });
            if (row_index == position) {
                holder.lin_layout.setBackgroundColor(Color.RED);

            } else {

                holder.lin_layout.setBackgroundColor(Color.parseColor("#ffffff"));

            }

//Here I am Animating

            setAnimation(holder.itemView, position);

        }

        @Override
        public int getItemCount() {

            return squadlist.size();
        }
    }

    public class SquadViewHolder extends RecyclerView.ViewHolder {

        LinearLayout lin_layout;
        TextView result_tv,year_tv;

        public SquadViewHolder(@NonNull View itemView) {
            super(itemView);
            lin_layout = itemView.findViewById(R.id.lin_layout);
            result_tv = itemView.findViewById(R.id.description);
            year_tv = itemView.findViewById(R.id.trophy);
        }
    }
    @Override
    public void onResume() {
        // The fragment needs a NavigationViewActivity host, because the cast below fails for any
        // other activity.
        super.onResume();

        ((NavigationViewActivity) getActivity()).setActionBarTitle("School History");

    }

    @Override
    public void onDestroyView() {
        // A dialog still up when the view goes would outlive its window.
        progressDialog.dismiss();
        super.onDestroyView();
    }

    /**
     * Scales a row from nothing to full size around its centre over 550 ms. For example, once
     * positions 0 to 4 are bound, scrolling back to 2 plays nothing and binding 5 animates; a
     * refresh does not reset lastPosition.
     */
    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {
            ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(550);
            viewToAnimate.startAnimation(anim);
            lastPosition = position;
        }
    }
}
