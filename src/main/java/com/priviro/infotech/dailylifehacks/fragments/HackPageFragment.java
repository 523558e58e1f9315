/*
 * Shows one hack's category and text in the asset font, with buttons to copy the text or send it
 * through a share chooser. The hack arrives through the one-argument constructor, which also
 * stores it in the arguments bundle under "hacks". When the system recreates the fragment through
 * the empty constructor, onCreateView reads the hack back from there. Both buttons use the single
 * onClick, which tells them apart by reference.
 */
package com.priviro.infotech.dailylifehacks.fragments;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.priviro.infotech.dailylifehacks.R;
import com.priviro.infotech.dailylifehacks.model.Hacks;

public class HackPageFragment extends Fragment implements View.OnClickListener {

    private TextView tv_hack_category, tv_hack;
    private ImageView iv_copy_btn, iv_share_btn;
    private Hacks hacks;

    /**
     * Used by the system when it recreates the fragment. In that case hacks is restored from the
     * arguments in onCreateView.
     */
    public HackPageFragment(){
    }

    @SuppressLint("ValidFragment")
    public HackPageFragment(Hacks hacks) {
        this.hacks = hacks;
        Bundle args = new Bundle();
        // Storing the hack in the arguments lets it survive recreation, which a field alone would
        // not.
        args.putSerializable("hacks", hacks);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_hack_page, container, false);
        // Null only after recreation through the empty constructor. The bundle written by the
        // other constructor then supplies the hack.
        if (hacks == null) hacks = (Hacks) getArguments().getSerializable("hacks");

        Typeface type = Typeface.createFromAsset(getActivity().getAssets(),"fonts/comic.ttf");

        tv_hack_category = (TextView) view.findViewById(R.id.tv_hack_category);
        tv_hack =(TextView) view.findViewById(R.id.tv_hack);
        iv_copy_btn = (ImageView) view.findViewById(R.id.iv_copy_btn);
        iv_share_btn = (ImageView) view.findViewById(R.id.iv_share_btn);

        tv_hack_category.setTypeface(type);
        tv_hack.setTypeface(type);

        // Prefixes the category with "#"; for example, "Health" is shown as "#Health".
        tv_hack_category.setText("#" + hacks.getCategory());
        tv_hack.setText(hacks.getHacks());

        iv_copy_btn.setOnClickListener(this);
        iv_share_btn.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {

        // Compares by reference with the two views stored in onCreateView. Clicks from any other
        // view do nothing.
        if(v == iv_copy_btn){
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the text as displayed, under the clip label "hacks".
            ClipData clip = ClipData.newPlainText("hacks", tv_hack.getText().toString());
            clipboard.setPrimaryClip(clip);
            Snackbar.make(v, "Hacks Copied", Snackbar.LENGTH_LONG).show();
        }else if(v == iv_share_btn){
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            // The shared text puts the hack in quotes, then adds a store link built from this
            // app's package name.
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Hack:\n\n'" + tv_hack.getText().toString() + "'\n\nFor More Hacks Download https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Daily Life Hacks");
            startActivity(Intent.createChooser(shareIntent, "Share App Link with . . ."));
        }
    }
}
