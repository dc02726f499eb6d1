/*
 * Plays a timed cooling sequence, then offers follow-up actions. Each step starts from the end of
 * the one before it. A fade-in of the fan area starts the fan spinning and the background colour
 * shifting. A worker thread counts the displayed temperature down, taken from HomeFragment.temp.
 * The fan then zooms out and the overlay replaces the main layout. A check mark and its text
 * animate, then the action cards slide in one after another. Every view and every Animation used
 * by the listeners is bound in onCreate before the chain begins.
 */
package com.zenbeza.advance.cpu.cooler.ActivitiesAndFragments;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbeza.advance.cpu.cooler.AppTaskActivity;
import com.zenbeza.advance.cpu.cooler.R;
import com.zenbeza.advance.cpu.cooler.utils.Adds;
import com.zenbeza.advance.cpu.cooler.utils.CardViewPreferences;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

import java.text.DecimalFormat;

public class CoolingActivity extends AppCompatActivity {

    Toolbar toolbar;
    LinearLayout bottomTopLay;
    RelativeLayout overlayMainDiv, main_div;
    RelativeLayout cardViewLay, fan_div;
    ImageView fan_img, complete_mark;
    TextView cooling_tv, total_cool, complete_mark_txt;
    Animation bottomTopAnim;
    NativeExpressAdView adviewMedium;
    NativeExpressAdView adviewLarge;
    AdView bannerAdd;
    CardView smartChargeCard, lockScreenCard, manageAppCard, boostCard;
    Button smartChargeBtn, screenLockBtn, boostBtn, manageAppBtn;
    Animation bounce_anim, shake_anim, bottom_top_complete_anim, zoom_out;
    /**
     * Created while the activity is built on the main thread, so posts made to it from the worker
     * thread run on the UI thread.
     */
    Handler handler = new Handler();
    /**
     * Holds the value HomeFragment.temp had when the screen was created.
     */
    float tempreture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooling);

        toolbar = (Toolbar) findViewById(R.id.boost_toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's navigation arrow closes this screen.
                finish();
            }
        });


        bottomTopLay = (LinearLayout)findViewById(R.id.bottomTopLay);
        cardViewLay = (RelativeLayout) findViewById(R.id.cardView_lay);
        overlayMainDiv = (RelativeLayout) findViewById(R.id.overlaymain_div);
        fan_div = (RelativeLayout) findViewById(R.id.fan_div);
        main_div = (RelativeLayout) findViewById(R.id.main_div);
        fan_img = (ImageView) findViewById(R.id.fan_img);
        cooling_tv = (TextView) findViewById(R.id.cooling_txt);
        complete_mark = (ImageView) findViewById(R.id.complete_mark);
        complete_mark_txt = (TextView) findViewById(R.id.cool_complete_txt);
        total_cool = (TextView) findViewById(R.id.total_killed_process);
        tempreture = HomeFragment.temp;

        final Animation fadeIn_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein_sec);
        fan_div.setVisibility(View.VISIBLE);
        // The listener for this fade is attached further down in onCreate, and it still fires,
        // because the animation only runs once the view is drawn after onCreate returns.
        fan_div.startAnimation(fadeIn_anim);

        final Animation rotate_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
        zoom_out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fan_zoom_out);
        shake_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        bounce_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_activity);
        Animation coolCompleteAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fan_zoom_out);
        bottom_top_complete_anim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bottomtop_comlete);
        bottomTopAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bottomtop);

        //Admob
        adviewMedium = (NativeExpressAdView) findViewById(R.id.NativeMedium);
        adviewLarge = (NativeExpressAdView) findViewById(R.id.NativeLarge);
        bannerAdd = (AdView) findViewById(R.id.BannerAdd);
        // The banner ad is loaded through the Adds helper as soon as its view is found.
        Adds.BannerAdd(bannerAdd);

        smartChargeCard = (CardView) findViewById(R.id.smart_charge_card);
        lockScreenCard = (CardView) findViewById(R.id.screen_lock_card);
        manageAppCard = (CardView) findViewById(R.id.manage_app_card);
        boostCard = (CardView) findViewById(R.id.boost_card);
        smartChargeBtn = (Button) findViewById(R.id.enable_smart_charg_btn);
        screenLockBtn = (Button) findViewById(R.id.enable_screen_lock_btn);
        boostBtn = (Button) findViewById(R.id.boost_btn);
        manageAppBtn = (Button)findViewById(R.id.manage_app_btn);

        // The lock-screen and smart-charge cards are passed to CardViewPreferences before their
        // buttons get listeners.
        CardViewPreferences.getCardPreference(getApplicationContext(), lockScreenCard, smartChargeCard);

        manageAppBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), AppTaskActivity.class);
                startActivity(i);
            }
        });
        smartChargeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsActivity.smartCharge();
                // After the feature is turned on through SettingsActivity, its card is hidden so
                // it is not offered again on this screen.
                smartChargeCard.setVisibility(View.GONE);
            }
        });
        screenLockBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsActivity.screenLock(getApplicationContext());
                // Same pattern as smart charge, except that screenLock needs a Context.
                lockScreenCard.setVisibility(View.GONE);
            }
        });
        boostBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), BoostActivity.class);
                startActivity(i);
            }
        });

        fadeIn_anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Keeps the fan at the rotation it reached when the animation ends, instead of
                // snapping back to its start pose.
                rotate_anim.setFillAfter(true);

                fan_img.startAnimation(rotate_anim);

                // ArgbEvaluator blends each colour channel, fading main_div from red to dark
                // yellow over 10 seconds after a 300 ms delay.
                ObjectAnimator colorFade = ObjectAnimator.ofObject(main_div, "backgroundColor",
                        new ArgbEvaluator(), getApplicationContext().getResources().getColor(R.color.redColor),
                        getApplicationContext().getResources().getColor(R.color.darkYellow));
                colorFade.setDuration(10000);
                colorFade.setStartDelay(300);
                colorFade.start();

                // Count the shown temperature down by five degrees, then finish the fan animation
                Thread main = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        float battryTemp = HomeFragment.temp;
                        // The start is the temperature truncated to an int, but the stop compares
                        // against the float. For 41.6 the loop shows 41 down to 37 (five values,
                        // about 13.5 s); for 40.0 it shows 40 down to 35 (six values, about 16.2
                        // s).
                        int startTemp = (int) battryTemp;
                        for (int i = startTemp; i >= (battryTemp - 5); i--) {
                            // The posted Runnable can only capture a final local, so the current
                            // counter value is copied here.
                            final int finalI = i;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The value is an int, so the pattern prints no decimals, and
                                    // the degree sign is added as a Unicode escape.
                                    cooling_tv.setText(new DecimalFormat("##.##").format(finalI) + "\u00B0" + "C");
                                }
                            });
                            try {
                                // There are 2.7 seconds between readings; if the sleep is
                                // interrupted, the trace is printed and the count carries on
                                // without that pause.
                                Thread.sleep(2700);

                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // View changes must run on the UI thread. This is queued behind the last
                        // temperature post, so the final reading shows before the fan zooms out.
                        CoolingActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clears the fill-after rotation so the zoom-out starts from the
                                // fan's normal state.
                                fan_img.clearAnimation();
                                fan_img.startAnimation(zoom_out);
                                // Attaching the listener after startAnimation still works, because
                                // the zoom only begins on the next frame.
                                zoom_out.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // Once the fan has zoomed out, the main layout makes way
                                        // for the overlay that holds the completion views.
                                        main_div.setVisibility(View.GONE);
                                        overlayMainDiv.setVisibility(View.VISIBLE);
                                        afterCoolingCompleteAnim();
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                });

                            }
                        });
                    }
                });
                main.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    /**
     * Starts the completion chain. The check mark bounces while its text shakes. When the bounce
     * ends, the text hides, the mark slides up and the bottom layout rises. When the slide ends,
     * the cards area appears and the staggered card animation runs.
     */
    public void afterCoolingCompleteAnim(){
        complete_mark.setVisibility(View.VISIBLE);
        complete_mark.startAnimation(bounce_anim);
        // The completion message is a fixed string, not a string resource.
        complete_mark_txt.setText("Your CPU is Cool Down");
        complete_mark_txt.setVisibility(View.VISIBLE);
        complete_mark_txt.startAnimation(shake_anim);

        bounce_anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only the bounce's end moves things on; when the shake ends, nothing happens.
                complete_mark_txt.setVisibility(View.GONE);
                // This animation's listener, set below, reveals the cards when it ends.
                complete_mark.startAnimation(bottom_top_complete_anim);
                bottomTopLay.setVisibility(View.VISIBLE);
                bottomTopLay.startAnimation(bottomTopAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        bottom_top_complete_anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The cards container becomes visible just before its cards are animated in.
                cardViewLay.setVisibility(View.VISIBLE);
                // total_cool shows a fixed label here, not a count.
                total_cool.setText("Cpu Cooled");
                imgStarAnim();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Slides the four action cards in from the left, one after another. Each card gets its own
     * Animation instance because a start offset belongs to the instance; sharing one would start
     * all cards together. With position running 1 to 4, the offsets are 500, 1000, 1500 and 2000
     * ms, for smart charge, manage app, boost and screen lock in that order.
     */
    private void imgStarAnim() {

        int id[] = new int[]{R.id.smart_charge_card, R.id.manage_app_card, R.id.boost_card,R.id.screen_lock_card};
        int position = 1;
        for (int i : id) {
            // define animation with starOffset for each subsequent view
            Animation fadeAnimation = AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.left_to_center);
            // Gives the n-th card an n × 500 ms delay, which spaces the entries evenly.
            fadeAnimation.setStartOffset(position * 500);

            // assign to the current view
            int imgViewId = id[(position - 1)];
            CardView cardView = (CardView) findViewById(imgViewId);
            // A card hidden earlier with GONE is still given the animation, but it stays hidden.
            cardView.startAnimation(fadeAnimation);
            position++;
        }
        // Runs once, after all four card animations have been scheduled, passing the application
        // context to Adds.
        Adds.inSertionADD(getApplicationContext());
    }
}
