/*
 * Lists the people stored under the database node kts/Physics, lets the user narrow them by name,
 * and opens a sheet to dial or email the one tapped. Resuming the fragment or swiping down clears
 * squadlist and calls loadjobs, which reads the node once, refills squadlist from its children and
 * reapplies the current search text through getFilter. Filtering publishes into
 * contactListFiltered, which is the only list SquadAdapter draws. Tapping a row writes its phone
 * and email into call_str and email_str, then showBottomSheetDialog reads those two fields.
 */
package com.school.ktsjumla.DrawerFragments.MemberFragment;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.school.ktsjumla.Model.MemberItem;
import com.school.ktsjumla.NavigationViewActivity;
import com.school.ktsjumla.R;

import java.util.ArrayList;

public class phy_Fragment extends Fragment implements Filterable {

    /**
     * Last member handed to onBindViewHolder; replaced on every bind, which is why each click
     * listener captures its own final reference.
     */
    MemberItem list;

    SquadAdapter squadAdapter = new SquadAdapter();

    private ShimmerFrameLayout mShimmerViewContainer;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ProgressDialog progressDialog;

    /**
     * Furthest position whose row has already scaled in; -1 means none yet, and only setAnimation
     * updates it.
     */
    private int lastPosition = -1;

    /**
     * All members read from kts/Physics in database order; emptied before every reload.
     */
    ArrayList<MemberItem> squadlist = new ArrayList<>();
    /**
     * Backing list of SquadAdapter. Null until the first read adds a member or a filter publishes;
     * afterwards it points either at squadlist or at a filtered copy.
     */
    ArrayList<MemberItem> contactListFiltered;

    /**
     * Database root from which loadjobs reaches kts/Physics.
     */
    DatabaseReference myRef;

    int row_index = -1;

    /**
     * Per-child temporaries in loadjobs; each child's values overwrite the previous child's before
     * going into a new MemberItem.
     */
    String str_phone, str_email, str_name, str_pic, str_role;
    RecyclerView squadrv;
    private SearchView searchView;

    /**
     * Contact details of the most recently tapped row: set by its click listener, then used by the
     * bottom sheet and its buttons.
     */
    String call_str, email_str;

