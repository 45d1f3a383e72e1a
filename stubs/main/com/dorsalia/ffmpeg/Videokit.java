// Stands in for the native ffmpeg library (a JNI wrapper around an ffmpeg build): runs the host's
// ffmpeg (/usr/bin/ffmpeg) with the same argument list and answers whether it exited with 0.
package com.dorsalia.ffmpeg;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Videokit {
    private static final Videokit instance = new Videokit();

    public static Videokit getInstance() {
        return instance;
    }

    /**
     * Runs one ffmpeg command line and blocks until it ends; true on exit status 0.
     */
    public boolean execute(String[] args) {
        List<String> command = new ArrayList<>();
        command.add("/usr/bin/ffmpeg");
        command.addAll(Arrays.asList(args));
        try {
            Process process = new ProcessBuilder(command)
                    .redirectInput(new File("/dev/null"))
                    .redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .start();
            return process.waitFor() == 0;
        } catch (Exception e) {
            return false;
        }
    }
}
