package com.zenbeza.advance.cpu.cooler.ProcessManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the running app processes by reading /proc.
 */
public class ProcessManager {

    /**
     * Each numeric entry of /proc whose real uid lies in the app uid range is one app process,
     * named by its command line. Entries that vanish or can't be read during the scan are skipped.
     */
    public static List<Process> getRunningApps() {
        List<Process> processes = new ArrayList<>();
        File[] entries = new File("/proc").listFiles();
        if (entries == null) {
            return processes;
        }
        for (File entry : entries) {
            // Only numeric entries are processes. Others, like "self", are skipped.
            if (!entry.getName().matches("\\d+")) {
                continue;
            }
            try {
                int uid = readUid(new File(entry, "status"));
                // The app uid range leaves out system and root processes. android.os.Process is
                // named in full because the nested Process class hides it.
                if (uid < android.os.Process.FIRST_APPLICATION_UID || uid > android.os.Process.LAST_APPLICATION_UID) {
                    continue;
                }
                String name = readName(new File(entry, "cmdline"));
                // Kernel threads have an empty cmdline and are dropped.
                if (!name.isEmpty()) {
                    processes.add(new Process(name));
                }
            } catch (IOException | RuntimeException e) {
                // The process ended or is not readable.
            }
        }
        return processes;
    }

    /** The first number on the "Uid:" line is the real uid. */
    private static int readUid(File status) throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader(status))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Uid:")) {
                    // "Uid:\t10123\t10123\t10123\t10123" gives 10123.
                    return Integer.parseInt(line.substring(4).trim().split("\\s+")[0]);
                }
            }
        }
        // No Uid line gives -1, which falls outside the app range.
        return -1;
    }

    /** The command line's arguments are NUL separated; the first one is the process name. */
    private static String readName(File cmdline) throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader(cmdline))) {
            String line = reader.readLine();
            if (line == null) {
                return "";
            }
            int end = line.indexOf('\0');
            return end >= 0 ? line.substring(0, end) : line;
        }
    }

    public static class Process {
        private final String name;

        public Process(String name) {
            this.name = name;
        }

        /** The process name, which for an app is its package name, with a ":suffix" for extra processes. */
        public String getPackageName() {
            return name;
        }
    }
}