    public phy_Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_player, container, false);

        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container);
        myRef = FirebaseDatabase.getInstance().getReference();
        // Marks the whole tree from the root to be fetched and kept current locally even with no
        // listener attached.
        myRef.keepSynced(true);

        searchView = view.findViewById(R.id.search);
        // Keeps the search field open rather than as an icon, and stops it grabbing focus so no
        // keyboard pops up on arrival.
        searchView.setIconifiedByDefault(false);
        searchView.setFocusable(false);
        // Both a submitted query and each edit filter a fresh copy of squadlist made at that
        // moment.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                getFilter().filter(newText);
                return false;
            }
        });

        squadrv = view.findViewById(R.id.squad_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        squadrv.setLayoutManager(linearLayoutManager);

        // Dismissed once a load answers, with or without members, or fails.
        progressDialog = ProgressDialog.show(getActivity(), "Loading...", "Please wait...", true);
        progressDialog.setMessage("Please wait ...");
        // Lets the user dismiss the dialog by tapping outside; the read carries on regardless.
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();

        mSwipeRefreshLayout = view.findViewById(R.id.swipe_post_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.purple, R.color.orange, R.color.blue, R.color.green);
        // Empties the visible rows first so old entries disappear, then begins a fresh read.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                squadlist.clear();
                squadAdapter.notifyDataSetChanged();
                // This only starts an asynchronous read, so the spinner turned off just after it
                // stops before any result comes back.
                loadjobs();
                //Finally Refreshing done so set the Loading symbol to False.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        return view;
    }

    /**
     * Reads the node once and fills squadlist with its children. Each answer replaces the list,
     * so a read still on its way from an earlier refresh adds no rows twice.
     */
    public void loadjobs() {
        // The single-value listener delivers the node's contents once and then removes itself, so
        // every call is one read with nothing left attached.
        myRef.child("kts").child("Physics").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                squadlist.clear();
                if (dataSnapshot.exists()) {
                    for (DataSnapshot uniqueKeySnapshot : dataSnapshot.getChildren()) {
                        // A key missing from a child comes back as null from getValue, and the
                        // MemberItem stores that null.
                        str_phone = uniqueKeySnapshot.child("phone").getValue(String.class);
                        str_email = uniqueKeySnapshot.child("email").getValue(String.class);
                        str_name = uniqueKeySnapshot.child("name").getValue(String.class);
                        str_pic = uniqueKeySnapshot.child("image").getValue(String.class);
                        str_role = uniqueKeySnapshot.child("position").getValue(String.class);

                        MemberItem members = new MemberItem();
                        members.setPhone(str_phone);
                        members.setEmail(str_email);
                        members.setName(str_name);
                        members.setPic(str_pic);
                        members.setRole(str_role);
                        // The adapter now reads squadlist directly, so members appended on later
                        // loop passes show up without assigning again.
                        squadlist.add(members);

                        //for search
                        contactListFiltered = squadlist;

                        // Right after an add the size is never below 1, so these steps repeat for
                        // every child; the first child alone is enough to attach the adapter and
                        // end the placeholder and dialog.
                        if (squadlist.size() > 0) {
                            squadrv.setAdapter(squadAdapter);
                            squadAdapter.notifyDataSetChanged();
                            mShimmerViewContainer.stopShimmerAnimation();
                            mShimmerViewContainer.setVisibility(View.GONE);
                            progressDialog.dismiss();
                        }

                    }
                }

                // Applies a search still in the box to the new list; publishing it also ends the
                // shimmer when the node has no children.
                getFilter().filter(searchView.getQuery().toString());
                // Needed when the node has no children, since the loop's own dismiss never ran.
                progressDialog.dismiss();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // squadlist was emptied before this read began, so a failure leaves an empty list
                // with only the toast as explanation.
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);
                progressDialog.dismiss();
                Toast.makeText(squadrv.getContext(), "Could not load the list", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds one item_squad row per entry in contactListFiltered and does not read squadlist by
     * name.
     */
    public class SquadAdapter extends RecyclerView.Adapter<SquadViewHolder> {
        @Override
        public SquadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = getLayoutInflater().inflate(R.layout.item_squad, parent, false);
            return new SquadViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull SquadViewHolder holder, final int position) {
            // position refers to contactListFiltered, the list getItemCount sizes, so any swap
            // must happen to both at once, as publishResults does before notifying.
            list = contactListFiltered.get(position);
            // Later binds overwrite list before a click can fire, so the listener holds this
            // member instead.
            final MemberItem member = list;

            holder.tv_name.setText(list.getName());
            holder.tv_position.setText(list.getRole());

            // Photos are kept on disk between sessions but skip the memory cache, so each bind
            // decodes again; circleCrop cuts them into circles.
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .circleCrop();

            // Glide drops any earlier request on this ImageView, so a reused row will not finish
            // loading the photo of the member it showed before.
            Glide.with(getActivity()).load(list.getPic()).apply(requestOptions).into(holder.usr_img);
            // A new listener per bind replaces whatever the reused holder carried for a different
            // member.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    call_str = member.getPhone();
                    email_str = member.getEmail();

                    showBottomSheetDialog();

                }
            });
            // Both branches paint the background since reused holders would otherwise keep the
            // color of whichever row they showed last.
            if (row_index == position) {
                holder.lin_layout.setBackgroundColor(Color.RED);
            } else {
                holder.lin_layout.setBackgroundColor(Color.parseColor("#ffffff"));
            }

            setAnimation(holder.itemView, position);
        }

        @Override
        public int getItemCount() {
            // Size of what the last filter published, which can be smaller than squadlist.
            return contactListFiltered.size();
        }
    }

    /**
     * Resolves the row's views once so later binds just fill them in.
     */
    public class SquadViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_position, tv_goal;
        ImageView usr_img;
        LinearLayout lin_layout;

        public SquadViewHolder(@NonNull View itemView) {
            super(itemView);
            lin_layout = itemView.findViewById(R.id.lin_layout);
            usr_img = itemView.findViewById(R.id.usr_iv);
            tv_name = itemView.findViewById(R.id.play_name);
            tv_position = itemView.findViewById(R.id.play_pos);
            tv_goal = itemView.findViewById(R.id.play_goal);
        }
    }

    @Override
    public Filter getFilter() {
        // Copied on the main thread: the filter thread reads only this copy, and what the adapter
        // shows changes only in publishResults.
        final ArrayList<MemberItem> loaded = new ArrayList<>(squadlist);
        // The copy is made when getFilter is called, so each query works on squadlist as it was
        // then; the filter loadjobs runs after a read brings the result up to date.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();

                ArrayList<MemberItem> shown;

                // With an empty query the result is squadlist itself, not a copy, so later clears
                // and reloads show through with no new filter.
                if (charString.isEmpty()) {

                    shown = squadlist;

                } else {

                    ArrayList<MemberItem> filteredList = new ArrayList<>();

                    // Matches a lower-cased name containing the lower-cased query: "ram" keeps
                    // "Sita Ramesh" since "sita ramesh" contains "ram"; role, phone and email play
                    // no part.
                    for (MemberItem members : loaded) {

                        // Members with a null name are skipped, so they drop out of every
                        // non-empty search.
                        if (members.getName() != null && members.getName().toLowerCase().contains(charString.toLowerCase()) ) {

                            filteredList.add(members);
                        }
                    }

                    shown = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = shown;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread, where binds happen too, so the list changes between
                // binds rather than during one.
                contactListFiltered = (ArrayList<MemberItem>) filterResults.values;
                squadAdapter.notifyDataSetChanged();
                // Stopping the shimmer here lets loadjobs' filter call clear the placeholder even
                // for an empty node.
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);
            }
        };
    }

    /**
     * Each resume restarts the shimmer, empties the list and reads again, picking up any changes;
     * the title update requires a NavigationViewActivity host, otherwise the cast throws.
     */
    @Override
    public void onResume() {
        super.onResume();
        mShimmerViewContainer.startShimmerAnimation();
        squadlist.clear();
        squadAdapter.notifyDataSetChanged();
        loadjobs();
        ((NavigationViewActivity) getActivity()).setActionBarTitle("School Faculties & Staffs");
    }

    @Override
    public void onPause() {
        // The shimmer is stopped while paused and restarted by onResume.
        mShimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // A dialog still up when the view goes would outlive its window.
        progressDialog.dismiss();
        super.onDestroyView();
    }

    /**
     * Grows a row from zero to full size around its centre in 550 ms, only for positions beyond
     * lastPosition: once rows 0 to 5 have shown, returning to row 2 plays nothing, and a reload
     * animates only rows past the furthest ever reached.
     */
    private void setAnimation(View itemView, int position) {
        if (position > lastPosition) {
            ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(550);
            itemView.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * Presents dial and email options for the member whose details sit in call_str and email_str;
     * the text "NA" stands for a missing value.
     */
    private void showBottomSheetDialog() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(R.layout.bottom_sheet_dialog_layout);

        LinearLayout call_lin = bottomSheetDialog.findViewById(R.id.call_lin);
        LinearLayout email_lin = bottomSheetDialog.findViewById(R.id.email_lin);

        // Rows are only made VISIBLE, never hidden. If the phone is "NA" but an email exists, the
        // first and second tests fail and only the email row is turned on; if both are "NA"
        // nothing is touched.
        if (!call_str.equals("NA") && !email_str.equals("NA")) {
            call_lin.setVisibility(View.VISIBLE);
            email_lin.setVisibility(View.VISIBLE);
        } else {
            if (!call_str.equals("NA")) {
                call_lin.setVisibility(View.VISIBLE);
            } else if (!email_str.equals("NA")) {
                email_lin.setVisibility(View.VISIBLE);
            }
        }

        call_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer pre-filled without placing the call, so no call
                // permission is needed; Uri.encode escapes characters like a space, which becomes
                // %20.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(call_str)));
                startActivity(callIntent);
                bottomSheetDialog.dismiss();
            }
        });

        email_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A mailto: address on ACTION_SENDTO restricts the offered apps to ones that send
                // to that address, listed in a titled chooser.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:" + email_str));
                startActivity(Intent.createChooser(emailIntent, "Send Email..."));
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.show();
    }

}
