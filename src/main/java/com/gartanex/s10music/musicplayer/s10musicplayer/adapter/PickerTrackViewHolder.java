/*
 * Looks up the views of a track row once, at construction: art, name, artist, duration and a
 * remove button. Binding code can then use the package-private fields instead of calling
 * findViewById on each bind. It also keeps the owning TrackAdapter.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;

public class PickerTrackViewHolder extends RecyclerView.ViewHolder {

    ImageView albumArt;
    TextView nameText;
    TextView artistText;
    TextView durationText;
    private ImageView removeButton;

    final TrackAdapter adapter;

    public PickerTrackViewHolder(TrackAdapter adapter, @NonNull View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Each id must exist in the inflated layout; findViewById returns null for a missing one
        // and the field stays null.
        albumArt = (ImageView) itemView.findViewById(R.id.image_song);
        nameText = (TextView) itemView.findViewById(R.id.name_song);
        artistText = (TextView) itemView.findViewById(R.id.name_artist);
        durationText= (TextView) itemView.findViewById(R.id.duration);
        removeButton = (ImageView) itemView.findViewById(R.id.btn_remove_audio);
    }
}
