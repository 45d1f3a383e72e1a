/*
 * On each tap, opens a new popup menu built from the popup_setting resource under the playing
 * list's settings button, and passes picked items to MenuItemClickListener, which reaches the
 * fragment through this object's owner field.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.fragments;

import android.support.v7.widget.PopupMenu;
import android.view.View;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;

class SettingsClickListener implements View.OnClickListener {

    final PlayingListFragment owner;

    SettingsClickListener(PlayingListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popupMenu = new PopupMenu(owner.getContext(), owner.settingsButton);
        popupMenu.getMenuInflater().inflate(R.menu.popup_setting, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(this));
        popupMenu.show();
    }
}
