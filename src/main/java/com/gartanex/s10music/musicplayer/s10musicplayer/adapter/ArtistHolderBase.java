/*
 * Base row holder for ArtistListAdapter that keeps the adapter it belongs to, so row code can
 * reach adapter state.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ArtistHolderBase extends RecyclerView.ViewHolder {

    final ArtistListAdapter adapter;
    public ArtistHolderBase(ArtistListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

}
