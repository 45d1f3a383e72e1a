package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

/**
 * A song row whose menu button and long press open its options dialog (SearchAdapter's and
 * SongAdapter's holders).
 */
interface OptionsDialogRow {
    void showOptionsDialog();
}
