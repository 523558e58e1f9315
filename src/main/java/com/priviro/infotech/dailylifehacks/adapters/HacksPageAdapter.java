/*
 * Gives a fragment pager one HackPageFragment per Hacks item, in list order. The page count is
 * read from the list's size on each call.
 */
package com.priviro.infotech.dailylifehacks.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.priviro.infotech.dailylifehacks.fragments.HackPageFragment;
import com.priviro.infotech.dailylifehacks.model.Hacks;

import java.util.List;

public class HacksPageAdapter extends FragmentStatePagerAdapter {

    private List<Hacks> hacksList;

    public HacksPageAdapter(FragmentManager fm, List<Hacks> hacksList) {
        super(fm);
        this.hacksList = hacksList;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment on each request. The state adapter may destroy and rebuild pages
        // as the user swipes.
        return new HackPageFragment(hacksList.get(position));
    }

    @Override
    public int getCount() {
        return hacksList.size();
    }
}
