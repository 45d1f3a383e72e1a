package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.app.Activity;

import com.audio.soundfile.LoadProgressListener;
import com.audio.soundfile.SoundFile;

/**
 * Decodes the audio file on a worker thread, then either finishes the activity or posts completion
 * work.
 */
class SaveTrimThread extends Thread
{
    final TrimActivity trimActivityBackup;
    final LoadProgressListener request;

    SaveTrimThread(TrimActivity trimActivity, LoadProgressListener listener) {
        this.trimActivityBackup=trimActivity;
        this.request=listener;
    }
    @Override
    public void run() {
        try
        {
            trimActivityBackup.soundFile=SoundFile.create(trimActivityBackup.audioFile.getAbsolutePath(),request);
            // A null result dismisses progress, posts the error with the file's extension ("" when
            // the name has none) and ends the run.
            if(trimActivityBackup.soundFile == null)
            {
                trimActivityBackup.progressDialog.dismiss();
                String[] components = trimActivityBackup.audioFile.getName().toLowerCase().split("\\.");
                if(components.length < 2) {
                    trimActivityBackup.handler.post(new UnsupportedExtensionRunnable(this,""));
                } else {
                    trimActivityBackup.handler.post(new UnsupportedExtensionRunnable(this,components[components.length - 1]));
                }
                return;
            }
            else{
                trimActivityBackup.progressDialog.dismiss();
            }
            // A paused activity handles completion through the handler; otherwise it returns
            // RESULT_OK and finishes right away.
            if (trimActivityBackup.loading)
            {
                trimActivityBackup.handler.post(new PostSaveRunnable(this));
            }
            else
            {
                trimActivityBackup.setResult(Activity.RESULT_OK);
                trimActivityBackup.finish();


            }
        } catch (final Exception e) {
            // Cleanup failures are caught separately so the read error is still posted.
            try {
                trimActivityBackup.progressDialog.dismiss();
                e.printStackTrace();
                trimActivityBackup.infoText.setText("");
            }
            catch (Exception s){
                s.printStackTrace();
            }
            trimActivityBackup.handler.post(new ReadExceptionRunnable(this,e));
        }
    }
}
