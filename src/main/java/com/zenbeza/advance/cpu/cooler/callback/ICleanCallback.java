/*
 * Hooks SysRamCleanTask calls at the start, during, and end of a clean.
 */
package com.zenbeza.advance.cpu.cooler.callback;

public interface ICleanCallback {

    void onBegin();

    void onProgress();

    void onFinish();

}
