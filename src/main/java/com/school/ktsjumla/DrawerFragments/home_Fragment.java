/*
 * Builds the home screen: a caption with an inline icon that opens a web page, an auto-cycling
 * image slider, a notice banner filled from the database's "Notice" node, a three-column grid of
 * twelve fixed menu tiles, and a floating button whose four sub-buttons open feedback, a phone
 * dialer, an email chooser or the map. onCreateView wires all of it. loadjobs reads the notice
 * once and writes into tv_notice or hides the banner, so both views must be found before it runs.
 * Screen changes replace the content of R.id.frame_container in the host activity. The floating
 * button is hidden in onPause, shown in onResume and detached in onDestroyView.
 */
package com.school.ktsjumla.DrawerFragments;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;
import com.school.ktsjumla.Adapter.SliderAdapterExample;
import com.school.ktsjumla.Adapter.syllabusAdapter;
import com.school.ktsjumla.Model.Item;
import com.school.ktsjumla.Model.NoticeItem;
import com.school.ktsjumla.NavigationViewActivity;
import com.school.ktsjumla.R;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;

public class home_Fragment extends Fragment {

    RecyclerView re_home;
    /**
     * Tile labels and icons, built by home_list; null until that call, so the grid adapter can
     * only be made after it.
     */
    private ArrayList<Item> home_item;
    FloatingActionMenu actionMenu;    //Add floating button
    FloatingActionButton actionButton;
    Button btn_dev, btn_loc;
    TextView tv_notice, tv_sagar;
    LinearLayout news_layout;
    /**
     * Root database reference, set in onCreateView and read by loadjobs.
     */
    DatabaseReference myRef;
    NoticeItem list;
    String str_message;
    boolean isScrolled = false;
    SliderView sliderView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to its
        // container itself.
        View view = inflater.inflate(R.layout.news_fragment_layout, container, false);

        ImageSpan imageSpan = new ImageSpan(getActivity(), R.drawable.ic_favorite_black_24dp);
        // The text has three blanks after "with", at indices 9, 10 and 11; the span below covers
        // index 10 only, so the icon replaces the middle blank and a gap stays on each side.
        SpannableString content = new SpannableString("Made with   by Alex Morgan");
        content.setSpan(imageSpan, 10, 11, 0);
        tv_sagar = view.findViewById(R.id.tv_sagar);
        tv_sagar.setText(content);

