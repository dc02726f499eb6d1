/*
 * Shows a full-screen charging overlay above the keyguard, closed by a right swipe, with the date,
 * a battery picture, an estimated time left and a three-stage charging display. A
 * BroadcastReceiver built in batteryLevelUpdater is registered in onResume and unregistered in
 * onPause. Each battery broadcast sets the shared bcharging and charge_level fields, then runs
 * battery_level_charging, Battery_Lefts and Battery_Update_Main, plus Trickle_Update at level 100.
 * A "trickle_start" flag kept through Pref_DB carries the step from level 99 into a
 * minute-by-minute countdown at 100, held in a single Timer field that onDestroy cancels. A
 * call-state listener closes the screen when a call rings or is answered.
 */
package com.zenbeza.advance.cpu.cooler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbeza.advance.cpu.cooler.Constant.Constant;
import com.zenbeza.advance.cpu.cooler.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * State lives in fields shared by the battery receiver, the stage methods and the timer callbacks.
 * The receiver runs on the main thread, and the timer ticks are posted back to it through a
 * Handler, so every view update here happens on the UI thread.
 */
public class LockScreenActivity extends SwipeBackActivity
{

    LinearLayout on_charging_main_lay;
    TextView oncharging_swipetxt,charge_timeleft1,charge_timeleft2,charge_timeleft;
    ImageView charge_battery_mask,charge_battery_mask1,charge_battery_mask2, arrow1;
    BroadcastReceiver batteryChargeReceiver;
    IntentFilter batteryChargeFilter,unpluggedFilter;
    /**
     * charge_level holds the last percentage the receiver computed, or -1 when the broadcast lacks
     * a level or has a non-positive scale. battery_level_charging reads this field rather than
     * taking a parameter, so the receiver must set it first.
     */
    int charge_level,size=-1;
    /**
     * Set true for AC, USB, or wireless power on API levels above Jelly Bean, and false for
     * unplugged or unknown. Wireless power on older releases leaves the previous value in place.
     */
    boolean bcharging;
    /**
     * The "NNh NNm" text shown in charge_timeleft1. Battery_Lefts leaves it unchanged while
     * charging at a level above 99, so the last estimate stays on screen.
     */
    String timeleft_custom="";
    TextView chargetxt,pluggedtxt,dateText,charge_fast_txt,charge_full_txt,charge_trickle_txt;
    /**
     * circle_charge1 to 3 get the rotation animations and are hidden per stage; the _1 variants
     * are only tinted with blue_main or cleared, which marks finished stages.
     */
    ImageView circle_charge1,circle_charge1_1,circle_charge2,circle_charge2_1,circle_charge3,circle_charge3_1;

    SharedPreferences sharedPreferences;
    RelativeLayout smart_charge_main;
    /**
     * Non-null only while a trickle countdown runs. Both countdown starters check it before
     * creating a timer, and the countdown's last tick sets it back to null.
     */
    Timer timer;
    /**
     * Decremented by one on each countdown tick and never reset, so it keeps falling across
     * countdowns for the life of the activity.
     */
    int time_trickle_left=600000;
    /**
     * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
     */
    StateListener phoneStateListener;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The window becomes a keyguard dialog, and the flags show it over the lock screen and ask
        // the system to dismiss a non-secure keyguard.
        this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        setContentView(R.layout.charging_overlay);
        // The swipe-back drag is tied to the left edge; the touch listener below separately
        // finishes the activity on a right swipe across the main layout.
        setDragEdge(SwipeBackLayout.
                DragEdge.LEFT);

        on_charging_main_lay=(LinearLayout)findViewById(R.id.on_charging_main_lay);
        oncharging_swipetxt=(TextView)findViewById(R.id.oncharging_swipetxt);
        charge_timeleft1=(TextView)findViewById(R.id.oncharge_timeleft1);
        charge_timeleft2=(TextView)findViewById(R.id.oncharge_timeleft2);
        charge_timeleft=(TextView)findViewById(R.id.oncharge_timeleft);

