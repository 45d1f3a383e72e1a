package com.dorsalia.ffmpeg;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;

public class ProgressShowActivity extends AppCompatActivity {
    public static Context context;
    public static int progress = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress_show);
        // Each onCreate replaces the static reference with the newest instance.
        context = ProgressShowActivity.this;
        // A short cut may have ended before this screen appeared; progressService closed nothing then.
        if (servicestart.trimFinished)
            finish();

    }
}
