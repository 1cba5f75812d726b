/*
 * Fills the course layout from the intent. Seven text extras go to their TextViews, and the image
 * extra, an address, is loaded by Glide into the course picture.
 */
package com.school.ktsjumla.News;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.school.ktsjumla.R;

/**
 * One course in full, as the course tabs send it.
 */
public class CourseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or each lookup returns null.
        setContentView(R.layout.activity_course);

        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("mtitle"));
        ((TextView) findViewById(R.id.tv_detail)).setText(getIntent().getStringExtra("mdetail"));
        ((TextView) findViewById(R.id.tv_duration)).setText(getIntent().getStringExtra("mduration"));
        ((TextView) findViewById(R.id.tv_fee)).setText(getIntent().getStringExtra("mfee"));
        ((TextView) findViewById(R.id.tv_syllabus)).setText(getIntent().getStringExtra("msyllabus"));
        ((TextView) findViewById(R.id.tv_quota)).setText(getIntent().getStringExtra("mquota"));
        ((TextView) findViewById(R.id.tv_eligible)).setText(getIntent().getStringExtra("melligible"));
        // Glide.with(this) ties the load to this activity, so the load is cancelled when the
        // activity is destroyed.
        Glide.with(this).load(getIntent().getStringExtra("mimage")).into((ImageView) findViewById(R.id.iv_course));
    }
}
