package com.zenbeza.advance.cpu.cooler.Constant;

/**
 * Names of the options kept in the MAIN_DB_PREFERENCE preferences file.
 */
public class Constant {
    /**
     * Renaming the file or any key below drops the stored choices, which then read as their
     * defaults.
     */
    public static final String MAIN_DB_PREFERENCE = "main_db_preference";
    public static final String ENABLE_SMART_CHARGE = "enable_smart_charge";
    public static final String ENABLE_SCREEN_LOCK = "enable_screen_lock";
    public static final String SHOW_RESULT_BOOST = "show_result_boost";
}
