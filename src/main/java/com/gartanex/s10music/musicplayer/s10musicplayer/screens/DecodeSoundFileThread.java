/*
 * Decodes TrimActivity's audio file on a background thread with SoundFile.create and reports
 * progress to the given listener. The result is stored in activity.soundFile and the progress
 * dialog is dismissed. The activity then shows the file through SoundFileLoadedRunnable, posted to
 * its handler, or closes with RESULT_OK. Error messages go through the same handler, so they run
 * on the UI thread.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.app.Activity;

import com.audio.soundfile.LoadProgressListener;
import com.audio.soundfile.SoundFile;

class DecodeSoundFileThread extends Thread
{
    final TrimActivity activity;
    final LoadProgressListener progressListener;

    DecodeSoundFileThread(TrimActivity trimActivity, LoadProgressListener listener) {
        this.activity=trimActivity;
        this.progressListener=listener;
    }
    @Override
    public void run() {
        try
        {
            activity.soundFile=SoundFile.create(activity.audioFile.getAbsolutePath(),progressListener);
            // A null result dismisses progress, posts the error with the file's extension ("" when
            // the name has none) and ends the run.
            if(activity.soundFile == null)
            {
                activity.progressDialog.dismiss();
                String[] components = activity.audioFile.getName().toLowerCase().split("\\.");
                if(components.length < 2) {
                    activity.handler.post(new UnsupportedExtensionRunnable(this,""));
                } else {
                    activity.handler.post(new UnsupportedExtensionRunnable(this,components[components.length - 1]));
                }
                return;
            }
            else{
                activity.progressDialog.dismiss();
            }
            // With loading false, the decoded file is not shown; the activity just returns
            // RESULT_OK and closes.
            if (activity.loading)
            {
                activity.handler.post(new SoundFileLoadedRunnable(this));
            }
            else
            {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();


            }
        } catch (final Exception e) {
            // Cleanup has its own try, so a failure here, such as touching infoText from this
            // background thread, still lets the error be posted below.
            try {
                activity.progressDialog.dismiss();
                e.printStackTrace();
                activity.infoText.setText("");
            }
            catch (Exception s){
                s.printStackTrace();
            }
            activity.handler.post(new ReadExceptionRunnable(this,e));
        }
    }
}
