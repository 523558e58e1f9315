/*
 * Drives the two screens under Robolectric: the grid's eight tiles with their names and icons,
 * then a tap on a tile that leads to the pager of that category's hacks. It seeds the store
 * through DatabaseHandlerTest.addHack, reads the Intent the tap started and builds HacksActivity
 * from it. The pages are checked for their text, the '#' category label, copying to the clipboard,
 * sharing through a chooser and surviving a recreate.
 */
package com.priviro.infotech.dailylifehacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priviro.infotech.dailylifehacks.utils.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Reads the text of the TextView with the given id inside one tile or page.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void gridShowsTheEightCategories() {
        // setup runs the activity through create, start and resume, so the grid is laid out and
        // its tiles exist as children.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rv_categories);
        String[] names = {"Tech", "For Foodies", "Health", "Solutions", "Money Savers", "Life", "Survival", "Study"};
        int[] icons = {R.drawable.tech, R.drawable.food, R.drawable.health, R.drawable.solutions,
                R.drawable.mony, R.drawable.life, R.drawable.survival, R.drawable.study};
        assertEquals(names.length, grid.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(grid.getChildAt(i), R.id.tv_hack_category));
            ImageView icon = (ImageView) grid.getChildAt(i).findViewById(R.id.iv_category_icon);
            // getCreatedFromResId is Robolectric's record of the resource a drawable was loaded
            // from, so this ties each tile index to its icon.
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        // The bounce has played by now, so a tile bound afresh shows it.
        RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(holder, 0);
        assertNotNull(holder.itemView.getAnimation());
    }

    @Test
    public void tappedCategoryPagesThroughItsHacksWithCopyAndShare() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DatabaseHandler db = new DatabaseHandler(activity);
        // Rows are added after MainActivity is set up; this works because the category's list is
        // read only when HacksActivity is created.
        DatabaseHandlerTest.addHack(db, "Health", "Drink water.");
        DatabaseHandlerTest.addHack(db, "Tech", "Restart it.");
        DatabaseHandlerTest.addHack(db, "Health", "Sleep well.");

        ((RecyclerView) activity.findViewById(R.id.rv_categories)).getChildAt(2).performClick();
        // Robolectric records the started Intent instead of launching it, and that Intent carries
        // the category extra that HacksActivity reads.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<HacksActivity> controller = Robolectric.buildActivity(HacksActivity.class, intent).setup();
        HacksActivity hacks = controller.get();
        ViewPager pager = (ViewPager) hacks.findViewById(R.id.view_pager);
        // Two pages, because only the two 'Health' rows match the third tile, index 2.
        assertEquals(2, pager.getAdapter().getCount());
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        // Page 0 is the first 'Health' row, and its category is shown with '#' in front.
        assertEquals("#Health", text(page, R.id.tv_hack_category));
        assertEquals("Drink water.", text(page, R.id.tv_hack));
        pager.setCurrentItem(1);
        assertEquals("Sleep well.", text(((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView(), R.id.tv_hack));

        // Copy puts the page's hack text into the first item of the primary clip.
        page.findViewById(R.id.iv_copy_btn).performClick();
        ClipboardManager clipboard = (ClipboardManager) hacks.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Drink water.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        page.findViewById(R.id.iv_share_btn).performClick();
        // The share button starts a chooser, so the sent Intent sits in its EXTRA_INTENT; its text
        // holds the hack in single quotes among other words.
        Intent send = shadowOf(hacks).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("'Drink water.'"));

        // A rotation rebuilds the pages through their no-argument constructor.
        pager = (ViewPager) controller.recreate().get().findViewById(R.id.view_pager);
        // Page 1 still shows 'Sleep well.' after the recreate, so a rebuilt page does not lose its
        // hack.
        assertEquals("Sleep well.", text(((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView(), R.id.tv_hack));
    }
}
