/*
 * Shows an update prompt with a description and two tappable texts, update and cancel. The caller
 * sets the description, the update info and the listener, and must call setButtonAction before the
 * cancel text does anything. The tap handlers are separate classes that read updateInfo and
 * updateListener directly, so those two fields are package-visible.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.ads.UpdateInfo;

public class UpdateDialog extends Dialog {

    private TextView cancelText;
    private TextView updateText;

    UpdateInfo updateInfo;

    UpdateListener updateListener;

    private TextView descriptionText;

    public UpdateDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps don't close it, so only the two texts can.
        setCancelable(false);
        initViews();
    }

    private void initViews(){
        cancelText = (TextView) findViewById(R.id.txt_cancel);
        updateText = (TextView) findViewById(R.id.txt_update);
        descriptionText = (TextView) findViewById(R.id.txt_des);
        updateText.setOnClickListener(new UpdateClickListener(this));
    }

    /**
     * Flag 1 makes cancel close the dialog and call onLater; any other value only closes it,
     * without telling the listener.
     */
    public void setButtonAction(int flag){
        if(flag == 1){
            cancelText.setOnClickListener(new LaterClickListener(this));
        }else {
            cancelText.setOnClickListener(new DismissClickListener(this));
        }
    }

    public void setUpdateListener(UpdateListener listener){
        this.updateListener = listener;
    }

    public void setUpdateInfo(UpdateInfo info){
        this.updateInfo = info;
    }

    public void setDescription(String des){
        descriptionText.setText(des);
    }
}
