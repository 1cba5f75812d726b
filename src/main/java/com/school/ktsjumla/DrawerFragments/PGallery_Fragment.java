/*
 * Shows gallery albums read from the "Gallery" node of the Firebase Realtime Database, each with a
 * title and a Glide-loaded picture, and opens Gallery_Fragment with the tapped album's link. The
 * read is started from onResume rather than onCreateView, so the list is cleared and fetched again
 * every time the fragment resumes, including on return from the back stack. Swipe-to-refresh runs
 * the same path. The progress dialog is created only in onCreateView, and loadjobs dismisses it on
 * any answer. squadlist is shared by the read callback and SquadAdapter.
 */
package com.school.ktsjumla.DrawerFragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.school.ktsjumla.Gallery.Gallery_Fragment;
import com.school.ktsjumla.Gallery.app.CheckInternet;
import com.school.ktsjumla.Model.GalleryItem;
import com.school.ktsjumla.NavigationViewActivity;
import com.school.ktsjumla.R;

import java.util.ArrayList;

public class PGallery_Fragment extends Fragment {

    DatabaseReference myRef;

    RecyclerView squadrv;
    SquadAdapter squadAdapter = new SquadAdapter();
    ArrayList<GalleryItem> squadlist = new ArrayList<GalleryItem>();
    GalleryItem list;
    ArrayList<GalleryItem> contactListFiltered;
    String str_title,str_image,str_link;
    ProgressDialog progressDialog;

    SwipeRefreshLayout mSwipeRefreshLayout;
    AlertDialog.Builder builder;


    public PGallery_Fragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ytd, container, false);


        myRef = FirebaseDatabase.getInstance().getReference();
        // Keeping the root synced caches the whole database locally, so reads can still answer
        // while offline.
        myRef.keepSynced(true);

        // This is only a warning; the fragment still reads, from the cache if needed.
        if (!CheckInternet.getInstance(getActivity()).isOnline()) {
            Snackbar.make(getActivity().findViewById(android.R.id.content), "Check Internet Connection", Snackbar.LENGTH_SHORT).show();
        }

        squadrv = rootView.findViewById(R.id.ytd_rv);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        squadrv.setLayoutManager(llm);
        // Dismissed when the load answers, even for an empty "Gallery", or fails.
        progressDialog = ProgressDialog.show(getActivity(), "Loading...", "Please wait...", true);
        progressDialog.setMessage("Please wait ...");
        // A tap outside closes the dialog early; the read still goes on.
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

                // Emptying the list and notifying first clears the old rows while the read is
                // pending; the spinner then stops at once, before any answer arrives.
                squadlist.clear();
                squadAdapter.notifyDataSetChanged();
                loadjobs();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        return rootView;
    }


    /**
     * Fills squadlist with one GalleryItem per child of "Gallery" in database order, with no
     * reversal. Each answer replaces the list, so a read still on its way adds nothing twice.
     */
    public void loadjobs()  {
        myRef.child("Gallery").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                squadlist.clear();
                if (dataSnapshot.exists()) {
                    // The data exists in the database
                    for (DataSnapshot datas:dataSnapshot.getChildren()) {

                        // title, image and link come through as null when the child lacks them;
                        // the str_ fields are scratch values overwritten per child.
                        str_title = datas.child("title").getValue(String.class);
                        str_image = datas.child("image").getValue(String.class);
                        str_link = datas.child("link").getValue(String.class);


                        GalleryItem list = new GalleryItem();
                        list.setTitle(str_title);
                        list.setImage(str_image);
                        list.setLink(str_link);


                        squadlist.add(list);
                        // contactListFiltered refers to the same list object, not a copy.
                        contactListFiltered = squadlist;

                        // Right after the first add the list is non-empty, so the adapter is
                        // attached and the dialog closed; each later child repeats both calls.
                        if (squadlist.size() > 0) {
                            squadrv.setAdapter(squadAdapter);
                            progressDialog.dismiss();
                        }
                    }

                }
                progressDialog.dismiss();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                progressDialog.dismiss();
                Toast.makeText(squadrv.getContext(), "Could not load the list", Toast.LENGTH_SHORT).show();
            }
        });
    }



    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the first one after onCreateView and each return from
        // Gallery_Fragment, empties the list and starts a fresh read.
        squadlist.clear();
        squadAdapter.notifyDataSetChanged();
        loadjobs();
        ((NavigationViewActivity)getActivity()).setActionBarTitle("School Gallery");
    }

    @Override
    public void onDestroyView() {
        // A dialog still up when the view goes would outlive its window.
        progressDialog.dismiss();
        super.onDestroyView();
    }




    /**
     * Holds the row views of pgallery_item: the clickable LinearLayout, the title and the picture.
     */
    public class SquadViewHolder extends RecyclerView.ViewHolder {

        LinearLayout gallery_lin;
        TextView title_tv;
        ImageView iv_gallery;



        public SquadViewHolder(View itemView) {
            super(itemView);


            gallery_lin = itemView.findViewById(R.id.linearLy);
            title_tv = itemView.findViewById(R.id.tv_title);
            iv_gallery = itemView.findViewById(R.id.iv_gallery);

        }
    }




    public class SquadAdapter extends RecyclerView.Adapter<SquadViewHolder> {
        @Override
        public SquadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = getLayoutInflater().inflate( R.layout.pgallery_item, parent, false );
            return new SquadViewHolder(itemView);
        }


        public void onBindViewHolder(@NonNull SquadViewHolder holder, final int position) {

            list = squadlist.get(position);

            holder.title_tv.setText(list.getTitle());

            // Glide keeps both the source and the transformed image in its disk cache but skips
            // its memory cache. It first shows a thumbnail at half the target size, then
            // cross-fades to the full image.
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
            requestOptions.skipMemoryCache(true);

            Glide.with(getActivity()).load(list.getImage()).thumbnail(0.5f)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(requestOptions).into(holder.iv_gallery);


            holder.gallery_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A tap while offline shows the warning and returns before opening anything.
                    if (!CheckInternet.getInstance(getActivity()).isOnline()) {
                        Snackbar.make(getActivity().findViewById(android.R.id.content), "Check Internet Connection", Snackbar.LENGTH_SHORT).show();
                        return;
                    }

                    // The item is read by the position captured at bind time, not taken from the
                    // shared list field, which may hold a later-bound item.
                    list = squadlist.get(position);

                    Gallery_Fragment geFragment = new Gallery_Fragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("link", list.getLink());
                    geFragment.setArguments(bundle);
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // replace swaps this fragment out of frame_container, and addToBackStack lets
                    // Back return here; the return rebuilds this view, so onCreateView and
                    // onResume run again.
                    fragmentTransaction.replace(R.id.frame_container, geFragment).addToBackStack(null).commit();

                }
            });



        }

        public int getItemCount() {
            return  squadlist.size();
        }


    }

}
