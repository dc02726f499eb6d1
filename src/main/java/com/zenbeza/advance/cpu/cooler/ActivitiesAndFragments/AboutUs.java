/*
 * Puts the installed version name on the about screen, read from the package manager, and closes
 * the screen from the toolbar's navigation icon. emailUs is static and takes any Context, so other
 * screens can open the feedback email without this activity.
 */
package com.zenbeza.advance.cpu.cooler.ActivitiesAndFragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbeza.advance.cpu.cooler.R;

/**
 * Shows the app's name and version; emailUs opens a feedback email.
 */
public class AboutUs extends AppCompatActivity {
    Toolbar toolbar;
    TextView versionTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        toolbar = (Toolbar) findViewById(R.id.about_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        versionTv = (TextView) findViewById(R.id.about_version_txt);
        try {
            // The version name of this app's own package fills the about_version format string; if
            // the lookup throws, the text view keeps its layout text.
            versionTv.setText(getString(R.string.about_version, getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void emailUs(Context context) {
        // ACTION_SENDTO with a mailto URI targets mail apps, and the subject line is the app name.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        // As in shareApp, a missing email app gives a toast instead of a crash.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.more_share_soft), Toast.LENGTH_LONG).show();
        }
    }
}
