/*
 * Starts the trim service for the selected range once free space is confirmed. It then returns the
 * song name and save type to the caller and closes the trim screen.
 */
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
        // checkFreeSpace must run first because it decides enoughSpace; when it stays false the click
        // does nothing and the dialog stays open.
        activity.checkFreeSpace();

        if (activity.enoughSpace) {

            Intent intent = new Intent(activity, servicestart.class);
            // Prefixing an empty string turns each time into text, so a null time is sent as
            // "null".
            intent.putExtra("startTime", "" + activity.startTimeText);
            intent.putExtra("endTime", "" + activity.endTimeText);

            intent.putExtra("audioUrl", activity.audioPath);
            intent.putExtra("song_name", activity.fileName);
            intent.putExtra("flag", "trim");


            try {


                // On success, both the clicked dialog and saveDialog are dismissed before the
                // screen finishes. The catch branch sets the same OK result and finishes without
                // dismissing them.
                activity.startService(intent);
                dialog.dismiss();
                activity.saveDialog.dismiss();
                Intent returnIntent = new Intent();
                returnIntent.putExtra("songName", activity.fileName);
                returnIntent.putExtra("type", activity.saveType);
                activity.setResult(Activity.RESULT_OK, returnIntent);
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
                Intent returnIntent = new Intent();
                returnIntent.putExtra("songName", activity.fileName);
                returnIntent.putExtra("type", activity.saveType);
                activity.setResult(Activity.RESULT_OK, returnIntent);
                activity.finish();
            }
        }
    }
}
