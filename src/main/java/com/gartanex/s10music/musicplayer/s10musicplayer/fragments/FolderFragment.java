/*
 * Shows the folders as a vertical list with a divider between rows. The folders and the listener
 * must be set before the view is built, because initViews hands both to the adapter at that point.
 * Unlike the album and artist screens, this one passes folders to the adapter even when it is
 * null.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.fragments;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.adapter.FolderAdapter;
import com.gartanex.s10music.musicplayer.s10musicplayer.fragment.BaseFragment;
import com.gartanex.s10music.musicplayer.s10musicplayer.f.MusicActionListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.g.MusicLibrary;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Folder;

import java.util.List;

public class FolderFragment extends BaseFragment {

    private List<Folder> folders;
    private RecyclerView folderRecycler;
    private FolderAdapter folderAdapter;
    private MusicLibrary musicLibrary;
    private MusicActionListener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_folder;
    }

    @Override
    protected void initViews(View rootView) {
        folderRecycler = (RecyclerView) rootView.findViewById(R.id.list_folder);
        folderAdapter = new FolderAdapter(getContext(), listener, folders);
        folderRecycler.setAdapter(folderAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        folderRecycler.setLayoutManager(manager);
        // The divider takes its orientation from the layout manager, vertical by default, so the
        // lines fall between rows; the app's divider drawable replaces the platform default.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), manager.getOrientation());
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
        folderRecycler.addItemDecoration(itemDecoration);
    }

    /**
     * Read only when initViews builds the adapter, so setting it later does not reach the list
     * already shown.
     */
    public void setFolderListener(MusicActionListener listener) {
        this.listener = listener;
    }

    public void setMusicLibrary(MusicLibrary musicLibrary) {
        this.musicLibrary = musicLibrary;
    }

    public void setFolders(List<Folder> folders) {
        this.folders = folders;
    }
}
