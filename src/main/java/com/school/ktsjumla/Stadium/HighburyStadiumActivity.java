/*
 * Shows the lab on the shared activity_area layout, setting its title, picture and text from
 * resources and reading nothing from the intent.
 */
package com.school.ktsjumla.Stadium;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.school.ktsjumla.R;

/**
 * The lab page, opened by the second button of Stadium_Fragment.
 */
public class HighburyStadiumActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area);
        // This activity labels its own action bar with setTitle, since it does not go through
        // setActionBarTitle.
        setTitle(R.string.lab);
        ((ImageView) findViewById(R.id.iv_area)).setImageResource(R.drawable.dw_syllabus);
        ((TextView) findViewById(R.id.tv_area)).setText(R.string.lab_text);
    }
}
