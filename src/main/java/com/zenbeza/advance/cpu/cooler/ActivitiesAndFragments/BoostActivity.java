/*
 * Runs a timed RAM boost screen: a booster animation plays for five seconds, then Execute gathers
 * running processes and SysRamCleanTask cleans while a chain of animations reveals the result.
 * When Utils.getVersion() returns true, Utils.kitkat_runningprocess is called directly; otherwise
 * an AsyncTask loads ProcessManager.getRunningApps off the UI thread and stores the list in the
 * shared static Utils.pmanager. Either way, executeNext starts the cleaner afterwards. The clean
 * callback measures used RAM (capacity minus free) before and after and reports the difference
 * plus the size of Utils.pmanager. After the last animation step, the suggestion cards slide in
 * one after another and Adds.inSertionADD is called.
 */
package com.zenbeza.advance.cpu.cooler.ActivitiesAndFragments;

import android.content.Intent;
import android.os.AsyncTask;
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
import android.widget.Toast;

import com.zenbeza.advance.cpu.cooler.AppTaskActivity;
import com.zenbeza.advance.cpu.cooler.ProcessManager.ProcessManager;
import com.zenbeza.advance.cpu.cooler.ProcessManager.SysRamCleanTask;
import com.zenbeza.advance.cpu.cooler.R;
import com.zenbeza.advance.cpu.cooler.callback.ICleanCallback;
import com.zenbeza.advance.cpu.cooler.utils.Adds;
import com.zenbeza.advance.cpu.cooler.utils.CardViewPreferences;
import com.zenbeza.advance.cpu.cooler.utils.Utils;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class BoostActivity extends AppCompatActivity {
    ImageView completeMark;
    TextView killed_tv;
    RelativeLayout mainDiv;
    RelativeLayout overlayMainDiv;
    LinearLayout bottomTopLay;
    NativeExpressAdView adviewMedium, adviewLarge;
    AdView bannerAdd;
    /**
     * handler carries the five-second start delay and is the one cleared in onDestroy.
     */
    Handler handler = new Handler(), handler2 = new Handler();
    GifImageView booster_gif;
    /**
     * ram is static, so the used-RAM value measured when cleaning finishes is shared by every
     * instance and stays readable after this activity is gone.
     */
    public static long ram;
    RelativeLayout cardViewLay;
    CardView smartChargeCard, lockScreenCard, manageAppCard, boostCard;
    Button smartChargeBtn, screenLockBtn, boostBtn, manageAppBtn;
    Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost);
        toolbar = (Toolbar) findViewById(R.id.boost_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        completeMark = (ImageView) findViewById(R.id.complete_mark);
        bottomTopLay = (LinearLayout) findViewById(R.id.bottomTopLay);
        mainDiv = (RelativeLayout) findViewById(R.id.mainDiv);
        overlayMainDiv = (RelativeLayout) findViewById(R.id.overlaymain_div);
        cardViewLay = (RelativeLayout) findViewById(R.id.cardView_lay);
        killed_tv = (TextView) findViewById(R.id.total_killed_process);
        booster_gif = (GifImageView) findViewById(R.id.booster_gif);
        smartChargeCard = (CardView) findViewById(R.id.smart_charge_card);
        lockScreenCard = (CardView) findViewById(R.id.screen_lock_card);
        manageAppCard = (CardView) findViewById(R.id.manage_app_card);
        boostCard = (CardView) findViewById(R.id.boost_card);

        smartChargeBtn = (Button) findViewById(R.id.enable_smart_charg_btn);
        screenLockBtn = (Button) findViewById(R.id.enable_screen_lock_btn);
        boostBtn = (Button) findViewById(R.id.boost_btn);
        manageAppBtn = (Button) findViewById(R.id.manage_app_btn);

        // The boost card stays hidden on this screen; CardViewPreferences.getCardPreference
        // receives the lock-screen and smart-charge cards to set up.
        boostCard.setVisibility(View.GONE);
        CardViewPreferences.getCardPreference(getApplicationContext(), lockScreenCard, smartChargeCard);

        //method to manage all apps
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
                // Each enable button hides its own card right after the setting call, so an
                // accepted offer disappears from the list.
                SettingsActivity.smartCharge();
                smartChargeCard.setVisibility(View.GONE);
            }
        });

        screenLockBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsActivity.screenLock(getApplicationContext());
                lockScreenCard.setVisibility(View.GONE);
            }
        });

        adviewMedium = (NativeExpressAdView) findViewById(R.id.NativeMedium);
        adviewLarge = (NativeExpressAdView) findViewById(R.id.NativeLarge);
        bannerAdd = (AdView) findViewById(R.id.BannerAdd);
        Adds.BannerAdd(bannerAdd);

        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
        // These animations are final because the delayed runnable and the listeners below capture
        // them.
        final Animation bottomTopAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottomtop);
        final Animation bounce_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_activity);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fan_zoom_out);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_around_center_point);
        final Animation bottom_top_complete_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottomtop_comlete);

        // The delay keeps the booster animation on screen for five seconds before cleanup starts
        // and the result view replaces it. onDestroy drops it if the screen is left before then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Execute only starts the work; the freed-RAM toast and the killed count
                        // are set later from the clean callback, not by this animation chain.
                        Execute();
                        mainDiv.setVisibility(View.GONE);
                        overlayMainDiv.setVisibility(View.VISIBLE);
                        completeMark.setVisibility(View.VISIBLE);
                        completeMark.startAnimation(bounce_anim);
                        // The listener is attached after startAnimation and still gets the end
                        // callback, because an animation starts and ends on later frames, not
                        // during the call.
                        bounce_anim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                completeMark.startAnimation(bottom_top_complete_anim);
                                bottomTopLay.setVisibility(View.VISIBLE);
                                bottomTopLay.startAnimation(bottomTopAnim);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });

                    }
                });

            }
        }, 5000);
        // Chain step three, registered once here: when the check mark finishes moving up, the card
        // layout appears and imgStarAnim staggers the cards in.
        bottom_top_complete_anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cardViewLay.setVisibility(View.VISIBLE);
                imgStarAnim();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }

    @Override
    protected void onDestroy() {
        // Removing every pending callback cancels the five-second start if the screen is left
        // early, so Execute and the view swaps never run on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Each card gets its own freshly loaded animation, because one Animation object can hold only
     * one start offset. The offset grows by 500 ms per card, so in array order (smart charge,
     * manage apps, boost, lock screen) the cards start at 500, 1000, 1500 and 2000 ms.
     */
    private void imgStarAnim() {
        final int[] imgViewIds = {R.id.smart_charge_card, R.id.manage_app_card, R.id.boost_card, R.id.screen_lock_card};
        int i = 1;
        for (int viewId : imgViewIds) {
            Animation fadeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_to_center);
            fadeAnimation.setStartOffset(i * 500);
            int imgViewId = imgViewIds[i - 1];
            CardView cardView = (CardView) findViewById(imgViewId);
            cardView.startAnimation(fadeAnimation);
            i++;

        }

        Adds.inSertionADD(getApplicationContext());
    }

    /**
     * Both branches end in executeNext, so cleaning always begins after the process-list step:
     * immediately when Utils.getVersion() is true, or from onPostExecute once the background scan
     * returns.
     */
    public void Execute() {
        if (Utils.getVersion()) {

            Utils.kitkat_runningprocess(getApplicationContext());
            executeNext();
        } else {

            new AsyncTask<Void, Void, List<ProcessManager.Process>>() {
                @Override
                protected List<ProcessManager.Process> doInBackground(Void... params) {
                    return ProcessManager.getRunningApps();
                }

                @Override
                protected void onPostExecute(List<ProcessManager.Process> processes) {
                    // onPostExecute runs on the main thread, so the shared list is stored before
                    // executeNext starts and before onFinish reads its size.
                    Utils.pmanager = processes;
                    executeNext();
                }
            }.execute();
        }
    }

    /**
     * initialRam holds the used RAM captured when cleaning begins; onFinish subtracts the used RAM
     * after cleaning from it.
     */
    long initialRam = 0;

    private void executeNext() {
        new SysRamCleanTask(new ICleanCallback() {
            @Override
            public void onBegin() {
                // Used memory is total capacity minus free memory; taking it in onBegin gives the
                // before value for the freed-RAM figure.
                initialRam = Utils.RAM_Capacity(getApplicationContext()) - Utils.free_RAM(getApplicationContext());

            }

            @Override
            public void onProgress() {
            }

            @Override
            public void onFinish() {


                // Example: if used memory was 3,000 at onBegin and 2,400 here, initialRam - ram is
                // 600, which formatShortFileSize turns into readable text. The killed count is the
                // size of Utils.pmanager, the list gathered before cleaning, not a number returned
                // by the cleaner.
                ram = Utils.RAM_Capacity(getApplicationContext()) - Utils.free_RAM(getApplicationContext());
                Toast.makeText(getApplicationContext(), "RAM FREE" + Utils.formatShortFileSize(getApplicationContext(), (initialRam - ram)) + "\n" + "Apps Killed:" + Utils.pmanager.size(), Toast.LENGTH_LONG).show();
                killed_tv.setText("\n" + "Apps Killed:" + Utils.pmanager.size());

                handler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 15000);
            }
        }, getApplicationContext()).execute();
    }
}
