/*
 * Polls a trimming run from a background thread until the shared success flag reaches 2. Each pass
 * reads the progress file into servicestart's static state, then checks the flag in the service's
 * AppPreferences. A value of 2 finishes the run: kill, media scan, cleanup, stopSelf. A value of
 * 3, checked after a 100 ms sleep, kills the process and turns the flag into 2, so the next pass
 * runs the finishing branch.
 */
package com.dorsalia.ffmpeg;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

class ServiceWatchdog implements Runnable {
    final servicestart service;

    ServiceWatchdog(servicestart service) {
        this.service = service;
    }

    @Override
    public void run() {
        while (true) {
            try {
                servicestart.readProgress(servicestart.progressFilePath());
            } catch (Exception e) {
                // ignore read failure
            }
            // This branch is the loop's only exit; until the flag reads 2 the thread keeps
            // polling, even after stopSelf.
            if (service.state.getSuccessFlag() == 2) {
                // A pid of 0 means no matching process has been found yet, so no kill is
                // attempted.
                if (service.pid != 0)
                    android.os.Process.killProcess(service.pid);
                service.ticks = 0;
                try {
                    service.scanMedia(service.outputPath);
                } catch (Exception e) {
                    // ignore scan failure
                }
                servicestart.clearProgressFile();
                // The run is over, cut or failed, so progressService stops showing it.
                servicestart.trimFinished = true;
                service.state.setSuccessFlag(1);
                service.outputPath = null;
                service.stopSelf();
                return;
            }
            try {
                service.ticks++;
                // The process lookup starts on the second pass; when several processes contain
                // "service1", the last one listed wins.
                if (service.ticks > 1) {
                    ActivityManager am = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(1000);
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).process.contains("service1")) {
                            service.pid = list.get(i).pid;
                        }
                    }
                }
                try {
                    Thread.sleep(100);
                    if (service.state.getSuccessFlag() == 3) {
                        if (service.pid != 0)
                            android.os.Process.killProcess(service.pid);
                        service.ticks = 0;
                        // On failure the shared extension goes back to its default before the flag
                        // becomes 2, which the next pass handles as the finish.
                        servicestart.extension = "mp3";
                        service.state.setSuccessFlag(2);
                        service.stopSelf();
                    }
                } catch (Exception e) {
                    // ignore sleep failure
                }
            } catch (Exception e) {
                // ignore process check failure
            }
        }
    }
}
