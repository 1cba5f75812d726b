/*
 * Shows the school area on the shared activity_area layout. It sets the title, picture and text
 * from resources and reads nothing from the intent.
 */
package com.school.ktsjumla.Stadium;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.school.ktsjumla.R;

/**
 * The school area page, opened by the first button of Stadium_Fragment.
 */
public class EmiratesStadiumActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lab page uses the same layout; only the three resources differ.
        setContentView(R.layout.activity_area);
        setTitle(R.string.school_area);
        ((ImageView) findViewById(R.id.iv_area)).setImageResource(R.drawable.dw_school);
        ((TextView) findViewById(R.id.tv_area)).setText(R.string.school_area_text);
    }
}