        charge_battery_mask=(ImageView)findViewById(R.id.charge_battery_mask);
        charge_battery_mask1 =(ImageView)findViewById(R.id.charge_battery_mask1);
        charge_battery_mask2=(ImageView)findViewById(R.id.charge_battery_mask2);

        arrow1=(ImageView)findViewById(R.id.oncharging_arrow1);

        dateText=(TextView)findViewById(R.id.onchargeing_date);
        long date = System.currentTimeMillis();
        // The pattern prints the month name, day and year, e.g. "Mar 14, 2024". It uses the
        // default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
        String dateString = sdf.format(date);
        dateText.setText(dateString);

        charge_fast_txt=(TextView)findViewById(R.id.charge_fast_txt);
        charge_full_txt=(TextView)findViewById(R.id.charge_full_txt);
        charge_trickle_txt=(TextView)findViewById(R.id.charge_trickle_txt);

        circle_charge1=(ImageView)findViewById(R.id.circle_charge1);
        circle_charge2=(ImageView)findViewById(R.id.circle_charge2);
        circle_charge3=(ImageView)findViewById(R.id.circle_charge3);

        circle_charge1_1=(ImageView)findViewById(R.id.circle_charge1_1);
        circle_charge2_1=(ImageView)findViewById(R.id.circle_charge2_1);
        circle_charge3_1=(ImageView)findViewById(R.id.circle_charge3_1);

        charge_battery_mask=(ImageView)findViewById(R.id.charge_battery_mask);
        charge_battery_mask1=(ImageView)findViewById(R.id.charge_battery_mask1);
        charge_battery_mask2=(ImageView)findViewById(R.id.charge_battery_mask2);




        // This local shadows the smart_charge_main field, so the field stays null and only the
        // local is used.
        RelativeLayout smart_charge_main=(RelativeLayout)findViewById(R.id.smart_charge_main);
        sharedPreferences = getSharedPreferences(Constant.MAIN_DB_PREFERENCE, Context.MODE_PRIVATE);
        // The preference defaults to true when it was never stored, so the panel is shown unless
        // it was explicitly set to false; otherwise the visibility comes from the layout.
        if(sharedPreferences.getBoolean(Constant.ENABLE_SMART_CHARGE,true))smart_charge_main.setVisibility(View.VISIBLE);




        on_charging_main_lay.setOnTouchListener(new On_Swipe(LockScreenActivity.this)
        {
            @Override
            public void onSwipeRight() {
                finish();
            }

        });

        // A caller can pass "kill" = 1 to close the screen. finish() does not return from
        // onCreate, so the rest still runs, including building the receiver and registering the
        // call listener, before the activity goes away.
        if (getIntent()!=null && getIntent().hasExtra("kill") && getIntent().getExtras().getInt("kill")==1){
            finish();
        }
        AnimationUtils.loadAnimation(this, R.anim.cooler_temp_txt);

        batteryChargeFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        unpluggedFilter = new IntentFilter(Intent.ACTION_POWER_DISCONNECTED);
        // The arrow's drawable from the layout is cast to AnimationDrawable; any other drawable
        // type would throw ClassCastException here.
        AnimationDrawable animation1 = (AnimationDrawable) arrow1.getDrawable();
        animation1.start();



        // This only builds the receiver. onResume registers it after onCreate returns, and because
        // ACTION_BATTERY_CHANGED is sticky, the current battery state is delivered at once on
        // registration.
        batteryLevelUpdater();

        phoneStateListener = new StateListener();
        TelephonyManager telephonyManager =
                (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The listener closes this screen when a call starts ringing or goes off hook, so the call
        // UI is not hidden behind it. onDestroy stops it.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

    }



    /**
     * Back is swallowed. The right swipe, the "kill" extra and the call listener are the paths in
     * this class that call finish().
     */
    @Override
    public void onBackPressed() {
        //Do Nothing
    }

