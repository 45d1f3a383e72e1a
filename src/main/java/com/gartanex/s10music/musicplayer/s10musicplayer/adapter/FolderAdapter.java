/*
 * Feeds the folder list to a RecyclerView using a single row type. Each row is a FolderViewHolder
 * inflated from item_folder. Binding passes the position to the holder, which fills its views, and
 * attaches a click listener that reports the folder at that position to the shared
 * MusicActionListener.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.f.MusicActionListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Folder;

import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter {
    Context context;
    MusicActionListener listener;
    List<Folder> folders;

    public FolderAdapter(Context context, MusicActionListener listener, List<Folder> folders) {
        this.folders = folders;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only ever makes FolderViewHolder instances.
        bindHolder((FolderItemHolderBase) holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Keeps the RecyclerView default, so every row has the same type.
        return super.getItemViewType(position);
    }

    public FolderItemHolderBase createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder, parent, false);
        return new FolderViewHolder(this, view, listener);
    }

    public void bindHolder(FolderItemHolderBase holder, int position) {
        FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
        folderViewHolder.bindFolder(position);
        // The position is fixed when the listener is made; a rebind replaces it with a listener
        // for the new position.
        folderViewHolder.view.setOnClickListener(
                new FolderItemClickListener(this, position)
        );
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give 0 rows; otherwise the count is the list size.
        return folders != null && folders.size() > 0 ? folders.size() : 0;
    }
}
