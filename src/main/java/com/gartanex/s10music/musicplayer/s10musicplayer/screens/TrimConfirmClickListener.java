package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dorsalia.ffmpeg.servicestart;

/**
 * Confirm button: starts the trim service with the selected range, then returns RESULT_OK and
 * finishes.
 */
class TrimConfirmClickListener implements View.OnClickListener {
    final Dialog trimConfirmDialog;
    final RingdroidEditActivity musicTrimActivity;

    TrimConfirmClickListener(RingdroidEditActivity ringdroidEditActivity, Dialog dialog) {
        this.musicTrimActivity=ringdroidEditActivity;
        this.trimConfirmDialog=dialog;
    }

    @Override
    public void onClick(View v) {
        musicTrimActivity.validate();
        if(musicTrimActivity.valid)
        {
            Intent intent = new Intent(musicTrimActivity, servicestart.class);
            // The times are passed as strings, the form the service reads them in.
            intent.putExtra("startTime", RingdroidEditActivity.startTime+"");
            intent.putExtra("endTime",RingdroidEditActivity.endTime+"");
            intent.putExtra("audioUrl",musicTrimActivity.audioUrl);
            intent.putExtra("song_name",musicTrimActivity.songName);
            intent.putExtra("flag","trim");
            // RESULT_OK with the song name and save type is returned whether or not startService
            // throws; the dialogs are dismissed only on success.
            try {
                musicTrimActivity.startService(intent);
                trimConfirmDialog.dismiss();
                musicTrimActivity.saveDialog.dismiss();
                Intent returnIntent=new Intent();
                returnIntent.putExtra("songName",musicTrimActivity.songName);
                returnIntent.putExtra("type",musicTrimActivity.selectedType);
                musicTrimActivity.setResult(Activity.RESULT_OK,returnIntent);
                musicTrimActivity.finish();
            }
            catch (Exception e) {
                e.printStackTrace();
                Intent returnIntent=new Intent();
                returnIntent.putExtra("songName",musicTrimActivity.songName);
                returnIntent.putExtra("type",musicTrimActivity.selectedType);
                musicTrimActivity.setResult(Activity.RESULT_OK,returnIntent);
                musicTrimActivity.finish();
            }
        }
    }
}
