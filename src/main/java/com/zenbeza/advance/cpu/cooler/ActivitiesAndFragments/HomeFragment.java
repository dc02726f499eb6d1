package com.zenbeza.advance.cpu.cooler.ActivitiesAndFragments;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenbeza.advance.cpu.cooler.R;
import com.zenbeza.advance.cpu.cooler.utils.Utils;

/**
 * Home page: battery temperature and RAM use, with the Boost and Cool buttons. A button whose
 * work was just done opens CompletedActivity with its flag set instead.
 */
public class HomeFragment extends Fragment {
    /**
     * Each flag is set just before CompletedActivity opens, so that screen can tell which button
     * led to it.
     */
    public static boolean FLAG_CACHE, FLAG_BOOST, FLAG_COOL;
    /** Battery temperature in degrees Celsius; the cooling screen counts down from it. */
    public static float temp;
    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    static final long COOL_AGAIN_AFTER = 5 * 60 * 1000;
    /**
     * elapsedRealtime of the last Cool tap that started cooling. It is 0 until then, so the first
     * tap always cools. Being static, it lasts as long as the process.
     */
    static long lastCoolTime;
    TextView tempTv, ramTv;
    Button boostBtn, coolBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.home_fragment, container, false);
        tempTv = (TextView) v.findViewById(R.id.home_temp_txt);
        ramTv = (TextView) v.findViewById(R.id.home_ram_txt);
        boostBtn = (Button) v.findViewById(R.id.home_boost_btn);
        coolBtn = (Button) v.findViewById(R.id.home_cool_btn);
        boostBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Boosted already when RAM in use has not grown past what the last boost left.
                long usedRam = Utils.RAM_Capacity(getContext()) - Utils.free_RAM(getContext());
                // A ram of 0 or less always leads to BoostActivity.
                if (BoostActivity.ram > 0 && usedRam <= BoostActivity.ram) {
                    FLAG_BOOST = true;
                    startActivity(new Intent(getContext(), CompletedActivity.class));
                } else {
                    startActivity(new Intent(getContext(), BoostActivity.class));
                }
            }
        });
        coolBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // elapsedRealtime keeps counting through sleep and ignores wall-clock changes, so
                // setting the clock cannot shorten the wait.
                long now = SystemClock.elapsedRealtime();
                if (lastCoolTime > 0 && now - lastCoolTime < COOL_AGAIN_AFTER) {
                    FLAG_COOL = true;
                    startActivity(new Intent(getContext(), CompletedActivity.class));
                } else {
                    // The time is recorded only when cooling starts, so repeat taps inside the
                    // window don't extend it.
                    lastCoolTime = now;
                    startActivity(new Intent(getContext(), CoolingActivity.class));
                }
            }
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // ACTION_BATTERY_CHANGED is sticky, so registering no receiver returns its last value.
        Intent battery = getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // A null intent keeps the previous temp, which is 0 before the first reading.
        if (battery != null) {
            // The extra is in tenths of a degree, so 312 gives 31.2. A missing extra gives 0.0.
            temp = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0f;
        }
        tempTv.setText(getString(R.string.home_temperature, temp));
        ramTv.setText(getString(R.string.home_ram, Utils.ramUsagePercentage(getContext())));
    }
}
