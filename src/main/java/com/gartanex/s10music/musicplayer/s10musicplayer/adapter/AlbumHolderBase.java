/*
 * Base row holder for AlbumListAdapter that keeps the adapter it was created for, so row code can
 * reach that adapter's state.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AlbumHolderBase extends RecyclerView.ViewHolder {

    final AlbumListAdapter adapter;
    public AlbumHolderBase(AlbumListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

}
