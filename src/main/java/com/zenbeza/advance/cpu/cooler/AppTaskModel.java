package com.zenbeza.advance.cpu.cooler;

/**
 * One running app: its name and package. Two rows are equal when their packages are, so a copy
 * read back from storage matches.
 */
public class AppTaskModel {
    private String appName;
    private String packageName;

    public AppTaskModel(String appName, String packageName) {
        this.appName = appName;
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public boolean equals(Object o) {
        // Only the package counts: two rows with different names and one package are equal.
        // packageName must not be null.
        return o instanceof AppTaskModel && packageName.equals(((AppTaskModel) o).packageName);
    }

    @Override
    public int hashCode() {
        // Uses the same field as equals, so hashed collections find matching rows.
        return packageName.hashCode();
    }
}
