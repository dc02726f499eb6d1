/*
 * Scans the running app processes on a background thread, then fills a two-line list with each
 * app's name and package. Tapping a row opens that package's settings through Utils.openSettins.
 * The scan result goes into the shared Utils.pmanager before Utils.getAppName runs, and the list
 * reads Utils.applicationName by the same index as the processes.
 */
package com.zenbeza.advance.cpu.cooler;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbeza.advance.cpu.cooler.ProcessManager.ProcessManager;
import com.zenbeza.advance.cpu.cooler.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the running apps by name; a tap opens the app's system details screen.
 */
public class AppTaskActivity extends AppCompatActivity {
    Toolbar toolbar;
    ListView appList;
    ArrayList<AppTaskModel> apps = new ArrayList<>();
    ArrayAdapter<AppTaskModel> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_task);
        toolbar = (Toolbar) findViewById(R.id.app_task_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        appList = (ListView) findViewById(R.id.app_task_list);
        // The adapter wraps the apps list itself, so onPostExecute refills that list and then only
        // has to call notifyDataSetChanged.
        adapter = new ArrayAdapter<AppTaskModel>(this, android.R.layout.simple_list_item_2, android.R.id.text1, apps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates or reuses the row and writes the item's toString into
                // text1. Both texts are then overwritten with the name and the package.
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getAppName());
                ((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).getPackageName());
                return row;
            }
        };
        appList.setAdapter(adapter);
        appList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Utils.openSettins(AppTaskActivity.this, apps.get(position).getPackageName());
            }
        });

        // The scan reads /proc off the UI thread; the names are looked up once it is stored.
        new AsyncTask<Void, Void, List<ProcessManager.Process>>() {
            @Override
            protected List<ProcessManager.Process> doInBackground(Void... params) {
                return ProcessManager.getRunningApps();
            }

            @Override
            protected void onPostExecute(List<ProcessManager.Process> processes) {
                // The loop below takes entry i of Utils.applicationName as the name of process i,
                // so it needs at least as many names as there are processes.
                Utils.pmanager = processes;
                Utils.getAppName(getApplicationContext());
                apps.clear();
                for (int i = 0; i < processes.size(); i++) {
                    // Extra processes keep only the part before the colon, so
                    // "com.example.app:remote" is listed as "com.example.app", and such an app can
                    // fill more than one row.
                    apps.add(new AppTaskModel(Utils.applicationName.get(i), processes.get(i).getPackageName().split(":")[0]));
                }
                adapter.notifyDataSetChanged();
            }
        }.execute();
    }
}
