/*
 * Binds the home grid's tiles from a list of Item and turns each tap into a fragment transaction.
 * Each tile shows its item's name and drawable. A tap asks screenAt for a new fragment by the
 * tile's position, replaces whatever fills frame_container with it, and puts the change on the
 * back stack so Back returns to the grid. The context must be an AppCompatActivity, since the
 * click handler casts it to reach the fragment manager.
 */
package com.school.ktsjumla.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.school.ktsjumla.DrawerFragments.Courses.Course_Fragment;
import com.school.ktsjumla.DrawerFragments.Map_Fragment;
import com.school.ktsjumla.DrawerFragments.MemberFragment.Staff_Fragment;
import com.school.ktsjumla.DrawerFragments.News_Fragments;
import com.school.ktsjumla.DrawerFragments.PGallery_Fragment;
import com.school.ktsjumla.DrawerFragments.Stadium_Fragment;
import com.school.ktsjumla.DrawerFragments.Syllabus_Fragment;
import com.school.ktsjumla.DrawerFragments.Time_Fragment;
import com.school.ktsjumla.DrawerFragments.ytd_Fragments;
import com.school.ktsjumla.Model.Item;
import com.school.ktsjumla.R;

import java.util.ArrayList;

/**
 * The tiles of the home grid. A tap opens the tile's screen over home, by the tile's position in
 * home_Fragment's list.
 */
public class syllabusAdapter extends RecyclerView.Adapter<syllabusAdapter.ViewHolder> {

    private final Context context;
    /**
     * Stored as given, not copied, so the grid follows the caller's list, and getItemCount reads
     * its size each time.
     */
    private final ArrayList<Item> items;

    public syllabusAdapter(Context context, ArrayList<Item> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Item item = items.get(position);
        holder.tv_name.setText(item.getName());
        holder.iv_image.setImageResource(item.getImage());
        // The listener is set anew on every bind, so a recycled row does not keep its old tile's
        // target.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frame_container, screenAt(position)).addToBackStack(null).commit();
            }
        });
    }

    /**
     * News, Staff, Gallery, Videos, Events, Download, Timeline, School area, Courses, Syllabus,
     * Question, Contact.
     */
    private Fragment screenAt(int position) {
        // Positions without their own case fall to the syllabus screen: with the twelve tiles
        // listed above, 5, 9, 10 and any index past 11 open Syllabus_Fragment, and 4 shares the
        // news screen with 0. Only position ties a tile to its screen, so reordering
        // home_Fragment's list needs the same change here.
        switch (position) {
            case 0:
            case 4:
                return new News_Fragments();
            case 1:
                return new Staff_Fragment();
            case 2:
                return new PGallery_Fragment();
            case 3:
                return new ytd_Fragments();
            case 6:
                return new Time_Fragment();
            case 7:
                return new Stadium_Fragment();
            case 8:
                return new Course_Fragment();
            case 11:
                return new Map_Fragment();
            default:
                return new Syllabus_Fragment();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the two views found once per inflated row, so binding does not search the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_item);
            tv_name = itemView.findViewById(R.id.tv_item);
        }
    }
}
