package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dorsalia.ffmpeg.servicestart;

class SaveTrimListener implements View.OnClickListener
{
    final Dialog dialog;
    final TrimActivity activity;

    SaveTrimListener(TrimActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // prepareTrim must run first because it decides canTrim; when it stays false the click
        // does nothing and the dialog stays open.
        activity.prepareTrim();

        if (activity.canTrim) {

            Intent intent = new Intent(activity, servicestart.class);
            // Start and end times are passed as strings built by concatenation, so the service
            // receives the decimal text of the values.
            intent.putExtra("startTime", "" + activity.startTime);
            intent.putExtra("endTime", "" + activity.endTime);

            intent.putExtra("audioUrl", activity.audioUrl);
            intent.putExtra("song_name", activity.songName);
            intent.putExtra("flag", "trim");


            try {


                activity.startService(intent);
                dialog.dismiss();
                activity.loadingDialog.dismiss();
                Intent returnIntent = new Intent();
                returnIntent.putExtra("songName", activity.songName);
                // The result carries the service intent, not returnIntent, so the songName extra
                // built just above is not what the caller receives.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
                Intent returnIntent = new Intent();
                returnIntent.putExtra("songName", activity.songName);

                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }
}
