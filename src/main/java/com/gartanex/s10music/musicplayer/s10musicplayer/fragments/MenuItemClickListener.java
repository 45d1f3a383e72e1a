/*
 * Handles the playing list's settings popup: equalizer, mute and show-playlist each call the
 * matching queue listener method, which is reached through the settings listener's fragment. Each
 * call is skipped while no queue listener is set.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.fragments;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;

class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    final SettingsClickListener owner;

    MenuItemClickListener(SettingsClickListener settings) {
        owner = settings;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // R ids are not constants in this build, so the items are told apart with if/else.
        int id = menuItem.getItemId();
        if (id == R.id.btn_equa) {
            if(owner.owner.queueListener != null){
                owner.owner.queueListener.onEqualizer();
            }
        } else if (id == R.id.btn_mute) {
            if(owner.owner.queueListener != null){
                owner.owner.queueListener.onMute();
            }
        } else if (id == R.id.btn_show_playlist) {
            if(owner.owner.queueListener != null){
                owner.owner.queueListener.onShowPlaylist();
            }
        }
        // Every item, matched or not, is reported as handled.
        return true;
    }
}
