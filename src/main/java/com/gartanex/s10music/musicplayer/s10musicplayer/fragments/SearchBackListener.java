/*
 * Callback the search screen invokes when its back button is pressed.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.fragments;

public interface SearchBackListener {
    void onBack();
}
