package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Playlist;

/**
 * Row view for one playlist name and track count.
 */
class PlaylistPickerViewHolder extends RecyclerView.ViewHolder {

    private TextView nameText;
    private TextView tracksCountText;
    View rootView;

    public PlaylistPickerViewHolder(View itemView) {
        super(itemView);
        nameText = (TextView) itemView.findViewById(R.id.name_playlist);
        tracksCountText = (TextView) itemView.findViewById(R.id.txt_tracks_count);
        rootView = itemView;
    }

    public void bind(Playlist playlist) {
        nameText.setText(playlist.getName());
        // With a null track list the count text is cleared, so a reused view does not show the
        // previous playlist's count.
        if (playlist.getTracksList() != null) {
            // Count is shown as, e.g., "12 Tracks".
            tracksCountText.setText(playlist.getTracksList().size() + " Tracks");
        } else {
            tracksCountText.setText("");
        }
    }

}
