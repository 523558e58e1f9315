/*
 * Shows a fixed list of eight hack categories, each with a label in an asset font, a matching icon
 * and a bounce animation. Tapping a row opens HacksActivity with that row's label as the
 * "category" extra. The context is captured in onCreateViewHolder and reused by binding, the click
 * handler and animate, so binding relies on a holder having been created first. The label and icon
 * arrays are parallel by index, and getItemCount matches their length.
 */
package com.priviro.infotech.dailylifehacks.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.priviro.infotech.dailylifehacks.HacksActivity;
import com.priviro.infotech.dailylifehacks.R;

public class HacksCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set from the parent in onCreateViewHolder. It is null until the first holder is created, and
     * every later bind, click and animation reads it.
     */
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hacks_category_item, parent, false);
        return new HacksViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        HacksViewHolder hacksViewHolder = (HacksViewHolder) holder;
        // The font file is loaded from assets again on every bind.
        Typeface type = Typeface.createFromAsset(context.getAssets(), "fonts/comic.ttf");
        // Each label pairs with the icon at the same index in drawables; for example, position 1
        // shows "For Foodies" with R.drawable.food. The label is also the value the click passes
        // on.
        String[] categories = new String[]{"Tech", "For Foodies", "Health", "Solutions", "Money Savers", "Life", "Survival", "Study"};

        hacksViewHolder.tv_hack_category.setTypeface(type);
        hacksViewHolder.tv_hack_category.setText(categories[position]);

        int[] drawables = new int[]{R.drawable.tech,R.drawable.food,R.drawable.health,R.drawable.solutions,
        R.drawable.mony,R.drawable.life,R.drawable.survival, R.drawable.study};
        hacksViewHolder.iv_category_icon.setImageResource(drawables[position]);

        hacksViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, HacksActivity.class).putExtra("category", categories[position]));
            }
        });

        animate(hacksViewHolder);
    }

    @Override
    public int getItemCount() {
        // Hard-coded to the length of both arrays in onBindViewHolder. A larger count would index
        // past them.
        return 8;
    }

    /**
     * Looks up the two child views once per inflated row, so binding does not search the layout
     * again.
     */
    class HacksViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_hack_category;
        public ImageView iv_category_icon;

        public HacksViewHolder(View view) {
            super(view);
            tv_hack_category = (TextView) view.findViewById(R.id.tv_hack_category);
            iv_category_icon = (ImageView) view.findViewById(R.id.iv_category_icon);
        }
    }

    public void animate(RecyclerView.ViewHolder viewHolder) {
        // A new animation is loaded on each bind, so a rebound row bounces again when it is next
        // drawn.
        final Animation bounce = AnimationUtils.loadAnimation(context, R.anim.bounce_interpolator);
        viewHolder.itemView.setAnimation(bounce);
    }
}
