/*
 * Shows the people stored under the database node kts/Health as a searchable list, and a tapped
 * row opens a sheet to dial or email that person. onResume and a swipe both empty squadlist and
 * call loadjobs, whose one-off read rebuilds squadlist from the node's children and then runs the
 * text in the search box through getFilter. Each filter publishes into contactListFiltered, the
 * only list SquadAdapter reads. A row tap stores the member's phone and email in call_str and
 * email_str just before showBottomSheetDialog reads them.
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

public class health_Fragment extends Fragment implements Filterable {

    /**
     * Holds the member bound most recently in onBindViewHolder; every bind overwrites it, so click
     * handlers keep their own final copy.
     */
    MemberItem list;

    SquadAdapter squadAdapter = new SquadAdapter();

    private ShimmerFrameLayout mShimmerViewContainer;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ProgressDialog progressDialog;

    /**
     * Highest adapter position that has played the entry animation; starting at -1 lets row 0
     * animate, and only setAnimation ever changes it.
     */
    private int lastPosition = -1;

    /**
     * Every member from the latest read, in the order the database returns the children; cleared
     * before each reload.
     */
    ArrayList<MemberItem> squadlist = new ArrayList<>();
    /**
     * What SquadAdapter counts and binds. It is null until a read adds a member or a filter
     * publishes, and it is either squadlist itself or a filtered copy.
     */
    ArrayList<MemberItem> contactListFiltered;

    /**
     * Root of the database; loadjobs walks down from here to kts/Health.
     */
    DatabaseReference myRef;

    int row_index = -1;

    /**
     * Scratch values for the child being read in loadjobs; each child overwrites them before they
     * are copied into a new MemberItem.
     */
    String str_phone, str_email, str_name, str_pic, str_role;
    RecyclerView squadrv;
    private SearchView searchView;

    /**
     * Phone and email of the last tapped row, written by the row's click listener and read by the
     * bottom sheet and its two buttons.
     */
    String call_str, email_str;

    public health_Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_player, container, false);

        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container);
        myRef = FirebaseDatabase.getInstance().getReference();
        // keepSynced on the root asks the client to download and keep in sync everything under it,
        // even while no listener is attached.
        myRef.keepSynced(true);

        searchView = view.findViewById(R.id.search);
        // The field stays expanded instead of collapsing to an icon, and not taking focus keeps
        // the keyboard closed as the list appears.
        searchView.setIconifiedByDefault(false);
        searchView.setFocusable(false);
        // Submitting and every keystroke both run a fresh filter over a copy of squadlist taken at
        // that moment.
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


        // Shown on every view creation and dismissed when a load answers, whether or not it
        // yields members, or fails.
        progressDialog = ProgressDialog.show(getActivity(), "Loading...", "Please wait...", true);
        progressDialog.setMessage("Please wait ...");
        // Tapping outside closes the dialog early without stopping the read.
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();

        mSwipeRefreshLayout = view.findViewById(R.id.swipe_post_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.purple, R.color.orange, R.color.blue, R.color.green);
        // Clears the rows at once so stale entries vanish, then starts a new read.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                squadlist.clear();
                squadAdapter.notifyDataSetChanged();
                loadjobs();
                // loadjobs only starts an asynchronous read, so the swipe spinner stops here
                // before any data has arrived.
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
        // A single-value listener fires once with the node's current contents and then detaches,
        // so each call costs one read and leaves no listener attached.
        myRef.child("kts").child("Health").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                squadlist.clear();
                if (dataSnapshot.exists()) {
                    for (DataSnapshot uniqueKeySnapshot : dataSnapshot.getChildren()) {
                        // getValue returns null for a key the child lacks, so a member with no
                        // image or position keeps null in that field.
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
                        // From here the adapter reads squadlist itself, so members added on later
                        // passes of the loop are included without another assignment.
                        squadlist.add(members);

                        //for search
                        contactListFiltered = squadlist;

                        // The size is at least 1 right after an add, so this runs once per child:
                        // the adapter is attached and the placeholder and dialog end as soon as
                        // the first child is read.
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
                // Covers a node with no children, where the loop never reached its own dismiss.
                progressDialog.dismiss();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // The caller has already cleared squadlist, so after a failed read the list stays
                // empty and only the toast explains why.
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);
                progressDialog.dismiss();
                Toast.makeText(squadrv.getContext(), "Could not load the list", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Draws one item_squad row per entry of contactListFiltered; it never reads squadlist by name.
     */
    public class SquadAdapter extends RecyclerView.Adapter<SquadViewHolder> {
        @Override
        public SquadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = getLayoutInflater().inflate(R.layout.item_squad, parent, false);
            return new SquadViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull SquadViewHolder holder, int position) {
            // position indexes contactListFiltered, the same list getItemCount measures, so both
            // change together in publishResults before the notify.
            list = contactListFiltered.get(position);
            // The click can fire after later binds have overwritten list, so it captures this
            // member instead.
            final MemberItem member = list;

            holder.tv_name.setText(list.getName());
            holder.tv_position.setText(list.getRole());

            // Disk caching keeps each photo across sessions while skipping the memory cache makes
            // each bind decode it again; circleCrop trims it to a circle.
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .circleCrop();

            // Glide cancels an earlier request on the same ImageView, so a recycled row does not
            // end up showing the previous member's photo.
            Glide.with(getActivity()).load(list.getPic()).apply(requestOptions).into(holder.usr_img);
            // Each bind installs a fresh listener, replacing the one a recycled holder had for
            // another member.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    call_str = member.getPhone();
                    email_str = member.getEmail();

                    showBottomSheetDialog();

                }
            });
            // Both branches set a color because holders are recycled and would otherwise keep the
            // background of an earlier row.
            if (row_index == position) {
                holder.lin_layout.setBackgroundColor(Color.RED);
            } else {
                holder.lin_layout.setBackgroundColor(Color.parseColor("#ffffff"));
            }

            setAnimation(holder.itemView, position);
        }

        @Override
        public int getItemCount() {
            // Counts what the filter last published, not everything loaded.
            return contactListFiltered.size();
        }
    }

    /**
     * Looks up the row views once per holder so that binds only set values.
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
        // The copy is made when getFilter is called, so each query filters squadlist as it stood
        // then; a read that finishes later is caught by loadjobs running the filter again.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();

                ArrayList<MemberItem> shown;

                // An empty query, as after clearing the box, shows squadlist itself rather than a
                // copy, so later clears and reloads appear without filtering again.
                if (charString.isEmpty()) {

                    shown = squadlist;

                } else {

                    ArrayList<MemberItem> filteredList = new ArrayList<>();

                    // A case-insensitive substring test on the name only: query "ram" keeps "Sita
                    // Ramesh" because "sita ramesh" contains "ram", while role, phone and email
                    // are never searched.
                    for (MemberItem members : loaded) {

                        // A member with no name matches no query.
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
                // Runs on the main thread, where the adapter also reads, so the list is swapped
                // without racing a bind.
                contactListFiltered = (ArrayList<MemberItem>) filterResults.values;
                squadAdapter.notifyDataSetChanged();
                // Ending the shimmer here lets the filter that loadjobs runs remove the
                // placeholder even when the node was empty.
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);
            }
        };
    }

    /**
     * Every return to the screen empties the list and reads the node again, so changes made
     * meanwhile appear; setting the title requires the host to be a NavigationViewActivity, or the
     * cast throws.
     */
    @Override
    public void onResume() {
        super.onResume();
        squadlist.clear();
        squadAdapter.notifyDataSetChanged();
        loadjobs();
        mShimmerViewContainer.startShimmerAnimation();
        ((NavigationViewActivity) getActivity()).setActionBarTitle("School Faculties & Staffs");
    }

    @Override
    public void onPause() {
        // Halts the shimmer while the fragment is off screen; onResume starts it again.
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
     * Scales a row from nothing to full size about its centre over 550 ms, but only past
     * lastPosition: after rows 0 to 5 have appeared, scrolling back to row 2 plays nothing, and a
     * reloaded list animates only rows beyond the furthest ever shown.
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
     * Offers to dial or email the last tapped member from call_str and email_str, where the
     * literal "NA" marks a missing value.
     */
    private void showBottomSheetDialog() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(R.layout.bottom_sheet_dialog_layout);

        LinearLayout call_lin = bottomSheetDialog.findViewById(R.id.call_lin);
        LinearLayout email_lin = bottomSheetDialog.findViewById(R.id.email_lin);

        // Only ever sets rows to VISIBLE, never hides one. With phone "NA" and an email set, both
        // the first and second tests fail and only the email row is switched on; with both "NA"
        // nothing changes.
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
                // ACTION_DIAL only opens the dialer with the number filled in and needs no call
                // permission; Uri.encode escapes characters such as a space, which becomes %20.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(call_str)));
                startActivity(callIntent);
                bottomSheetDialog.dismiss();
            }
        });

        email_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_SENDTO with a mailto: address offers only apps that handle sending to
                // that address, shown through a titled chooser.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:" + email_str));
                startActivity(Intent.createChooser(emailIntent, "Send Email..."));
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.show();
    }

}
