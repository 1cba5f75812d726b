/*
 * Shows the members stored under kts/admin in the Firebase Realtime Database as a searchable,
 * pull-to-refresh list, and opens a dial or email sheet for a tapped member. onResume and the
 * swipe listener both clear squadlist and call loadjobs, whose one-time read rebuilds squadlist
 * and reapplies whatever query the search box holds. getFilter publishes its result into
 * contactListFiltered, which SquadAdapter uses for item count, binding and clicks. Shimmer and
 * progress dialog remain until the read answers or fails; a row tap stores phone and email in
 * call_str and email_str, which showBottomSheetDialog then reads.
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

public class admin_Fragment extends Fragment implements Filterable {

    RecyclerView squadrv;
    /**
     * Database root; onCreateView calls keepSynced(true) on it, which keeps the entire tree synced
     * locally so reads may be served from the device copy.
     */
    DatabaseReference myRef;
    SquadAdapter squadAdapter = new SquadAdapter();
    /**
     * Holds every member from the latest read; emptied by each caller of loadjobs before reading
     * and again when the answer arrives.
     */
    ArrayList<MemberItem> squadlist = new ArrayList<>();

    private SearchView searchView;
    /**
     * The list the adapter displays; null until loadjobs or a published filter result first sets
     * it. loadjobs makes it the very object squadlist is, until a non-empty search publishes its
     * own list.
     */
    ArrayList<MemberItem> contactListFiltered;
    private ShimmerFrameLayout mShimmerViewContainer;
    /**
     * Largest position animated so far; setAnimation only animates positions above it, and it is
     * never reset in this class.
     */
    private int lastPosition = -1;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ProgressDialog progressDialog;

    /**
     * Per-child scratch values in loadjobs; after a read they keep only the final child's data.
     */
    String str_phone, str_name, str_pic, str_role, str_email;
    /**
     * Shared member reference, written both when a row binds and when a row is tapped.
     */
    MemberItem list;
    /**
     * Phone and email of the tapped member, set by the row click right before
     * showBottomSheetDialog runs.
     */
    String call_str, email_str;
    /**
     * Row position colored red when bound; since positions start at 0, the value -1 matches none.
     */
    int row_index = -1;

    /**
     * Inflates the layout and connects search, list and swipe refresh; loading itself is left to
     * onResume, which follows.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_player, container, false);

        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container);

        myRef = FirebaseDatabase.getInstance().getReference();
        myRef.keepSynced(true);

        searchView = view.findViewById(R.id.search);
        searchView.setIconifiedByDefault(false);
        // Kept from taking focus at start, so the expanded box does not grab input as the screen
        // opens.
        searchView.setFocusable(false);

        // Submitting and each text change both run the filter; returning false keeps SearchView's
        // default handling as well.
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
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        squadrv.setLayoutManager(layoutManager);

        progressDialog = ProgressDialog.show(getActivity(), "Loading...", "Please wait...", true);
        progressDialog.setMessage("Please wait ...");
        // Touching outside closes the dialog, letting the user dismiss it before the data comes
        // back.
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();

        mSwipeRefreshLayout = view.findViewById(R.id.swipe_post_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.purple, R.color.orange, R.color.blue, R.color.green);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // If no search has published a separate list, contactListFiltered is squadlist, so
                // this empties the visible rows while the read is pending.
                squadlist.clear();
                squadAdapter.notifyDataSetChanged();
                loadjobs();
                // hide the refresh symbol.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        return view;
    }

    /**
     * Reads "kts/admin" once and fills squadlist with one MemberItem per child. Each answer
     * replaces the list, so a read still on its way from an earlier refresh adds nothing twice.
     */
    public void loadjobs() {
        // Fires once and then detaches, so server updates made later appear only after another
        // resume or swipe.
        myRef.child("kts").child("admin").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                squadlist.clear();
                if (dataSnapshot.exists()) {
                    for (DataSnapshot ds : dataSnapshot.getChildren()) {
                        // A missing child yields null from getValue, so any field of a MemberItem
                        // may be null; search ignores rows without a name.
                        str_phone = ds.child("phone").getValue(String.class);
                        str_email = ds.child("email").getValue(String.class);
                        str_name = ds.child("name").getValue(String.class);
                        str_pic = ds.child("image").getValue(String.class);
                        str_role = ds.child("position").getValue(String.class);

                        MemberItem list = new MemberItem();
                        list.setPhone(str_phone);
                        list.setEmail(str_email);
                        list.setName(str_name);
                        list.setPic(str_pic);
                        list.setRole(str_role);
                        squadlist.add(list);
                        // Same object, not a copy: the adapter reads squadlist directly until a
                        // filter publishes another list.
                        contactListFiltered = squadlist;
                        // Runs for each child, so the adapter is set and the dialog dismissed as
                        // soon as the first member is added.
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
                // Handles a node with no children, where the loop never dismissed the dialog;
                // dismissing one that is already gone has no effect.
                progressDialog.dismiss();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // On a failed read, the loading indicators are removed so they do not stay on
                // screen, and a toast reports it; the list stays as cleared by the caller.
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);
                progressDialog.dismiss();
                Toast.makeText(squadrv.getContext(), "Could not load the list", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A fresh Filter is built per call, with a snapshot of squadlist. Example: for members Asha,
     * Prakash and Kashi, the query "ASH" becomes "ash" and keeps Asha and Prakash, but not Kashi.
     */
    @Override
    public Filter getFilter() {
        // Copied on the main thread: the filter thread reads only this copy, and what the adapter
        // shows changes only in publishResults.
        final ArrayList<MemberItem> loaded = new ArrayList<>(squadlist);
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                ArrayList<MemberItem> shown;
                if (charString.isEmpty()) {
                    // An empty query hands back squadlist itself, not the snapshot, so the adapter
                    // shares squadlist again and any later clear empties the display too.
                    shown = squadlist;
                } else {
                    ArrayList<MemberItem> filteredList = new ArrayList<>();
                    for (MemberItem row : loaded) {
                        // Matches only the name, ignoring case; phone, email and role play no part
                        // in the search.
                        if (row.getName() != null && row.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    shown = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = shown;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Safe to cast because performFiltering always puts an ArrayList<MemberItem> into
                // values.
                contactListFiltered = (ArrayList<MemberItem>) results.values;
                squadAdapter.notifyDataSetChanged();
                // Also stops the shimmer, which counts when the read returned no children and
                // loadjobs' loop never hid it.
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);
            }
        };
    }


    /**
     * Reloads on every return, for example from the dialer or mail app. The title call casts the
     * host to NavigationViewActivity, so only that activity can host this fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        squadlist.clear();
        squadAdapter.notifyDataSetChanged();
        loadjobs();
        // Restarting the shimmer does not change its visibility; after a first load set it GONE,
        // it stays hidden on later resumes.
        mShimmerViewContainer.startShimmerAnimation();
        ((NavigationViewActivity) getActivity()).setActionBarTitle("School Faculties & Staffs");
    }

    @Override
    public void onPause() {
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
     * Uses contactListFiltered for everything. Because loadjobs attaches it only after setting
     * that list, the RecyclerView never asks for a count while the list is null.
     */
    public class SquadAdapter extends RecyclerView.Adapter<SquadViewHolder> {

        @Override
        public SquadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layoutView = getLayoutInflater().inflate(R.layout.item_squad, parent, false);
            return new SquadViewHolder(layoutView);
        }

        @Override
        public void onBindViewHolder(@NonNull final SquadViewHolder holder, final int position) {

            // Overwrites the shared list field; a later tap replaces it again.
            list = contactListFiltered.get(position);
            holder.tv_name.setText(list.getName());
            holder.tv_position.setText(list.getRole());

            // Stores the photo on disk and bypasses the memory cache, so every bind reloads it
            // from disk; circleCrop gives a round picture.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .circleCrop();

            Glide.with(getActivity())
                    .load(list.getPic())
                    .apply(options)
                    .into(holder.usr_img);

            // Captures the bind-time position and looks it up in contactListFiltered only when
            // tapped, so it gets the member at that index in the list current then.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    list = contactListFiltered.get(position);
                    call_str = list.getPhone();
                    email_str = list.getEmail();

                    showBottomSheetDialog();
                }
            });
            if (row_index == position) {
                holder.lin_layout.setBackgroundColor(Color.RED);
            } else {
                holder.lin_layout.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            // Example: with rows 0 to 5 bound, lastPosition is 5; returning to row 2 shows it
            // still, while row 6 animates in.
            setAnimation(holder.itemView, position);
        }

        @Override
        public int getItemCount() {
            return contactListFiltered.size();
        }
    }

    /**
     * Finds each row view once per holder, so every bind reuses the lookups.
     */
    public class SquadViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name, tv_position, tv_goal;
        ImageView usr_img;
        LinearLayout lin_layout;

        public SquadViewHolder(View itemView) {
            super(itemView);
            lin_layout = itemView.findViewById(R.id.lin_layout);
            usr_img = itemView.findViewById(R.id.usr_iv);
            tv_name = itemView.findViewById(R.id.play_name);
            tv_position = itemView.findViewById(R.id.play_pos);
            tv_goal = itemView.findViewById(R.id.play_goal);
        }
    }

    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {
            // Grows the view from nothing to full size around its centre (half its width and
            // height) across 550 ms.
            ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            );
            animation.setDuration(550);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * The text "NA" stands for a missing phone or email, and both values must be non-null since
     * equals is called on them. Example: a real phone with email "NA" shows just the call row;
     * with both "NA", neither branch runs and the rows keep the visibility set in the layout.
     */
    private void showBottomSheetDialog() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(R.layout.bottom_sheet_dialog_layout);

        LinearLayout call_lin = bottomSheetDialog.findViewById(R.id.call_lin);
        LinearLayout email_lin = bottomSheetDialog.findViewById(R.id.email_lin);

        if (!call_str.equals("NA") && !email_str.equals("NA")) {
            call_lin.setVisibility(View.VISIBLE);
            email_lin.setVisibility(View.VISIBLE);
        } else if (!call_str.equals("NA")) {
            call_lin.setVisibility(View.VISIBLE);
        } else if (!email_str.equals("NA")) {
            email_lin.setVisibility(View.VISIBLE);
        }

        call_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer prefilled and makes no call itself. Uri.encode
                // escapes '+' and spaces, so "+977 1" turns into "%2B977%201".
                Intent in = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(call_str)));
                startActivity(in);
                bottomSheetDialog.dismiss();
            }
        });

        email_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                // A mailto SENDTO intent targets mail apps, and the chooser lets the user pick one
                // each time; the address is passed without encoding.
                intent.setData(Uri.parse("mailto:" + email_str));
                startActivity(Intent.createChooser(intent, "Send Email..."));
                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog.show();
    }

}
