package com.gartanex.s10music.musicplayer.s10musicplayer.dialog;

/**
 * Row actions of MenuDialog; the dialog calls the one for the tapped row.
 */
public interface DialogActionListener {
    void onAddToPlaylist();

    void onDelete();

    void onFavorite();

    void onPlayAll();

    void onSetRingtone();

    void onShare();
}
