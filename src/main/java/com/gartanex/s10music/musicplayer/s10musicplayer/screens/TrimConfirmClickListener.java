/*
 * Confirm handler for the trim dialog. After validate sets activity.valid, it starts the
 * servicestart service with the trim range, audio URL, song name and a "trim" flag as extras. The
 * edit screen then finishes and returns the song name and the selected type position to its
 * caller. If validation fails, nothing happens and both dialogs stay open.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dorsalia.ffmpeg.servicestart;

class TrimConfirmClickListener implements View.OnClickListener {
    final Dialog dialog;
    final RingdroidEditActivity activity;

    TrimConfirmClickListener(RingdroidEditActivity ringdroidEditActivity, Dialog dialog) {
        this.activity=ringdroidEditActivity;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        // validate must run first, because valid is read straight after it; a value left from an
        // earlier click would otherwise decide.
        activity.validate();
        if(activity.valid)
        {
            Intent intent = new Intent(activity, servicestart.class);
            // Both times are sent as strings, and appending "" turns a null value into the text
            // "null".
            intent.putExtra("startTime", RingdroidEditActivity.startTime+"");
            intent.putExtra("endTime",RingdroidEditActivity.endTime+"");
            intent.putExtra("audioUrl",activity.audioUrl);
            intent.putExtra("song_name",activity.songName);
            intent.putExtra("flag","trim");
            // RESULT_OK with the song name and save type is returned whether or not startService
            // throws; the dialogs are dismissed only on success.
            try {
                activity.startService(intent);
                // The save-as dialog is dismissed along with this confirm dialog, since both
                // belong to the activity that finishes below.
                dialog.dismiss();
                activity.saveDialog.dismiss();
                // The result intent carries the song name and selectedType, the spinner position
                // chosen in the save-as dialog.
                Intent returnIntent=new Intent();
                returnIntent.putExtra("songName",activity.songName);
                returnIntent.putExtra("type",activity.selectedType);
                activity.setResult(Activity.RESULT_OK,returnIntent);
                activity.finish();
            }
            catch (Exception e) {
                e.printStackTrace();
                Intent returnIntent=new Intent();
                returnIntent.putExtra("songName",activity.songName);
                returnIntent.putExtra("type",activity.selectedType);
                activity.setResult(Activity.RESULT_OK,returnIntent);
                activity.finish();
            }
        }
    }
}
