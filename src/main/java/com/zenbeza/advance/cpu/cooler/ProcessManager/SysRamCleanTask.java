/*
 * Runs one Utils.boostmobile pass off the main thread and reports to an ICleanCallback: onBegin on
 * the main thread before the work, onProgress on the worker thread right before the kill, and
 * onFinish on the main thread after it returns.
 */
package com.zenbeza.advance.cpu.cooler.ProcessManager;

import android.content.Context;
import android.os.AsyncTask;

import com.zenbeza.advance.cpu.cooler.callback.ICleanCallback;
import com.zenbeza.advance.cpu.cooler.utils.Utils;

public class SysRamCleanTask extends AsyncTask<Void, Void, Void> {

    private ICleanCallback mCallback;
    private Context ctx;

    public SysRamCleanTask(ICleanCallback callback,Context c) {
        mCallback = callback;
        ctx = c;
    }

    @Override
    protected void onPreExecute() {
        mCallback.onBegin();
    }

    @Override
    protected Void doInBackground(Void... params) {
        mCallback.onProgress();
        // Kills from the process list Utils holds at this moment, so that list must be filled
        // before execute.
        Utils.boostmobile(ctx);
        return null;
    }

    @Override
    protected void onPostExecute(Void v) {
        mCallback.onFinish();
    }
}
