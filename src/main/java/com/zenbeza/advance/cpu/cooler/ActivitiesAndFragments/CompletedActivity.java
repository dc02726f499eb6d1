/*
 * Shows a completion screen for an action reported as already done. A check image zooms in, and
 * when that animation ends the toolbar title and message are chosen from HomeFragment's static
 * flags, then the message shakes into view. The flags are tested in a fixed order (cache, boost,
 * cool); only the first true one is used and then reset to false, so a later visit does not repeat
 * it. If no flag is set, the text keeps its layout default but is still shown and animated.
 */
package com.zenbeza.advance.cpu.cooler.ActivitiesAndFragments;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbeza.advance.cpu.cooler.R;
import com.zenbeza.advance.cpu.cooler.utils.Adds;
import com.google.android.gms.ads.AdView;

public class CompletedActivity extends AppCompatActivity {
    ImageView complteImg;
    TextView complete_text;
    AdView bannerAdd;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed);
        toolbar = (Toolbar) findViewById(R.id.completed_toolbar);

        complteImg = (ImageView) findViewById(R.id.completed_img);
        complete_text = (TextView) findViewById(R.id.completed_txt);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bannerAdd = (AdView) findViewById(R.id.BannerAdd);
        Adds.BannerAdd(bannerAdd);
        Animation bounce_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_activity);
        // shake_anim is final because the anonymous listener below captures it.
        final Animation shake_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        complteImg.setVisibility(View.VISIBLE);
        complteImg.startAnimation(bounce_anim);
        // The listener is set after startAnimation and still fires on end, since the animation
        // runs on later frames.
        bounce_anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Example: if FLAG_CACHE and FLAG_BOOST are both true, this run shows Cache and
                // clears only FLAG_CACHE; FLAG_BOOST stays true for the next time this screen
                // opens.
                if (HomeFragment.FLAG_CACHE) {
                    toolbar.setTitle("Cache");
                    complete_text.setText("Cache Already Cleared");
                    HomeFragment.FLAG_CACHE = false;
                } else if (HomeFragment.FLAG_BOOST) {
                    toolbar.setTitle("Boost");
                    complete_text.setText("Already Boosted");
                    HomeFragment.FLAG_BOOST = false;
                } else if (HomeFragment.FLAG_COOL) {
                    toolbar.setTitle("Cool");

                    complete_text.setText("Already Cooled");
                    HomeFragment.FLAG_COOL = false;
                }
                // The text becomes visible only here, after the zoom ends, so it never appears
                // before its title and message have been chosen.
                complete_text.setVisibility(View.VISIBLE);
                complete_text.startAnimation(shake_anim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
