package com.gartanex.s10music.musicplayer.s10musicplayer.fragments;

/**
 * Jumps the track list to the first entry for a tapped letter.
 */
class LetterScrollListener implements cc.solart.wave.WaveSideBarView.OnTouchLetterChangeListener {

    final TracksFragment owner;

    LetterScrollListener(TracksFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onLetterChange(String s) {
        if(owner.trackAdapter != null){
            int position = owner.trackAdapter.getPositionForLetter(s);
            // A result of -1 means no entry for that letter, so scrolling is skipped.
            if(position != -1){
                owner.recyclerView.scrollToPosition(position);
            }
        }
    }
}
