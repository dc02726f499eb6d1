/*
 * Shows four switches read from two preference stores and writes each change back, starting or
 * stopping the service an option drives. Screen lock, smart charge and boost result live in
 * MAIN_DB_PREFERENCE. The unlock cleaner lives in Pref_DB under smartswitch1 and drives
 * Lock_Screen_Service. All four switches share onCheckedChanged, which tells them apart by
 * identity. The static screenLock and smartCharge let other screens turn options on without this
 * activity.
 */
package com.zenbeza.advance.cpu.cooler.ActivitiesAndFragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;

import com.zenbeza.advance.cpu.cooler.Constant.Constant;
import com.zenbeza.advance.cpu.cooler.Pref_DB;
import com.zenbeza.advance.cpu.cooler.R;
import com.zenbeza.advance.cpu.cooler.ReceiversAndServices.Lock_Screen_Service;
import com.zenbeza.advance.cpu.cooler.ReceiversAndServices.ScreenOnOffService;
import com.zenbeza.advance.cpu.cooler.utils.CardViewPreferences;

/**
 * Switches for the options the receivers read. A missing key counts as on for the three
 * MAIN_DB_PREFERENCE options and as off for the unlock cleaner.
 */
public class SettingsActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    Toolbar toolbar;
    SwitchCompat screenLockSwitch, smartChargeSwitch, boostResultSwitch, cleanUnlockSwitch;
    SharedPreferences sharedPreferences;
    Pref_DB db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        toolbar = (Toolbar) findViewById(R.id.settings_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        screenLockSwitch = (SwitchCompat) findViewById(R.id.screen_lock_switch);
        smartChargeSwitch = (SwitchCompat) findViewById(R.id.smart_charge_switch);
        boostResultSwitch = (SwitchCompat) findViewById(R.id.boost_result_switch);
        cleanUnlockSwitch = (SwitchCompat) findViewById(R.id.clean_unlock_switch);

        sharedPreferences = getSharedPreferences(Constant.MAIN_DB_PREFERENCE, MODE_PRIVATE);
        db = new Pref_DB(this);
        screenLockSwitch.setChecked(sharedPreferences.getBoolean(Constant.ENABLE_SCREEN_LOCK, true));
        smartChargeSwitch.setChecked(sharedPreferences.getBoolean(Constant.ENABLE_SMART_CHARGE, true));
        boostResultSwitch.setChecked(sharedPreferences.getBoolean(Constant.SHOW_RESULT_BOOST, true));
        cleanUnlockSwitch.setChecked(db.getBoolean("smartswitch1"));
        // The listeners are set after the stored values, so showing them changes nothing.
        screenLockSwitch.setOnCheckedChangeListener(this);
        smartChargeSwitch.setOnCheckedChangeListener(this);
        boostResultSwitch.setOnCheckedChangeListener(this);
        cleanUnlockSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Switches are matched by reference. The final else catches any other button, and only
        // cleanUnlockSwitch reaches it because just these four switches get this listener.
        if (buttonView == screenLockSwitch) {
            if (isChecked) {
                // Turning the lock on goes through screenLock, which stores true and starts
                // ScreenOnOffService, so this path and outside callers behave the same.
                screenLock(getApplicationContext());
            } else {
                // Storing false before stopping the service keeps MainActivity's next onCreate
                // from starting it again.
                sharedPreferences.edit().putBoolean(Constant.ENABLE_SCREEN_LOCK, false).apply();
                stopService(new Intent(this, ScreenOnOffService.class));
            }
        } else if (buttonView == smartChargeSwitch) {
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a later read in this process already sees the new value.
            sharedPreferences.edit().putBoolean(Constant.ENABLE_SMART_CHARGE, isChecked).apply();
        } else if (buttonView == boostResultSwitch) {
            sharedPreferences.edit().putBoolean(Constant.SHOW_RESULT_BOOST, isChecked).apply();
        } else {
            // The stored flag and the running Lock_Screen_Service are kept in step: checked starts
            // it and unchecked stops it.
            db.putBoolean("smartswitch1", isChecked);
            Intent service = new Intent(this, Lock_Screen_Service.class);
            if (isChecked) {
                startService(service);
            } else {
                stopService(service);
            }
        }
    }

    /**
     * Uses the preferences that CardViewPreferences.getCardPreference opened for the card being
     * clicked.
     */
    public static void smartCharge() {
        CardViewPreferences.sharedPreferences.edit().putBoolean(Constant.ENABLE_SMART_CHARGE, true).apply();
    }

    /**
     * Takes a Context instead of using this activity, so callers without this screen can use it.
     * The listener above passes the application context.
     */
    public static void screenLock(Context context) {
        context.getSharedPreferences(Constant.MAIN_DB_PREFERENCE, Context.MODE_PRIVATE).edit()
                .putBoolean(Constant.ENABLE_SCREEN_LOCK, true).apply();
        context.startService(new Intent(context, ScreenOnOffService.class));
    }
}
