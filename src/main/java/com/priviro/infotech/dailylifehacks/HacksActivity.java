/*
 * Titles the screen with the category named in the starting Intent and fills a ViewPager with that
 * category's stored hacks, read once from DatabaseHandler when the screen is created.
 */
package com.priviro.infotech.dailylifehacks;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.priviro.infotech.dailylifehacks.adapters.HacksPageAdapter;
import com.priviro.infotech.dailylifehacks.utils.DatabaseHandler;

/**
 * Pages through the stored hacks of the category that the tapped tile names.
 */
public class HacksActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hacks);

        // A missing extra gives null, which then serves both as the title and as the query.
        String category = getIntent().getStringExtra("category");
        setTitle(category);

        ViewPager view_pager = (ViewPager) findViewById(R.id.view_pager);
        view_pager.setAdapter(new HacksPageAdapter(getSupportFragmentManager(),
                new DatabaseHandler(this).getHacksBySelectedCategory(category)));
    }
}
