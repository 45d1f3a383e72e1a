/*
 * Shows a track's picture, name and artist with three choices (ringtone, notification and alarm)
 * plus a close button. The caller sets the track with setTrack, the text with setTrackInfo, the
 * picture through getTrackImage and the callback with setActionListener, then shows the dialog.
 * One onClick serves all four views: it passes the stored track to the matching callback method
 * and closes the dialog.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;

public class SetRingtoneDialog extends Dialog implements View.OnClickListener{

    private ImageView trackImage;
    private TextView trackName;
    private TextView artistName;
    private LinearLayout ringtoneOption;
    private LinearLayout notificationOption;
    private LinearLayout alarmOption;
    private Button closeButton;

    private Tracks track;

    private TrackOptionListener actionListener;


    public SetRingtoneDialog(@NonNull Context context) {
        super(context);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_set_ringtone);
        // The window spans the screen width and fits the content height, and the transparent
        // background hides the default dialog frame around the layout.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Views are looked up before listeners are attached, because setClickListeners reads these
        // fields.
        initViews();
        setClickListeners();
    }

    private void initViews(){
        trackImage = (ImageView) findViewById(R.id.img_tracks);
        trackName = (TextView) findViewById(R.id.txt_tracks_name);
        artistName = (TextView) findViewById(R.id.txt_artist);
        ringtoneOption = (LinearLayout) findViewById(R.id.lnl_set_ringtone);
        notificationOption = (LinearLayout) findViewById(R.id.lnl_set_as_notifi);
        alarmOption = (LinearLayout) findViewById(R.id.lnl_set_as_alarm);
        closeButton = (Button) findViewById(R.id.btn_close);
    }

    private void setClickListeners(){
        alarmOption.setOnClickListener(this);
        notificationOption.setOnClickListener(this);
        ringtoneOption.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * Exposed so the caller can load the track's picture into it, since nothing in the dialog
     * fills it.
     */
    public ImageView getTrackImage(){
        return trackImage;
    }

    public void setActionListener(TrackOptionListener listener){
        actionListener = listener;
    }

    public void setTrack(Tracks track){
        this.track = track;
    }

    /**
     * Only the text fields are filled here; the track is given by setTrack.
     */
    public void setTrackInfo(String name, String artist){

        trackName.setText(name);
        artistName.setText(artist);
    }

    @Override
    public void onClick(View view) {
        // Each option hands the callback the track from setTrack, which is null if it was never
        // set, and then closes; the callback must be set before any option is tapped.
        int id = view.getId();
        if (id == R.id.lnl_set_ringtone) {
                actionListener.onSetRingtone(track);
                dismiss();
        } else if (id == R.id.lnl_set_as_notifi) {
                actionListener.onSetNotification(track);
                dismiss();
        } else if (id == R.id.lnl_set_as_alarm) {
                actionListener.onSetAlarm(track);
                dismiss();
        } else if (id == R.id.btn_close) {
                dismiss();
        }
    }
}
