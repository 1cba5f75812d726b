/*
 * Shows the entries under the database's Syllabus node as a searchable list of titles, and each
 * title opens its download link. loadjobs reads that node once and rebuilds squadlist from each
 * child's title and download. It then reverses the list and runs the filter with the current
 * query. The filter narrows a copy of squadlist and hands the result to contactListFiltered, which
 * is the list the adapter draws. The search box and pull-to-refresh both feed this path, and a
 * progress dialog shown at start is dismissed when the read answers or fails.
 */
package com.school.ktsjumla.DrawerFragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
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
import com.school.ktsjumla.Model.DownloadItem;
import com.school.ktsjumla.NavigationViewActivity;
import com.school.ktsjumla.R;

import java.util.ArrayList;
import java.util.Collections;

public class Syllabus_Fragment extends Fragment implements Filterable {

    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Rows the adapter draws: squadlist itself after a load or an empty query, or a new list of
     * matches while a search is active. It is null until the first child is read, and the adapter
     * is attached only after it has been set.
     */
    ArrayList<DownloadItem> contactListFiltered;
    String str_title,str_download;
    AlertDialog.Builder builder;
    /**
     * A row whose position equals this index is drawn red; the -1 start matches no position, so
     * rows start white.
     */
    int row_index = -1;
    DownloadItem list;
    /**
     * Highest position already animated by setAnimation, so each row scales in only the first time
     * it is bound.
     */
    private int lastPosition = -1;
    RecyclerView squadrv;
    DatabaseReference myRef;
    /**
     * Full list as read from the database, in reversed child order; every search starts from it.
     */
    ArrayList<DownloadItem> squadlist = new ArrayList<>();
    private SearchView searchView;
    ProgressDialog progressDialog;
    SquadAdapter squadAdapter = new SquadAdapter();

    public Syllabus_Fragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View root = inflater.inflate(R.layout.fragment_syllabus, container, false);

        // Root reference; keepSynced(true) asks the Firebase client to keep this location synced
        // and cached on the device.
        myRef = FirebaseDatabase.getInstance().getReference();
        myRef.keepSynced(true);

