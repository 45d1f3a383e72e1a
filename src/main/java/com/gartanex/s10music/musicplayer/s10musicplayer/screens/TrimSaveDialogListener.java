/*
 * Handles TrimActivity's save button. It pauses playback, builds a save-as dialog, stores the
 * dialog's views on TrimActivity and wires the trim helper listeners. The dialog is shown only
 * when the selected range passes checks. Start and end are parsed from startTimeText and
 * endTimeText, and the length from formatPosition(maxPos), all compared in milliseconds. On a
 * failed check a long toast explains why, and the dialog stays unshown. The helpers read the views
 * through this listener's trimActivity field, so the assignments here must happen before any of
 * them run.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsalia.ffmpeg.SaveTypeAdapter;
import com.gartanex.s10music.musicplayer.s10musicplayer.R;

class  TrimSaveDialogListener implements View.OnClickListener{
    final TrimActivity trimActivity;

    TrimSaveDialogListener(TrimActivity trimActivity) {
        this.trimActivity=trimActivity;
    }

    @Override
    public void onClick(View v)
    {
        // Playback is paused before the dialog opens, so the preview is not left running behind
        // it.
        trimActivity.pausePlayback();
        // Each click replaces any earlier saveDialog; the cancel and OK helpers read
        // trimActivity.saveDialog, so they act on this latest one.
        trimActivity.saveDialog=new Dialog(trimActivity,R.style.CustomStyle);
        trimActivity.saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        trimActivity.saveDialog.setContentView(R.layout.trim_saveas_dialog);
        trimActivity.saveDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        trimActivity.okButton=(TextView)trimActivity.saveDialog.findViewById(R.id.merge_ok);
        trimActivity.cancelButton=(TextView)trimActivity.saveDialog.findViewById(R.id.merge_cancel);
        trimActivity.fileNameInput=(EditText)trimActivity.saveDialog.findViewById(R.id.merge_filename);
        trimActivity.fileNameInput.setOnClickListener(new TrimInputMethodShowListener(TrimSaveDialogListener.this));
        // The default name is the selected file's name plus "_Trim" and the millisecond clock;
        // with no selected file it begins with _Trim.
        if(ListSongTrimActivity.selectedFile!=null)
            trimActivity.fileNameInput.setText(ListSongTrimActivity.selectedFile.getName()+"_Trim"+System.currentTimeMillis());
        else
            trimActivity.fileNameInput.setText("_Trim"+System.currentTimeMillis());
        trimActivity.fileNameInput.requestFocus();
        trimActivity.typeSpinner=(Spinner)trimActivity.saveDialog.findViewById(R.id.select_type);
        // The spinner lists typeNames; TrimTypeClickListener reads the chosen position into
        // saveType when OK is pressed.
        trimActivity.typeSpinner.setAdapter(new SaveTypeAdapter(trimActivity, R.layout.spinner_rows,trimActivity.typeNames));
        trimActivity.typeSpinner.setOnItemSelectedListener(new TrimSpinnerItemSelectedListener(TrimSaveDialogListener.this));
        trimActivity.okButton.setOnClickListener(new TrimTypeClickListener(TrimSaveDialogListener.this));
        trimActivity.cancelButton.setOnClickListener(new TrimDialogCancelClickListener(TrimSaveDialogListener.this));

        // All three values start at 0, and a parse failure leaves the value at 0 without aborting.
        // If neither time text can be parsed, both are 0 and the equal-times branch reports it.
        long start_time=0, end_time=0, duration=0;
        try {
             start_time=Long.parseLong(trimActivity.startTimeText);
        }catch (Exception e){}
        try {
           end_time=Long.parseLong(trimActivity.endTimeText);
        }catch (Exception e){}
        try {
             // formatPosition's text is read as seconds and scaled to milliseconds, e.g. "30.25"
             // gives 30250, to match the units of the start and end times.
             duration=(long)(Double.parseDouble(trimActivity.formatPosition(trimActivity.maxPos)) * 1000);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        Toast toast;
        // Rejects empty or reversed ranges and ranges past the audio length. The inner branches
        // pick the message in this order: reversed, equal, start past the length, end past the
        // length.
        if( start_time>=end_time
                || (end_time>duration || start_time>duration))
        {
                if(start_time > end_time)
                {
                    toast=Toast.makeText(trimActivity, R.string.start_greater_end_time, Toast.LENGTH_LONG);
                }
                else
                {
                    if(start_time==end_time)
                    {
                        toast =Toast.makeText(trimActivity, R.string.start_equal_end_time,Toast.LENGTH_LONG);
                    }
                    else if(start_time>duration)
                    {
                        toast =Toast.makeText(trimActivity, R.string.start_time_larger_audio_len,Toast.LENGTH_LONG);
                    }
                    else if(end_time>duration)
                    {
                        toast =Toast.makeText(trimActivity, R.string.end_time_larger_s_len,Toast.LENGTH_LONG);
                    }
                    else
                    {
                        toast =Toast.makeText(trimActivity, R.string.selected_duration_very_less,Toast.LENGTH_LONG);
                    }
                }

        }
        else
        {
            // A valid range shorter than 100 ms is still refused: 2000 to 2099 fails, while 2000
            // to 2100 passes and the dialog is shown.
            if(end_time-start_time<100)
            {
                toast=Toast.makeText(trimActivity, R.string.selected_duration_very_less, Toast.LENGTH_LONG);
            }
            else
            {
                // Returning here skips the toast code, which runs only for rejected ranges.
                trimActivity.saveDialog.show();
                return;
            }

        }
        // The toast is anchored at the top and pushed down by half the screen height, which places
        // it near the middle of the screen.
        toast.setGravity(Gravity.TOP, 0, trimActivity.screenHeight/2);
        toast.show();
    }
}
