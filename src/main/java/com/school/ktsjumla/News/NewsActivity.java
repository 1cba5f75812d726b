package com.school.ktsjumla.News;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.school.ktsjumla.R;

/**
 * One news item in full, as News_Fragments sends it: title, date, content and picture. The picture
 * is hidden when the extra "mimage" is "hideimage".
 */
public class NewsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        // Stays null if the sender adds no "mimage". The check below allows for that.
        String str_image = getIntent().getStringExtra("mimage");
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("mtitle"));
        ((TextView) findViewById(R.id.tv_date)).setText(getIntent().getStringExtra("mdate"));
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("mcontent"));

        ImageView iv_news = findViewById(R.id.iv_news);
        // Compared exactly and case-sensitively. Any other value, null included, goes to Glide as
        // the picture's address.
        if ("hideimage".equals(str_image)) {
            iv_news.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(str_image).into(iv_news);
        }
    }
}
