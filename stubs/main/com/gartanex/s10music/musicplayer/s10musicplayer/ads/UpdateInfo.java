// Stand-in for the ad/update SDK's update record (the server's newest version of the app).
package com.gartanex.s10music.musicplayer.s10musicplayer.ads;

public class UpdateInfo {
    private final int versionCode;
    private final int status;
    private final boolean force;
    private final String des;

    public UpdateInfo(int versionCode, int status, boolean force, String des) {
        this.versionCode = versionCode;
        this.status = status;
        this.force = force;
        this.des = des;
    }

    public int getVersionCode() {
        return versionCode;
    }

    /** 1 while the update is active. */
    public int getStatus() {
        return status;
    }

    public boolean isForce() {
        return force;
    }

    public String getDes() {
        return des;
    }
}