        // Makes the credit textView a link textView
        tv_sagar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse("https://www.facebook.com/example.developer"));
                startActivity(browserIntent);

            }
        });

        // keepSynced on the root keeps the whole database mirrored locally, so the single-value
        // reads in loadjobs can be answered from that local copy.
        myRef = FirebaseDatabase.getInstance().getReference();
        myRef.keepSynced(true);

        //Sliding Image View

        sliderView = view.findViewById(R.id.imageSlider);

        SliderAdapterExample adapter = new SliderAdapterExample(getActivity());

        adapter.setCount(4);

        // The slider gets its pages from this adapter; the calls after it only set paging
        // animation and indicator colours.
        sliderView.setSliderAdapter(adapter);

        sliderView.setIndicatorAnimation(IndicatorAnimations.SLIDE); //set indicator animation by using IndicatorAnimations.WORM or IndicatorAnimations.THIN_WORM or IndicatorAnimations.COLOR or IndicatorAnimations.DROP or IndicatorAnimations.FILL or IndicatorAnimations.NONE or IndicatorAnimations.SCALE or IndicatorAnimations.SCALE_DOWN or IndicatorAnimations.SLIDE and IndicatorAnimations.SWAP!!
        sliderView.setSliderTransformAnimation(SliderAnimations.CUBEINROTATIONTRANSFORMATION);
        sliderView.setAutoCycleDirection(2);
        sliderView.setIndicatorSelectedColor(Color.WHITE);
        sliderView.setIndicatorUnselectedColor(Color.GRAY);
        // Paging starts at once, before the view is attached, and runs without user input.
        sliderView.startAutoCycle();

        re_home = view.findViewById(R.id.frag_home);

        tv_notice = view.findViewById(R.id.tv_notice);
        news_layout = view.findViewById(R.id.linearlayout);
        news_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //calls News_Fragments when linear layout is clicked
                News_Fragments mFragment = new News_Fragments();
                // The activity's layout must hold R.id.frame_container. addToBackStack lets the
                // back button return to this screen.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, mFragment).addToBackStack(null).commit();

            }
        });


        // Three columns, so the twelve tiles from home_list lay out as four rows.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        re_home.setLayoutManager(manager);
        // setHasFixedSize tells the RecyclerView its own size does not change with the adapter's
        // contents, so item changes skip a full relayout.
        re_home.setHasFixedSize(true);
        // loadjobs only starts an asynchronous read, so calling it before the grid is set up does
        // not delay the screen; it needs myRef, tv_notice and news_layout, all assigned above.
        loadjobs();
        home_list();
        // The adapter receives home_item as filled by home_list, so tile positions follow the
        // order there.
        syllabusAdapter adapter_home = new syllabusAdapter(getActivity(), home_item);
        re_home.setAdapter(adapter_home);

        // Floating button
        ImageView icon = new ImageView(getActivity()); // Create an icon
        icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_black_24dp));
        // The button is built from the activity rather than from this fragment's view, so it sits
        // over the activity and the lifecycle methods below must hide and detach it.
        actionButton = new FloatingActionButton.Builder(getActivity())
                .setContentView(icon)
                .build();

        //Actions from floating button menu
        SubActionButton.Builder itemBuilder = new SubActionButton.Builder(getActivity());

        ImageView feedIcon = new ImageView(getActivity());
        feedIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_edit_black_24dp));
        SubActionButton feedbackBackground = itemBuilder
                .setContentView(feedIcon)
                .build();

        ImageView phone = new ImageView(getActivity());
        phone.setImageDrawable(getResources().getDrawable(R.drawable.ic_local_phone_black_24dp));
        SubActionButton phoneBackground = itemBuilder
                .setContentView(phone)
                .build();

        ImageView email = new ImageView(getActivity());
        email.setImageDrawable(getResources().getDrawable(R.drawable.ic_email_black_24dp));
        SubActionButton emailBackground = itemBuilder
                .setContentView(email)
                .build();

        ImageView map = new ImageView(getActivity());
        map.setImageDrawable(getResources().getDrawable(R.drawable.ic_map_black_24dp));
        SubActionButton mapBackground = itemBuilder
                .setContentView(map)
                .build();


        // The menu ties the four sub-buttons to actionButton, which then opens and closes them on
        // tap.
        actionMenu = new FloatingActionMenu.Builder(getActivity())
                .addSubActionView(feedbackBackground)
                .addSubActionView(phoneBackground)
                .addSubActionView(emailBackground)
                .addSubActionView(mapBackground)
                .attachTo(actionButton)
                .build();

        //Floating Button Click Listener


        feedIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener sits on the inner icon view, not on the SubActionButton, so a tap
                // opens feedback only when it lands on the icon itself.
                Feedback_Fragment fragment = new Feedback_Fragment();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment ).addToBackStack(null).commit();
                actionMenu.close(true);
            }
        });

        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_DIAL opens the dialer with the number filled in and places no call
                // itself.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:5550100123"));
                startActivity(callIntent);
                actionMenu.close(true);
            }
        });

        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:")); // only email apps should handle this
                // EXTRA_EMAIL takes an array of addresses, here with one entry.
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@school.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "Send Feedback");
                startActivity(Intent.createChooser(intent, "Email via..."));
                // GONE removes the floating button from layout while the mail app is in front;
                // onResume sets it VISIBLE again when this screen returns.
                actionButton.setVisibility(View.GONE);
                actionMenu.close(true);
            }
        });

        map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //calls locations Fragment
                Map_Fragment fragment = new Map_Fragment();
                // Opens the same fragment type as btn_loc below; the menu closes with animation
                // after the transaction is queued.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment ).addToBackStack(null).commit();
                actionMenu.close(true) ;



            }
        });

        /**
         *
         * to call Dev_Fragment
         */
        btn_dev = view.findViewById(R.id.btn_dev);
        btn_dev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same frame swap as the other buttons, so back returns to the home screen.
                Dev_Fragment mFragment = new Dev_Fragment();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, mFragment).addToBackStack(null).commit();
            }
        });

        /**
         *
         * to call Map_Fragment
         */
        btn_loc = view.findViewById(R.id.btn_loc);
        btn_loc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map_Fragment mFragment = new Map_Fragment();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, mFragment).addToBackStack(null).commit();
            }
        });

        return view;


    }

    /**
     * Makes a fresh list on each call: position 0 is News and position 11 is Contact.
     */
    private void home_list() {
        home_item = new ArrayList<>();
        home_item.add(new Item("News", R.drawable.dw_news));
        home_item.add(new Item("Staff", R.drawable.dw_team));
        home_item.add(new Item("Gallery", R.drawable.dw_gallery));
        home_item.add(new Item("Videos", R.drawable.dw_videos));
        home_item.add(new Item("Events", R.drawable.dw_event));
        home_item.add(new Item("Download", R.drawable.dw_download));
        home_item.add(new Item("Timeline", R.drawable.dw_timeline));
        home_item.add(new Item("School area", R.drawable.dw_school));
        home_item.add(new Item("Courses", R.drawable.drawable_course));
        home_item.add(new Item("Syllabus", R.drawable.dw_syllabus));
        home_item.add(new Item("Question", R.drawable.drawable_ctevt));
        home_item.add(new Item("Contact", R.drawable.dw_contact));
    }


    @Override
    public void onResume() {
        super.onResume();
        // onCreateView has always run before onResume, so actionButton is set here. The cast needs
        // the host to be NavigationViewActivity; any other host throws ClassCastException.
        actionButton.setVisibility(View.VISIBLE);
        ((NavigationViewActivity) getActivity())
                .setActionBarTitle("Hillcrest Academy");

    }

    @Override
    public void onPause() {

        super.onPause();
        // INVISIBLE hides the button but keeps its space, unlike the GONE set by the email action.
        actionButton.setVisibility(View.INVISIBLE);

        ((NavigationViewActivity) getActivity())
                .setActionBarTitle("Hillcrest Academy");
    }

    @Override
    public void onDestroyView() {
        // The next view builds its own floating button, so this one leaves the activity.
        actionButton.detach();
        super.onDestroyView();
    }

    public void loadjobs() {
        // Reads the "Notice" node once; later database changes do not update the banner.
        myRef.child("Notice").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Every child writes into the same TextView, so only the last one shows: with
                // three notices, the third's message stays. An absent node hides the whole banner
                // instead.
                if (dataSnapshot.exists()) {
                    for (DataSnapshot ds : dataSnapshot.getChildren()) {

                        // getValue returns null when a child has no "message" entry, which leaves
                        // the banner empty for that child.
                        str_message = ds.child("message").getValue(String.class);

                        // This local list hides the field of the same name, which this method
                        // leaves unchanged.
                        NoticeItem list = new NoticeItem();
                        list.setMessage(str_message);


                        tv_notice.setText(list.getMessage());


                    }

                } else
                    news_layout.setVisibility(View.GONE);
            }

            // A failed read changes nothing, so tv_notice keeps whatever text the layout gives it.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

    }


}
