/*
 * Starts ServiceMediaPlayer whenever this receiver gets a broadcast; the intent's action and
 * extras are not read, so every broadcast delivered here has the same effect.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gartanex.s10music.musicplayer.s10musicplayer.service.ServiceMediaPlayer;

public class MediaServiceReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context,ServiceMediaPlayer.class));
	}
}
