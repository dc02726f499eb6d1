/*
 * Builds a menu screen with four tappable rows and a banner ad. The settings and about rows each
 * open their own activity. The feedback row passes the context to AboutUs.emailUs, and the share
 * row calls shareApp, which sends plain text through the system chooser. onCreateView wires every
 * listener onto the freshly inflated view before returning it, so the rows respond only once the
 * fragment's view exists.
 */
package com.zenbeza.advance.cpu.cooler.ActivitiesAndFragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zenbeza.advance.cpu.cooler.R;
import com.zenbeza.advance.cpu.cooler.utils.Adds;
import com.google.android.gms.ads.AdView;

public class AboutFragment extends Fragment {
    RelativeLayout settings_div,aboutDiv,shareDiv,feedbackDiv;
    AdView bannerAdd;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would attach it twice.
        View v = inflater.inflate(R.layout.about_fragment,container,false);
        settings_div = (RelativeLayout)v.findViewById(R.id.settings_div);
        aboutDiv = (RelativeLayout)v.findViewById(R.id.about_div);
        shareDiv = (RelativeLayout)v.findViewById(R.id.share_div);
        feedbackDiv = (RelativeLayout)v.findViewById(R.id.feedback_div);
        bannerAdd = (AdView)v.findViewById(R.id.BannerAdd);
        // Adds.BannerAdd receives the banner view found in this layout, so the layout must contain
        // a view with id BannerAdd.
        Adds.BannerAdd(bannerAdd);
        settings_div.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), SettingsActivity.class);
                getContext().startActivity(i);
            }
        });
        aboutDiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), AboutUs.class);
                getContext().startActivity(i);
            }
        });
        shareDiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp();
            }
        });
        feedbackDiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutUs.emailUs(getContext());
            }
        });
        return v;

    }
    /**
     * The same text, a resource string followed by a store link, goes into both subject and body,
     * so receiving apps that read only one of the two still show the message.
     */
    public void shareApp() {
        String shareText = getResources().getString(R.string.setting_share_content) + "https://play.google.com/store/apps/details?id=YOUR_APP_ID";
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareText);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        // Any exception raised while launching the chooser is caught and shown as a long toast
        // instead of crashing the fragment.
        try {
            startActivity(Intent.createChooser(shareIntent, getString(R.string.more_share)));
        } catch (Exception e) {
            Toast.makeText(getContext(), getString(R.string.more_share_soft), Toast.LENGTH_LONG).show();
        }
    }

}
