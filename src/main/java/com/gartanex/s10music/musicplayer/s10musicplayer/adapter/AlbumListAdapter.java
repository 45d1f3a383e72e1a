/*
 * Adapts a list of Album objects to a RecyclerView. onCreateViewHolder and onBindViewHolder
 * forward to createHolder and bindHolder, which inflate R.layout.item_album into an
 * AlbumListViewHolder and bind it by position. The albums list is read by getItemCount here and,
 * through the holder's albumAdapter reference, by AlbumListLayoutListener, so positions bound into
 * rows must stay valid while those rows are on screen.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.f.MusicActionListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.g.PlaylistManager;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Album;

import java.util.List;

/**
 * Grid or list of albums; a tap goes to onAlbumClick and the row menu is handled by
 * AlbumListViewHolder.
 */
public class AlbumListAdapter extends RecyclerView.Adapter {

    ImageView menuButton;
    /**
     * Handed to each holder when it is created and not read again on bind, so replacing it later
     * only reaches holders created afterwards.
     */
    MusicActionListener listener;
    /**
     * Held by reference, not copied, so changes the caller makes to this list are what the adapter
     * and its row listeners index into.
     */
    List<Album> albums;
    private Context context;
    private PlaylistManager playlistManager;
    private String query = "";

    public AlbumListAdapter(Context context, MusicActionListener musicActionListener,
                         List<Album> albums, PlaylistManager playlistManager) {
        this.context = context;
        this.albums = albums;
        this.playlistManager = playlistManager;
        listener = musicActionListener;
    }

    /**
     * Always builds AlbumListViewHolder; bindHolder relies on that for its cast.
     */
    public AlbumHolderBase createHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row view to the parent
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_album, parent, false);
        return new AlbumListViewHolder(this, context, listener, view);
    }

    public void bindHolder(AlbumHolderBase holder, int pos) {
            AlbumListViewHolder viewHolder = (AlbumListViewHolder) holder;
            viewHolder.bind(pos);
            // A new listener is made on each bind to capture pos, so a recycled row reports the
            // position it was last bound to rather than its first one.
            viewHolder.rootView.setOnClickListener(new AlbumRowClickListener(this, pos));
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The default returns 0 for every position, so there is a single holder kind and the cast
        // in bindHolder always matches.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AlbumHolderBase) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