    @Override
    protected void onPause()
    {
        // Paired with onResume, so the receiver gets broadcasts only while the activity is in the
        // foreground and no labels change while it is paused.
        unregisterReceiver(batteryChargeReceiver);
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        registerReceiver(this.batteryChargeReceiver, batteryChargeFilter);
        super.onResume();
    }


    @Override
    protected void onStop() {

        super.onStop();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true, marking the key handled, for volume up and down, power, camera and home.
        // Every other key returns false without calling super.
        return keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_POWER
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_CAMERA
                || keyCode==KeyEvent.KEYCODE_HOME;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // No branch calls super.dispatchKeyEvent, so key events never reach views, onKeyDown or
        // onBackPressed. The method returns true only for KEYCODE_HOME and false for every other
        // key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_POWER
                || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN
                || event.getKeyCode() == KeyEvent.KEYCODE_POWER) {
            return false;
        } else if (event.getKeyCode()==KeyEvent.KEYCODE_HOME){
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        // Cancelling stops any pending countdown tick from touching views after destroy; the field
        // itself is not cleared here.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }



    private void batteryLevelUpdater()
    {


        this.batteryChargeReceiver = new BroadcastReceiver()
        {


            public void onReceive(Context context, Intent intent)
            {
                // Level and scale default to -1 when missing, which the check below turns into a
                // level of -1.
                int rawlevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                float temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0f;
                int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                int level = -1;

                // AC, USB and wireless count as charging. Any other value, including -1 when the
                // extra is missing, is treated as not charging.
                if(plugged==BatteryManager.BATTERY_PLUGGED_AC) {
                    charge_battery_mask2.setVisibility(View.VISIBLE);
                    Battery_Main_Anim_Start();
                    bcharging=true;
                    charge_timeleft.setText("Charging Left");}

                else if(plugged==BatteryManager.BATTERY_PLUGGED_USB){
                    charge_battery_mask2.setVisibility(View.VISIBLE);
                    Battery_Main_Anim_Start();
                    bcharging=true;
                    charge_timeleft.setText("Charging Left");}

                else if(plugged==BatteryManager.BATTERY_PLUGGED_WIRELESS){
                    // BATTERY_PLUGGED_WIRELESS is handled only above Jelly Bean; on older releases
                    // this branch changes nothing, including bcharging.
                    if(Build.VERSION.SDK_INT>Build.VERSION_CODES.JELLY_BEAN) {
                        charge_battery_mask2.setVisibility(View.VISIBLE);
                        Battery_Main_Anim_Start();
                        bcharging=true;
                        charge_timeleft.setText("Charging Left");}}

                else {
                    bcharging=false;
                    charge_timeleft.setText("Time Left");
                    Battery_Main_Anim_Stop();
                    charge_battery_mask2.setVisibility(View.GONE);
                }

                // With a missing level or a scale of 0 or less, charge_level ends as -1, which the
                // stage methods treat as 50 or below.
                charge_level=-1;

                // Integer division truncates: rawlevel 45 with scale 100 gives 45, and 199 with
                // scale 200 gives 99, not 100.
                if ((rawlevel >= 0) && (scale > 0)) {
                    level = (rawlevel * 100) / scale;
                }
                charge_level=level;
                // This order matters: battery_level_charging reads the bcharging and charge_level
                // fields just set. At level 100 it may start the countdown before Trickle_Update
                // runs.
                battery_level_charging();
                Battery_Lefts(bcharging,level);
                Battery_Update_Main(level);
                // Trickle_Update runs only when level is exactly 100; every other level, including
                // -1, skips it.
                if(level!=99) {
                    if(level==100)Trickle_Update(bcharging);
                }

            }

        };

    }

    /**
     * Each charging broadcast clears the old animation and attaches a fresh one. setAnimation
     * starts it when the view is next drawn, not immediately.
     */
    private void Battery_Main_Anim_Start(){
        Animation myFadeInAnimation2 = AnimationUtils.loadAnimation(this, R.anim.battery_widge_main);
        charge_battery_mask2.clearAnimation();
        charge_battery_mask2.setAnimation(myFadeInAnimation2);
    }
    private void Battery_Main_Anim_Stop(){
        AnimationUtils.loadAnimation(this, R.anim.battery_widge_main);
        charge_battery_mask2.clearAnimation();
    }

    /**
     * Maps the level to ten-percent images: 55 picks batt_60, 91 to 99 pick batt_95, and -1 or
     * anything up to 10 picks batt_10. Levels above 100 leave the background unchanged.
     */
    private  void Battery_Update_Main(int level){
        if(level<=10)charge_battery_mask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_10_90deg));
        else if(level<=20&&level>10)charge_battery_mask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_20_90deg));
        else if(level<=30&&level>20)charge_battery_mask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_30_90deg));
        else if(level<=40&&level>30)charge_battery_mask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_40_90deg));
        else if(level<=50&&level>40)charge_battery_mask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_50_90deg));
        else if(level<=60&&level>50)charge_battery_mask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_60_90deg));
        else if(level<=70&&level>60)charge_battery_mask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_70_90deg));
        else if(level<=80&&level>70)charge_battery_mask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_80_90deg));
        else if(level<=90&&level>80)charge_battery_mask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_90_90deg));
        else if(level<=99&&level>90)charge_battery_mask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_95_90deg));
        else if(level==100)charge_battery_mask1.setBackgroundDrawable(getResources().getDrawable(R.drawable.batt_100_90deg));
    }

    @Nullable
    public void Battery_Lefts(Boolean bCharging,int level){

        // While charging, the estimate is 1.5 minutes per missing percent. At level 100 or above
        // this branch sets nothing, and timeleft_custom keeps its earlier text.
        if(bCharging) {
            if (level <= 99) {
                String remainTime;
                Double btime = 1.5;
                int timecharg = 100 - level;
                double tremainTime = timecharg * btime;
                // "%.0f" rounds half up, and Locale.US keeps ASCII digits for parseInt. Level 45
                // gives 55 × 1.5 = 82.5, shown as "83", which becomes "01h 23m".
                remainTime = String.format(Locale.US, "%.0f", tremainTime);
                int rTime = Integer.parseInt(remainTime);
                // At an exact whole hour, e.g. level 60 gives 60 minutes, hir is 0 and the text
                // is "01h 00m".
                if (rTime >= 60) {
                    int hr = rTime / 60;
                    String a = String.valueOf(hr);
                    int hir = (rTime % 60);
                        String b = String.valueOf(hir);
                        if (a.length() == 1) a = "0" + a;
                        if (b.length() == 1) b = "0" + b;
                        Utils.battery_left = a + "h " + b + "m";
                        timeleft_custom = a + "h " + b + "m";

                } else {

                    // Under an hour, values up to 50 get 10 minutes added, while 51 to 59 are
                    // shown as computed. Level 80 gives 30, then 40, shown as "00h 40m"; level 99
                    // gives 1.5, rounded to 2, then "00h 12m".
                    if (Integer.valueOf(remainTime) > 50) {

                    } else {
                        int aaa = Integer.valueOf(remainTime);
                        remainTime = String.valueOf(aaa + 10);
                    }
                    if (remainTime.length() == 1) remainTime = "0" + remainTime;
                    Utils.battery_left = "00h " + remainTime + "m";
                    timeleft_custom = "00h " + remainTime + "m";
                }
            }
        }else if (!bCharging){
            // Off charge, the estimate is a minute count built from a base rate per percent,
            // adjusted by device state in four level bands: 5 or below, 6 to 10, 11 to 20, and
            // above 20.
            int n=0,h=0,l=60;
            // Above 20 percent the base is 14 minutes per percent, so level 50 starts at 700.
            // Lower bands use smaller rates: level 18 starts at 18 × 6.6 = 118.8, and level 4 at
            // 12.
            double bat= level*14;
            if(level<=15&&level>10)bat=level*7;
            else if(level<=20&&level>15)bat=level*6.6;
            else if(level<=10&&level>5)bat=level*3.8;
            else if(level<=5)bat=level*3;

            // Automatic brightness adds time in every band, 90 minutes above 20 percent, while the
            // Wi-Fi, Bluetooth and GPS checks below subtract by band.
            if(Battery_Left_Utils.AutoBrightnessCheck(this)==Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC){
                if(level<=10&&level>5)bat+=2.5;
                else if(level<=5)bat+=10;
                else if(level<=20&&level>10)bat+=50;
                else bat+=90;
            }
            if(Battery_Left_Utils.WifiStatus(LockScreenActivity.this)){
                if(level<=10&&level>5)bat-=3.5;
                else if(level<=5)bat-=0.5;
                else if(level<=20&&level>10)bat-=4;
                else bat-=50;
            }
            if(Battery_Left_Utils.BluetoothStatus().isEnabled()){
                if(level<=10&&level>5)bat-=2.5;
                else if(level<=5)bat-=0.5;
                else if(level<=20&&level>10)bat-=10;
                else bat-=30;
            }
            if(Battery_Left_Utils.GPSStatus(this).isProviderEnabled(LocationManager.GPS_PROVIDER)){
                if(level<=10&&level>5)bat-=3.5;
                else if(level<=5)bat-=0.5;
                else if(level<=20&&level>10)bat-=22;
                else bat-=107;
            }
            boolean state=Battery_Left_Utils.isMobileDataEnable(this);
            // For 5 percent or below, mobile data subtracts nothing; only the 6 to 10, 11 to 20
            // and above-20 bands are adjusted.
            if(state){
                if(level<=10&&level>5)bat-=2.5;
                else if(level>5){
                    if(level<=20&&level>10)bat-=32;
                    else bat-=90;
                }
            }
            // Airplane mode adds 150 minutes above 20 percent but subtracts small amounts in the
            // lower bands.
            if(Battery_Left_Utils.AirPlaneModeStatus(this)){
                if(level<=10&&level>5)bat-=2.5;
                else if(level<=5)bat-=0.5;
                else if(level<=20&&level>10)bat-=4;
                else bat+=150;
            }
            if(Battery_Left_Utils.SoundModeStatus(this).getRingerMode() == AudioManager.RINGER_MODE_NORMAL){
                if(level<=10&&level>5)bat-=2;
                else if(level<=5)bat-=0.5;
                else if(level<=20&&level>10)bat-=12;
                else bat-=37;
            }
            // At 20 percent and above, the drains held in Battery_Left_Utils are subtracted; from
            // 10 to 19, twice its counter is subtracted instead. Below 10, neither applies.
            if(level>=20){
                bat-=Battery_Left_Utils.timedrain;
                bat-=Battery_Left_Utils.heavyapp;
            }
            if(level>=10&&level<20){bat-=Battery_Left_Utils.counter*2;}
            // Dividing by l (60) turns minutes into hours. Two decimals are kept before splitting,
            // e.g. 700 becomes "11.67", and the hundredths become minutes, "67" giving "40".
            double normal = bat/l;
            String wifioff= String.format(Locale.US,"%.2f",normal);

            // wifiof[0] is used as the hour text and wifiof[1], when present, as the hundredths
            // that become minutes.
            String wifiof[]=Battery_Left_Utils.size(wifioff);
            String Hour = null,Min = null;
            try {
                if((wifiof.length)>1) {
                    Hour = wifiof[0];
                    // The hundredths are scaled by 0.6 and rounded: "67" gives 40.2, so 40; "50"
                    // gives 30.
                    Min = String.valueOf(Math.round(Integer.parseInt(wifiof[1]) * 0.6));
                    n = Integer.parseInt(Min);
                    h = Integer.valueOf(Hour);
                }else{
                    Hour = wifiof[0];
                    Min = "00";
                }
            }catch (NumberFormatException nn){
                nn.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                // Minute values of 60 or more would be carried into hours; the converted minutes
                // stay below 60, so the strings are shown with a leading zero where needed, e.g.
                // "11h 40m".
                if (n >= 60 && n!=0) {
                    int o=n/60;
                    int u=n%60;
                    h+=o;
                    String a = String.valueOf(h);
                    Log.e("RemainingHours",String.valueOf(h));
                    String b = String.valueOf(u);
                    if(a.length()==1)a="0"+a;
                    if(b.length()==1)b="0"+b;
                    Log.e("RemainingMin",String.valueOf(u));
                    Utils.battery_left=a+"h "+b+"m";
                    timeleft_custom=a+"h "+b+"m";
                }else{
                    // Single characters are padded, so an hour of "5" shows as "05".
                    String a=Hour;
                    String b=Min;
                    if(a.length()==1)a="0"+a;
                    if(b.length()==1)b="0"+b;
                    Utils.battery_left=a+"h "+b+"m";
                    timeleft_custom=a+"h "+b+"m";
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // The label is refreshed on every broadcast, even when timeleft_custom did not change.
        charge_timeleft1.setText(timeleft_custom);
        Main_Style.Main_Time_Left1(LockScreenActivity.this, charge_timeleft1);


    }

    /**
     * Fast stage: ring 1 spins and rings 2 and 3 are hidden. No stage method makes a hidden ring
     * visible again, so once rotate_circle5 hides all three, they stay hidden for the life of the
     * activity.
     */
    void rotate_circle1(){
        Animation animation;
        animation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotate_around_center_point);
        circle_charge1.clearAnimation();
        circle_charge1.setAnimation(animation);
        charge_fast_txt.setText("Fast Charge\nOngoing");

        circle_charge2.setVisibility(View.INVISIBLE);
        circle_charge3.setVisibility(View.INVISIBLE);
    }

   /**
    * Full stage: ring 2 spins, the fast label reads finished, and rings 1 and 3 are hidden.
    */
   void rotate_circle2(){
        Animation animation;
        animation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotate_around_center_point);

       circle_charge2.clearAnimation();
       circle_charge2.setAnimation(animation);
        charge_fast_txt.setText("Fast Charge\nFinished");
        charge_full_txt.setText("Full Charge\nOngoing");

       circle_charge1.setVisibility(View.INVISIBLE);
       circle_charge3.setVisibility(View.INVISIBLE);

   }
    /**
     * Trickle stage: ring 3 spins, the fast and full labels read finished, and rings 1 and 2 are
     * hidden.
     */
    void rotate_circle3(){
        Animation animation;
        animation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotate_around_center_point);
        circle_charge3.clearAnimation();
        circle_charge3.setAnimation(animation);
        charge_fast_txt.setText("Fast Charge\nFinished");
        charge_full_txt.setText("Full Charge\nFinished");
        charge_trickle_txt.setText("Trickle Charge\nOngoing");

        circle_charge1.setVisibility(View.INVISIBLE);
        circle_charge2.setVisibility(View.INVISIBLE);
    }
    /**
     * Finished state: all three labels read finished, every _1 ring is tinted blue_main, and the
     * spinning rings are hidden.
     */
    void rotate_circle4(){
        AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotate_around_center_point);
        charge_fast_txt.setText("Fast Charge\nFinished");
        charge_full_txt.setText("Full Charge\nFinished");
        charge_trickle_txt.setText("Trickle Charge\nFinished");

        circle_charge1_1.setColorFilter(getResources().getColor(R.color.blue_main));
        circle_charge2_1.setColorFilter(getResources().getColor(R.color.blue_main));
        circle_charge3_1.setColorFilter(getResources().getColor(R.color.blue_main));

        circle_charge3.setVisibility(View.INVISIBLE);
        circle_charge1.setVisibility(View.INVISIBLE);
        circle_charge2.setVisibility(View.INVISIBLE);
    }


    /**
     * Off-charge reset: plain labels, no animations, hidden rings and no tint.
     * battery_level_charging calls it on every broadcast while not charging.
     */
    void rotate_circle5(){
        AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotate_around_center_point);
        charge_fast_txt.setText("Fast Charge");
        charge_full_txt.setText("Full Charge");
        charge_trickle_txt.setText("Trickle Charge");

        circle_charge1.clearAnimation();
        circle_charge2.clearAnimation();
        circle_charge3.clearAnimation();

        circle_charge3.setVisibility(View.INVISIBLE);
        circle_charge1.setVisibility(View.INVISIBLE);
        circle_charge2.setVisibility(View.INVISIBLE);

        circle_charge1_1.setColorFilter(null);
        circle_charge2_1.setColorFilter(null);
        circle_charge3_1.setColorFilter(null);
    }
    /**
     * Picks the stage from charge_level: 50 or below is fast, 51 to 99 is full, and 100 is
     * trickle. Reaching 99 marks the trickle phase as still to run.
     */
    public  void battery_level_charging() {
        if (bcharging) {
            // The stage view updates on every charging broadcast, so the label is reset even if
            // another path changed it.
            charge_timeleft.setText("Charging Left");
            // A level of -1 from a bad broadcast also lands here and shows the fast stage.
            if (charge_level <= 50) {

              rotate_circle1();

                if(charge_level==50){

                }
            } else if (charge_level > 50 && charge_level <= 99) {

                rotate_circle2();
                // Tinting ring 1 marks the fast stage as done while the full stage spins.
                circle_charge1_1.setColorFilter(getResources().getColor(R.color.blue_main));

                if(charge_level==99){
                    // The flag is written on every broadcast at exactly 99 and read at 100 to
                    // choose between the countdown and going straight to finished. A charger
                    // attached at 100 never sets it.
                    Pref_DB db=new Pref_DB(getApplicationContext());
                    db.putBoolean("trickle_start",true);


                }

            } else if (charge_level == 100) {

                // The elapsed time is a one-element array so the posted Runnable can update it. It
                // grows by 60000 per tick and reaches 600000 on tick ten; tick eleven, about
                // eleven minutes after the start, shows the finished state.
                final int[] value = {0};
                Pref_DB db=new Pref_DB(getApplicationContext());
                final Boolean tickle=db.getBoolean("trickle_start");


                if(bcharging){
                if(tickle) {

                    rotate_circle3();
                    circle_charge1_1.setColorFilter(getResources().getColor(R.color.blue_main));
                    circle_charge2_1.setColorFilter(getResources().getColor(R.color.blue_main));

                    // While a countdown's timer is running, later broadcasts start no other one.
                    if (timer != null) return;
                    // The Handler is bound to the main thread, where onReceive runs. Timer ticks
                    // run on the Timer's own thread and post their view work back through it.
                    final Handler handler = new Handler();
                    timer = new Timer();
                    // Ticks once a minute until ten minutes of trickle charge have passed
                    TimerTask doAsynchronousTask = new TimerTask() {


                        @Override
                        public void run() {
                            handler.post(new Runnable() {
                                public void run() {
                                    try {

                                        if (value[0] != 600000) {


                                            value[0] = value[0] + 60000;
                                            if (String.valueOf(time_trickle_left).length() == 1)time_trickle_left=Integer.valueOf("0",time_trickle_left);

                                            time_trickle_left=time_trickle_left-1;

                                        }else {

                                            // Once finished, the stage view switches to done and
                                            // the plain time label is shown instead of the
                                            // estimate labels.
                                            rotate_circle4();
                                            charge_timeleft.setVisibility(View.INVISIBLE);
                                            charge_timeleft1.setVisibility(View.INVISIBLE);
                                            charge_timeleft2.setVisibility(View.VISIBLE);

                                            if (timer != null) {
                                                // Clearing the flag and nulling the timer makes the
                                                // next 100-percent broadcast take the branch below,
                                                // straight to finished, instead of starting another
                                                // countdown.
                                                db.putBoolean("trickle_start", false);
                                                timer.cancel();
                                                timer = null;
                                            }

                                        }
                                    } catch (Exception e) {

                                    }
                                }
                            });
                        }
                    };
                    // The first tick comes one minute after scheduling, and then every minute
                    // after that.
                    timer.schedule(doAsynchronousTask, 60000, 60000);



                }else {
                    // The flag is false at 100, either because 99 was never seen while charging or
                    // because a countdown already ended, so the finished state is shown at once.
                    rotate_circle4();
                    charge_timeleft.setVisibility(View.INVISIBLE);
                    charge_timeleft1.setVisibility(View.INVISIBLE);
                    charge_timeleft2.setVisibility(View.VISIBLE);

                }
            }



            } else {
                // Reached only when charge_level is above 100, because levels of 50 or below,
                // including negatives, take the first branch.
                charge_timeleft.setVisibility(View.VISIBLE);
                charge_timeleft1.setVisibility(View.VISIBLE);
                charge_timeleft2.setVisibility(View.INVISIBLE);
            }

        } else {
            rotate_circle5();
        }

    }

    /**
     * This repeats the trickle countdown for the level-100 path and also refreshes the time-left
     * label on each tick. It uses the same timer field and starts none while a timer is running,
     * such as the one battery_level_charging starts first.
     */
    private void Trickle_Update(boolean bcharging){
        if (bcharging) {
            // The flag is read through the same "trickle_start" key that battery_level_charging
            // writes at 99 and clears when its countdown ends.
            Pref_DB db=new Pref_DB(this);
            Boolean tickle=db.getBoolean("trickle_start");
            if(tickle) {
                final int value[]={0};
                if (timer != null) return;
                final Handler handler = new Handler();
                timer = new Timer();
                TimerTask doAsynchronousTask = new TimerTask() {

                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            public void run() {
                                try {

                                    if (value[0] != 600000) {
                                        value[0] = value[0] + 60000;
                                        if (String.valueOf(time_trickle_left).length() == 1)time_trickle_left=Integer.valueOf("0",time_trickle_left);
                                        // The shared Utils.battery_left gets the countdown
                                        // minutes, while charge_timeleft1 is set from
                                        // timeleft_custom.
                                        Utils.battery_left="00h "+time_trickle_left+"m";
                                        charge_timeleft1.setText(timeleft_custom);
                                        Main_Style.Main_Time_Left1(LockScreenActivity.this, charge_timeleft1);
                                        time_trickle_left=time_trickle_left-1;

                                    }else {

                                        // Unlike the countdown in battery_level_charging, this
                                        // finish step swaps the labels but does not call
                                        // rotate_circle4.
                                        charge_timeleft1.setVisibility(View.INVISIBLE);
                                        charge_timeleft.setVisibility(View.INVISIBLE);
                                        charge_timeleft2.setVisibility(View.VISIBLE);

                                        if (timer != null) {
                                            db.putBoolean("trickle_start", false);
                                            timer.cancel();
                                            timer = null;
                                        }

                                    }
                                } catch (Exception e) {

                                }
                            }
                        });
                    }
                };
                timer.schedule(doAsynchronousTask, 60000, 60000);
            }else {
                // The flag is off at 100 percent, so the plain label replaces the estimate labels
                // without a countdown.
                charge_timeleft1.setVisibility(View.INVISIBLE);
                charge_timeleft.setVisibility(View.INVISIBLE);
                charge_timeleft2.setVisibility(View.VISIBLE);

            }

        } else {
            // When not charging at 100 percent, both estimate labels are shown and the finished
            // label is hidden.
            charge_timeleft.setVisibility(View.VISIBLE);
            charge_timeleft1.setVisibility(View.VISIBLE);
            charge_timeleft2.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Calls finish() for RINGING and OFFHOOK and ignores IDLE, so the activity closes as soon as a
     * call arrives or is placed.
     */
    class StateListener extends PhoneStateListener{

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state){
                case TelephonyManager.CALL_STATE_RINGING:
                    finish();
                    break;

                case TelephonyManager.CALL_STATE_OFFHOOK:
                    System.out.println("call Activity off hook");
                    finish();
                    break;

                case TelephonyManager.CALL_STATE_IDLE:
                    break;
            }
        }
    }

}
