package com.zenbeza.advance.cpu.cooler;

import org.junit.rules.ExternalResource;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * A rule that starts real processes named like apps, under an app uid or as this (root) user, and
 * ends them after each test.
 */
public class AppProcesses extends ExternalResource {
    private final List<Process> started = new ArrayList<>();

    public void start(String name, boolean appUid) throws Exception {
        List<String> command = new ArrayList<>();
        // 10123 lies in Android's app uid range, which starts at 10000, so ProcessManager lists
        // the process. Without setpriv it runs as the test's own user.
        if (appUid) command.addAll(List.of("setpriv", "--reuid", "10123", "--regid", "10123", "--clear-groups"));
        // exec -a sets argv[0] to the app-like name that /proc cmdline shows, and sleep 60 bounds
        // the process's life.
        command.addAll(List.of("bash", "-c", "exec -a " + name + " sleep 60"));
        Process process = new ProcessBuilder(command).start();
        started.add(process);
        // Waits up to about 2 s for cmdline to show the new name; before the exec it still shows
        // the launcher.
        for (int i = 0; i < 100; i++) {
            if (new String(Files.readAllBytes(Paths.get("/proc/" + process.pid() + "/cmdline"))).startsWith(name + "\0")) return;
            Thread.sleep(20);
        }
        throw new AssertionError("process " + name + " did not start");
    }

    @Override
    protected void after() {
        // Forcibly ends every sleep so none outlives its test.
        for (Process process : started) process.destroyForcibly();
    }
}
