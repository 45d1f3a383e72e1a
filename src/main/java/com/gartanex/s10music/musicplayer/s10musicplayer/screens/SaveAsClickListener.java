/*
 * Handles the edit screen's save button. It builds a save-as dialog, stores the dialog's views on
 * RingdroidEditActivity, wires the helper listeners, and shows the dialog only when the selected
 * range passes checks. Start and end come from the static RingdroidEditActivity.startTime and
 * endTime strings, and the length comes from durationText, all compared in milliseconds. On a
 * failed check a toast explains why, and the dialog is built but not shown. The helper listeners
 * reach back through this listener's activity field, so they see the views assigned here.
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

class SaveAsClickListener implements View.OnClickListener {
    final RingdroidEditActivity activity;

    SaveAsClickListener(RingdroidEditActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.prepareSave();
        // Each click creates a new Dialog that replaces any earlier saveDialog; the helpers read
        // activity.saveDialog, so they act on this latest one.
        activity.saveDialog=new Dialog(activity,R.style.CustomStyle);
        activity.saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.saveDialog.setContentView(R.layout.trim_saveas_dialog);
        // A transparent window background lets the layout's own background show in place of the
        // default dialog frame.
        activity.saveDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.okButton=(TextView) activity.saveDialog.findViewById(R.id.merge_ok);
        activity.cancelButton=(TextView) activity.saveDialog.findViewById(R.id.merge_cancel);
        activity.filenameText=(EditText) activity.saveDialog.findViewById(R.id.merge_filename);
        activity.filenameText.setOnClickListener(new InputMethodShowListener(SaveAsClickListener.this));
        // The default name is the selected file's name plus "_Trim" and the millisecond clock,
        // e.g. song.mp3_Trim followed by digits; with no selected file it starts with _Trim.
        if(ListSongTrimActivity.selectedFile!=null)
            activity.filenameText.setText(ListSongTrimActivity.selectedFile.getName()+"_Trim"+System.currentTimeMillis());
        else
            activity.filenameText.setText("_Trim"+System.currentTimeMillis());
        activity.filenameText.requestFocus();
        activity.typeSpinner=(Spinner)activity.saveDialog.findViewById(R.id.select_type);
        // The spinner lists activity.typeNames; SaveTypeClickListener reads the chosen position
        // when OK is pressed.
        activity.typeSpinner.setAdapter(new SaveTypeAdapter(activity, R.layout.spinner_rows,activity.typeNames));
        activity.typeSpinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(SaveAsClickListener.this));
        activity.okButton.setOnClickListener(new SaveTypeClickListener(SaveAsClickListener.this));
        activity.cancelButton.setOnClickListener(new DialogCancelClickListener(SaveAsClickListener.this));

        // All three values start at 0, and a parse failure leaves the value at 0 without aborting.
        // If neither time can be parsed, both are 0, which the equal-times branch below reports.
        long start_time=0, end_time=0, duration=0;
        try {
            start_time=Long.parseLong(RingdroidEditActivity.startTime);
        }catch (Exception e){}
        try {
            end_time=Long.parseLong(RingdroidEditActivity.endTime);
        }catch (Exception e){}
        try {
            // The seconds text becomes milliseconds, e.g. "12.5" gives 12500, so all three values
            // share a unit.
            duration=(long)(Double.parseDouble(activity.getDurationSeconds(activity.durationText)) * 1000);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        Toast toast;
        // Rejects empty or reversed ranges and ranges past the audio length. The inner branches
        // pick the message in this order: reversed, equal, start past the length, end past the
        // length.
        if(start_time>=end_time
                || (end_time>duration || start_time>duration))
        {
            if(start_time > end_time)
            {
                toast=Toast.makeText(activity, R.string.start_greater_end_time,Toast.LENGTH_SHORT);
            }
            else
            {
                if(start_time==end_time)
                {
                    toast =Toast.makeText(activity, R.string.start_equal_end_time,Toast.LENGTH_SHORT);
                }
                else if(start_time>duration)
                {
                    toast =Toast.makeText(activity, R.string.start_time_larger_audio_len,Toast.LENGTH_SHORT);
                }
                else if(end_time>duration)
                {
                    toast =Toast.makeText(activity, R.string.end_time_larger_s_len,Toast.LENGTH_SHORT);
                }
                else
                {
                    toast =Toast.makeText(activity, R.string.selected_duration_very_less,Toast.LENGTH_SHORT);
                }
            }

        }
        else
        {
            // A valid range shorter than 100 ms is still refused: 1000 to 1050 fails, while 1000
            // to 1100 passes and the dialog is shown.
            if(end_time-start_time<100)
            {
                toast=Toast.makeText(activity, R.string.selected_duration_very_less, Toast.LENGTH_SHORT);
            }
            else
            {
                // Returning here skips the toast code, which runs only for rejected ranges.
                activity.saveDialog.show();
                return;
            }

        }
        // The toast is anchored at the top and pushed down by half the screen height, which places
        // it near the middle of the screen.
        toast.setGravity(Gravity.TOP, 0, activity.screenHeight/2);
        toast.show();
    }
}
