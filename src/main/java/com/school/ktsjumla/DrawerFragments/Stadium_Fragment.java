/*
 * Shows a screen with two image buttons, each starting its own activity, and sets the action bar
 * title on resume. The fragment itself is the click listener for both buttons and tells them apart
 * by view id. A new button therefore needs both a setOnClickListener call and a case in onClick.
 */
package com.school.ktsjumla.DrawerFragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.school.ktsjumla.NavigationViewActivity;
import com.school.ktsjumla.R;
import com.school.ktsjumla.Stadium.EmiratesStadiumActivity;
import com.school.ktsjumla.Stadium.HighburyStadiumActivity;

public class Stadium_Fragment extends Fragment implements View.OnClickListener
{

    private ImageView emiratesStadiumBtn;
    private ImageView highburyStadiumBtn;

    @Override
    public View onCreateView(LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState)
    {
        View view=inflater.inflate( R.layout.activity_stadium ,container ,false );
        emiratesStadiumBtn = view.findViewById(R.id.emiratesStadiumBtn);
        highburyStadiumBtn = view.findViewById(R.id.highburyStadiumBtn);
        emiratesStadiumBtn.setOnClickListener(this);
        highburyStadiumBtn.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v)
    {
        // A click from any other view matches no case and does nothing.
        switch (v.getId())
        {
            case R.id.emiratesStadiumBtn:
                startActivity(new Intent(getActivity(), EmiratesStadiumActivity.class));

                break;
            case R.id.highburyStadiumBtn:
                startActivity(new Intent(getActivity(), HighburyStadiumActivity.class));
                break;
        }
    }


        @Override
        public void onResume()
        {
            // The cast requires NavigationViewActivity as the host; the title is set again on
            // every resume.
            super.onResume();
            ((NavigationViewActivity)getActivity()).setActionBarTitle("School area and Lab");
        }


    }
