package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;

/**
 * Launcher screen: shows the splash, then OpenMainActivityRunnable opens MainActivity and closes
 * this screen.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Handler().postDelayed(new OpenMainActivityRunnable(this), 1000);
    }
}
