/*
 * Shows the members stored under the Realtime Database node kts/forestry, filters them by name as
 * the user types, and offers a call or an email through a bottom sheet when a row is tapped.
 * onResume clears squadlist and starts loadjobs. The one-shot read in loadjobs refills squadlist,
 * attaches squadAdapter and reapplies whatever search is in the box. The filter publishes its list
 * into contactListFiltered, which the adapter binds and counts, so the screen holds squadlist
 * itself or a filtered copy of it. A tapped row writes its phone and email into call_str and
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

public class forestry_fragment extends Fragment implements Filterable {
    /**
     * Database root; loadjobs reaches kts/forestry from here.
     */
    DatabaseReference myRef;
    /**
     * The adapter's source. It is squadlist itself when no search is active, or a fresh list from
     * the filter, and it is assigned in loadjobs before the adapter is attached.
     */
    ArrayList<MemberItem> contactListFiltered;
    private SearchView searchView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * A single adapter instance for the fragment. Because it reads contactListFiltered when
     * binding, replacing that field and notifying is what updates the rows.
     */
    SquadAdapter squadAdapter = new SquadAdapter();
    /**
     * Every member from the last read, in the order the database returned them.
     */
    ArrayList<MemberItem> squadlist = new ArrayList<MemberItem>();
    RecyclerView squadrv;
    /**
     * Holds whichever item was bound last; each bind replaces it.
     */
    MemberItem list;
    ProgressDialog progressDialog;
    /**
     * call_str and email_str pass the clicked member's contacts to showBottomSheetDialog. The str_
     * fields are scratch values for one child in loadjobs.
     */
    String call_str, email_str, str_name, str_email, str_pic, str_role, str_phone;
    /**
     * Furthest position animated so far; -1 means none yet.
     */
    private int lastPosition = -1;
    int row_index = -1;
    private ShimmerFrameLayout mShimmerViewContainer;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {


        final View view = inflater.inflate(R.layout.fragment_player, container, false);
        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container);
        myRef = FirebaseDatabase.getInstance().getReference();
        // Keeps a local synced copy of all data under the root.
        myRef.keepSynced(true);
        searchView = view.findViewById(R.id.search);
        // The field is shown open rather than collapsed to an icon.
        searchView.setIconifiedByDefault(false);
        searchView.setFocusable(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // getFilter snapshots squadlist on every call, so a query entered while the read
                // is still pending filters only the members loaded so far. Returning false keeps
                // SearchView's default handling.
                getFilter().filter(s);

                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                getFilter().filter(s);

                return false;
            }
        });
        squadrv = view.findViewById(R.id.squad_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        squadrv.setLayoutManager(linearLayoutManager);
        // The dialog is already visible after ProgressDialog.show. An outside tap closes it;
        // otherwise loadjobs or onDestroyView dismiss it.
        progressDialog = ProgressDialog.show(getActivity(), "Loading...",
                "Please wait...", true);
        progressDialog.setMessage("Please wait ...");
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_post_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.purple, R.color.orange, R.color.blue, R.color.green);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is emptied at once, and loadjobs fills it again when the read answers.
                squadlist.clear();
                // Rows vanish here only if contactListFiltered is the same list as squadlist,
                // meaning no search. A filtered list is a separate list, so it stays until the
                // reload's filter pass replaces it.
                squadAdapter.notifyDataSetChanged();
                loadjobs();
                // The refresh indicator is cleared immediately, before the read answers.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        return view;
    }

    /**
     * A public no-argument constructor is what Android uses to recreate the fragment.
     */
    public forestry_fragment() {
    }

    /**
     * Reads the node once and fills squadlist with one MemberItem per child. When the node is
     * missing, the list stays empty and the loading UI goes.
     */
    public void loadjobs() {

        // Reads once; changes made later appear only after another onResume or refresh.
        myRef.child("kts").child("forestry").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Two reads can be in flight, one from onResume and one from a refresh. Clearing
                // here makes each answer replace the list instead of doubling it.
                squadlist.clear();
                if (dataSnapshot.exists()) {
                    for (DataSnapshot sd : dataSnapshot.getChildren()) {
                        // A child lacking one of these keys yields null for that field, because
                        // getValue returns null when there is no data.
                        str_phone = sd.child("phone").getValue(String.class);
                        str_email = sd.child("email").getValue(String.class);
                        str_name = sd.child("name").getValue(String.class);
                        str_pic = sd.child("image").getValue(String.class);
                        str_role = sd.child("position").getValue(String.class);
                        MemberItem memberItem = new MemberItem();
                        memberItem.setPhone(str_phone);
                        memberItem.setEmail(str_email);
                        memberItem.setName(str_name);
                        memberItem.setPic(str_pic);
                        memberItem.setRole(str_role);
                        squadlist.add(memberItem);
                        // This re-points the shown list at the full list on every child, until a
                        // search still in the box is applied again below.
                        contactListFiltered = squadlist;
                        // Holds after every add. Example: a node with two children attaches the
                        // adapter and hides the loading UI on the first child, then does the same
                        // again on the second.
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
                // Covers the case of a missing or childless node, where the loop body never ran.
                progressDialog.dismiss();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // On failure the loading UI is removed and squadlist stays empty, as onResume or
                // the refresh left it.
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);
                progressDialog.dismiss();
                // The toast takes its context from the RecyclerView.
                Toast.makeText(squadrv.getContext(), "Could not load the list", Toast.LENGTH_SHORT).show();
            }
        });
    }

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
                    // With no text, squadlist itself is returned instead of the copy, so emptying
                    // the box points the adapter at the live list again.
                    shown = squadlist;
                } else {
                    ArrayList<MemberItem> filteredList = new ArrayList<>();
                    // Example: "Ra" lowercases to "ra" and keeps each name that contains "ra" in
                    // any case. Null names are skipped, and order follows squadlist.
                    for (MemberItem row : loaded) {

                        // case-insensitive match on the name only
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
                // The cast matches the ArrayList stored in performFiltering. This runs on the UI
                // thread, where rows are bound.
                contactListFiltered = (ArrayList<MemberItem>) results.values;
                squadAdapter.notifyDataSetChanged();
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts from an empty list and a fresh read.
        squadlist.clear();
        squadAdapter.notifyDataSetChanged();
        loadjobs();
        // The shimmer runs until the read's callbacks or publishResults stop it. The host must be
        // a NavigationViewActivity for the cast below, or it throws ClassCastException.
        mShimmerViewContainer.startShimmerAnimation();
        ((NavigationViewActivity) getActivity()).
                setActionBarTitle("School Faculties & Staffs");

    }

    @Override
    public void onPause() {
        // Halts the shimmer while the fragment is paused; onResume restarts it.
        mShimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // A dialog still up when the view goes would outlive its window.
        progressDialog.dismiss();
        super.onDestroyView();
    }

    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            // Scales the row up from nothing about its centre in 550 ms. Example: with
            // lastPosition at 4, binding position 5 animates and sets it to 5, while binding 3
            // does nothing. lastPosition survives reloads.
            ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(550);
            viewToAnimate.startAnimation(anim);
            lastPosition = position;
        }
    }
    private void showBottomSheetDialog() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(R.layout.bottom_sheet_dialog_layout);

        LinearLayout call_lin = bottomSheetDialog.findViewById(R.id.call_lin);
        LinearLayout email_lin = bottomSheetDialog.findViewById(R.id.email_lin);

        // Relies on the row click having just set call_str and email_str; "NA" means that contact
        // is absent. If both are "NA", no branch runs and each row keeps its layout visibility.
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
            public void onClick(View view) {
                // The dialer opens with the encoded number entered but not called; Uri.encode
                // keeps symbols like '#' inside the number.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(call_str)));
                startActivity(intent);
                bottomSheetDialog.dismiss();
            }
        });

        email_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A mailto: URI with ACTION_SENDTO reaches email-handling apps, and the chooser
                // asks which one to use.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:" + email_str));
                startActivity(Intent.createChooser(emailIntent, "Send Email..."));
                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog.show();
    }

    /**
     * Finds the row's child views once per holder instead of on every bind.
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

    public class SquadAdapter extends RecyclerView.Adapter<SquadViewHolder> {

        @Override
        public SquadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView adds the row to the parent itself, hence attachToRoot false.
            View view = getLayoutInflater().inflate(R.layout.item_squad, parent, false);
            return new SquadViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SquadViewHolder holder, final int position) {

            list = contactListFiltered.get(position);
            // Final copy for the click listener, so the member bound here is the one contacted
            // even after later binds change the list field.
            final MemberItem boundItem = list;
            holder.tv_name.setText(list.getName());
            holder.tv_position.setText(list.getRole());

            // Caches every version on disk, bypasses the memory cache and crops the avatar to a
            // circle.
            RequestOptions myOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .circleCrop();
            Glide.with(getActivity()).load(list.getPic()).apply(myOptions).into(holder.usr_img);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    call_str = boundItem.getPhone();
                    email_str = boundItem.getEmail();

                    showBottomSheetDialog();

                }
            });

            // Setting the colour in both branches clears any colour left on a recycled holder.
            // row_index is -1, so each row gets white.
            if (row_index == position) {
                holder.lin_layout.setBackgroundColor(Color.parseColor("#ff0000"));

            } else {
                holder.lin_layout.setBackgroundColor(Color.parseColor("#ffffff"));

            }

            setAnimation(holder.itemView, position);

        }

        @Override
        public int getItemCount() {
            // The row count is that of contactListFiltered, so it shrinks and grows with the
            // search.
            return contactListFiltered.size();
        }


    }
}