       // The read starts before the views below are looked up, which works because its listener
       // answers later on the main thread, after onCreateView has set squadrv, searchView and
       // progressDialog.
       loadjobs();
        squadrv = root.findViewById(R.id.ytd_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        squadrv.setLayoutManager(linearLayoutManager);
        searchView = root.findViewById(R.id.search);
        // The box is shown expanded with no icon toggle, and setFocusable(false) keeps it from
        // taking focus when the fragment opens.
        searchView.setIconifiedByDefault(false);
        searchView.setFocusable(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Both callbacks filter, so results follow each keystroke; returning false leaves
                // the SearchView's own handling in place.
                getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                getFilter().filter(newText);
                return false;
            }
        });

        // ProgressDialog.show creates and shows an indeterminate dialog; its message is then
        // replaced, and a tap outside cancels it.
        progressDialog = ProgressDialog.show(getActivity(), "Loading...", "Please wait...", true);
        progressDialog.setMessage("Please wait ...");
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();

        mSwipeRefreshLayout = root.findViewById(R.id.swipe_post_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.purple, R.color.orange, R.color.blue,R.color.green);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                                     @Override
                                                     public void onRefresh() {
                                                         // The list is emptied at once and loadjobs fills
                                                         // it again when the read answers;
                                                         // setRefreshing(false) runs at once, before the
                                                         // async read returns.
                                                         squadlist.clear();
                                                         squadAdapter.notifyDataSetChanged();
                                                         loadjobs();
                                                         mSwipeRefreshLayout.setRefreshing(false);
                                                     }
                                                 }
        );
        return root;
    }

    public void loadjobs(){

        // One-shot read of the Syllabus node: the listener fires once, with the data or with an
        // error, and is then removed.
        myRef.child("Syllabus").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                squadlist.clear();
                if (dataSnapshot.exists()){
                    for (DataSnapshot data : dataSnapshot.getChildren()) {
                        // getValue returns null for a missing field, so an entry can carry a null
                        // title or link.
                        str_title = data.child("title").getValue(String.class);
                        str_download = data.child("download").getValue(String.class);


                        DownloadItem objmodel = new DownloadItem();
                        objmodel.setTitle(str_title);
                        objmodel.setDownload(str_download);


                        squadlist.add(objmodel);
                        // This points at squadlist itself, not a copy, so the reverse below also
                        // reorders what the adapter shows.
                        contactListFiltered = squadlist;

                        // Always true right after an add, so the adapter is set and the dialog
                        // dismissed once per child; a missing or empty node dismisses it below.
                        if (squadlist.size() > 0) {

                            squadrv.setAdapter(squadAdapter);
                            squadAdapter.notifyDataSetChanged();
                            progressDialog.dismiss();

                        }
                    }
                    // Newest entries first
                    Collections.reverse(squadlist);
                }


                // Applies a search still in the box to the new list.
                getFilter().filter(searchView.getQuery().toString());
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

    @Override
    public Filter getFilter() {
        // Copied on the main thread: the filter thread reads only this copy, and what the adapter
        // shows changes only in publishResults.
        final ArrayList<DownloadItem> loaded = new ArrayList<>(squadlist);
        // A new Filter is made per call and bound to the copy taken just above, so each query
        // reads squadlist as it was when it was typed.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<DownloadItem> shown;
                // An empty query restores the full list; otherwise the match is a case-insensitive
                // substring test on the title, which a null title never passes.
                if (charString.isEmpty()) {

                    // Hands back squadlist itself, so after the query is cleared the adapter again
                    // draws the full, live list.
                    shown = squadlist;
                } else {
                    ArrayList<DownloadItem> filteredList = new ArrayList<>();
                    for (DownloadItem row : loaded) {
                        // Both sides are lower-cased per row; for example, the query "math" keeps
                        // "Mathematics I" and "Applied Math" and drops "Physics".
                        if (row.getTitle() != null && row.getTitle().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    shown = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                // performFiltering runs off the UI thread, so only publishResults assigns
                // contactListFiltered, on the UI thread.
                filterResults.values = shown;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swaps the adapter's list in one step and redraws every row.
                contactListFiltered = (ArrayList<DownloadItem>) filterResults.values;
                squadAdapter.notifyDataSetChanged();
            }
        };
    }

    /**
     * Draws contactListFiltered; the row count and each bound row both come from that one list, so
     * they stay in step after each publishResults.
     */
    public class SquadAdapter extends RecyclerView.Adapter<SquadViewHolder> {

        @Override
        public SquadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = getLayoutInflater().inflate(R.layout.download_item, parent, false);
            return new SquadViewHolder(view);

        }

        @Override
        public void onBindViewHolder(@NonNull  SquadViewHolder holder, final int position) {
            // The bound item goes into the shared field list; the click handler looks its own item
            // up again by the captured position instead of trusting that field later.
            list = contactListFiltered.get(position);

            holder.download_tv.setText(list.getTitle());

            holder.lin_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    list = contactListFiltered.get(position);

                    // When offline, only a Snackbar on the activity's content view is shown and no
                    // link is opened.
                    if (!CheckInternet.getInstance(getActivity()).isOnline()) {
                        Snackbar.make(getActivity().findViewById(android.R.id.content), "Check Internet Connection", Snackbar.LENGTH_LONG).show();

                        return;
                    }

                    // ACTION_VIEW on the parsed link lets the system choose an app, such as a
                    // browser, to open or download the file.
                    startActivity(new Intent(Intent.ACTION_VIEW , Uri.parse(list.getDownload())));

                }
            });

            if (row_index == position) {
                holder.download_lin.setBackgroundColor(Color.RED);

            } else {

                holder.download_lin.setBackgroundColor(Color.parseColor("#ffffff"));

            }

//Here I am Animating

            setAnimation(holder.itemView, position);

        }

        @Override
        public int getItemCount() {

            return contactListFiltered.size();
        }
    }

    public class SquadViewHolder extends RecyclerView.ViewHolder {
        LinearLayout download_lin,lin_download;
        TextView  download_tv;
        public SquadViewHolder(View itemView) {
            super(itemView);

            download_lin = itemView.findViewById(R.id.download_lin);
            lin_download = itemView.findViewById(R.id.lin_download);
            download_tv = itemView.findViewById(R.id.tv_download);
        }
    }

    @Override
    public void onResume() {
        // The fragment needs a NavigationViewActivity host, because the cast below fails for any
        // other activity.
        super.onResume();

        ((NavigationViewActivity) getActivity()).setActionBarTitle("CTEVT Syllabus");

    }

    @Override
    public void onDestroyView() {
        // A dialog still up when the view goes would outlive its window.
        progressDialog.dismiss();
        super.onDestroyView();
    }

    /**
     * Scales a row from nothing to full size around its centre over 550 ms. For example, after
     * positions 0 to 5 are bound, lastPosition is 5, so scrolling back to 3 plays nothing and
     * binding 6 animates; a refresh does not reset lastPosition.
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
