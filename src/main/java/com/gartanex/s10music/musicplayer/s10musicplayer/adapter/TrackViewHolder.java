/*
 * Shows one row of a TracksAdapter list and runs the bottom menu for that row's track. bind stores
 * the row position and highlights the row whose id matches the player's current track. It also
 * uses the adapter's display mode to pick which menu the row's button and long press open. Each
 * show method builds a new MenuDialog, registers this holder as its action listener and attaches
 * an art loader. The dialog actions then work on adapter.tracks.get(position) and dismiss the
 * shared dialog field, so a menu must be shown before any action callback runs.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.dialog.DialogActionListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.dialog.MenuDialog;
import com.gartanex.s10music.musicplayer.s10musicplayer.f.MusicActionListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.g.PlaylistManager;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;
import com.gartanex.s10music.musicplayer.s10musicplayer.service.ServiceMediaPlayer;
import com.gartanex.s10music.musicplayer.s10musicplayer.views.AVLoadingView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class TrackViewHolder extends RecyclerView.ViewHolder implements DialogActionListener {
    private TextView txt_mini;
    private TextView name_song;
    private TextView name_artist;
    private ImageView btn_menu;
    private MusicActionListener listener;
    private PlaylistManager playlistManager;
    private AVLoadingView avLoadingIndicatorView;
    /**
     * rootView, position, context and dialog are package-visible because the art loaders and
     * TracksAdapter read them.
     */
    View rootView;
    int position;
    Context context;
    MenuDialog dialog;
    final TracksAdapter adapter;

    public TrackViewHolder(TracksAdapter adapter, Context context, View view, PlaylistManager playlistManager, MusicActionListener listener) {
            super(view);
            this.adapter = adapter;
            this.context = context;
            this.playlistManager = playlistManager;
            this.listener = listener;
            name_song = (TextView)view.findViewById(R.id.name_song);
            txt_mini = (TextView)view.findViewById(R.id.txt_mini);
            name_artist = (TextView)view.findViewById(R.id.name_artist);
            btn_menu = (ImageView)view.findViewById(R.id.btn_menu);
            avLoadingIndicatorView = (AVLoadingView)view.findViewById(R.id.avloadingIndicatorView);
            // The playing indicator is set up once per holder: five blocks, speed 3, spaced by the
            // _2sdp dimension, in the selected colour.
            avLoadingIndicatorView.setColor(context.getResources().getColor(R.color.color_selected));
            avLoadingIndicatorView.setBlockNumber(5);
            avLoadingIndicatorView.setBlockSpacing(context.getResources().getDimension(R.dimen._2sdp));
            avLoadingIndicatorView.setSpeed(3);
            rootView = view;
        }

        public void showPlaylistTrackMenu() {
            // A new dialog replaces the field, so callbacks act on the latest menu. It is pinned
            // to the bottom, and clearing the flag turns off dimming behind it.
            dialog = new MenuDialog(context);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.gravity = Gravity.BOTTOM;
            windowParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(windowParams);
            dialog.setListener(this);
            dialog.hidePlayAll();
            // Name and artist are read from the list entry at the stored position.
            dialog.setTrackInfo(adapter.tracks.get(position).getName(), adapter.tracks.get(position).getNameArtist());
            dialog.setRemoveTrackText();
            // The art loader waits for layout because the image has no size until the dialog is
            // shown.
            dialog.getTrackImage().getViewTreeObserver().addOnGlobalLayoutListener(new PlaylistTrackArtLoader(this));
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
            dialog.show();
        }

        public void bind(Tracks track, int position) {
            // Stored before the null check, so menus and callbacks use the new position even when
            // track is null.
            this.position = position;
            // A null track leaves the row's text, colours and listeners as they were.
            if (track != null) {
                name_song.setText(track.getName());
                name_artist.setText(track.getNameArtist());

                // When the player service is running, its current track is copied into the adapter
                // field shared by all rows; otherwise the last known track is kept.
                if (ServiceMediaPlayer.getInstance() != null) {
                    adapter.currentTrack = ServiceMediaPlayer.getInstance().getCurrentTrack();
                }

                // Tracks are matched by id, not by object identity. The matching row is coloured
                // and selected, and the indicator replaces the menu button. With no current track
                // at all, colours and visibility stay unchanged.
                if (adapter.currentTrack != null) {
                    if (adapter.currentTrack.getId() == track.getId()) {
                        name_song.setTextColor(context.getResources().getColor(R.color.color_selected));
                        name_artist.setTextColor(context.getResources().getColor(R.color.color_selected));
                        txt_mini.setTextColor(context.getResources().getColor(R.color.color_selected));
                        name_song.setSelected(true);
                        avLoadingIndicatorView.setVisibility(View.VISIBLE);
                        btn_menu.setVisibility(View.INVISIBLE);
                        avLoadingIndicatorView.startAnimating(true);
                    } else {
                        name_song.setTextColor(Color.parseColor("#ffffff"));
                        name_artist.setTextColor(Color.parseColor("#ffffff"));
                        txt_mini.setTextColor(Color.parseColor("#ffffff"));
                        name_song.setSelected(false);
                        avLoadingIndicatorView.setVisibility(View.INVISIBLE);
                        btn_menu.setVisibility(View.VISIBLE);
                        avLoadingIndicatorView.stopAnimating(true);
                    }
                }

                // The adapter's playing flag is applied after the current-track check and overrides
                // it: the indicator animates while the flag is on and stops otherwise.
                if (adapter.playing) {
                    avLoadingIndicatorView.startAnimating(true);
                } else {
                    avLoadingIndicatorView.stopAnimating(true);
                }
                // Mode 1 (a playlist) opens the playlist track menu, mode 2 (the favourites) the
                // favourite track menu, and any other value the plain track menu; click and long
                // click behave the same.
                if (adapter.displayMode == 1) {
                    // A new listener is set on each bind and replaces the previous one, so after a
                    // rebind the menu follows the current display mode.
                    btn_menu.setOnClickListener(new PlaylistTrackMenuClickListener(this));
                    this.itemView.setOnLongClickListener(new PlaylistTrackMenuLongClickListener(this));
                } else if (adapter.displayMode == 2) {
                    btn_menu.setOnClickListener(new FavoriteTrackMenuClickListener(this));
                    this.itemView.setOnLongClickListener(new FavoriteTrackMenuLongClickListener(this));
                } else {
                    btn_menu.setOnClickListener(new TrackMenuClickListener(this));
                    this.itemView.setOnLongClickListener(new TrackMenuLongClickListener(this));
                }
            }

        }

    @Override
    public void onAddToPlaylist() {
        // The single track is wrapped in a one-element list for the playlist callback.
        List<Tracks> trackList = new ArrayList<>();
        trackList.add(adapter.tracks.get(position));
        listener.onAddTracksToPlaylist(trackList);
        // Dismisses the dialog stored by the last show call.
        dialog.dismiss();
    }

    @Override
	public void onFavorite() {
        // Adds the track to favorites and then refreshes the playlists page.
        playlistManager.addFavorite(adapter.tracks.get(position));
        MainPagerAdapter.playlistsFragment.reloadList();
        dialog.dismiss();
    }

    @Override
	public void onDelete() {
        // Mode 1 reports the deletion and redraws. Mode 2 first checks that the position is still
        // in range, then removes the favourite, reports it, redraws and reloads the playlists
        // page. Other modes hand the track to onTrackAddToPlaylist. The dialog is dismissed in
        // every case, including an out-of-range position.
        if (adapter.displayMode == 1) {
            listener.onTrackDelete(adapter.tracks.get(position));
            adapter.notifyDataSetChanged();
        } else if (adapter.displayMode == 2) {
            if (position < adapter.tracks.size()) {
                playlistManager.removeFavorite(adapter.tracks.get(position));
                listener.onTrackDelete(adapter.tracks.get(position));
                adapter.notifyDataSetChanged();
                MainPagerAdapter.playlistsFragment.reloadList();
            }
        } else {
            listener.onTrackAddToPlaylist(adapter.tracks.get(position));
        }
        dialog.dismiss();
    }

    @Override
	public void onPlayAll() {

    }

    @Override
	public void onShare() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        String path = adapter.tracks.get(position).getPath();
        try {
            File file = new File(path);
            // The content URI needs a FileProvider whose authority is the package name plus
            // .provider. If getUriForFile throws, for a missing provider or a path outside its
            // roots, a file URI built from the raw path is attached instead.
            Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        } catch (Exception e) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + path));
        }
        // The chooser starts only if some activity can take the intent; otherwise the dialog just
        // closes.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, "Share audio"));
        }
        dialog.dismiss();
    }

    @Override
	public void onSetRingtone() {
        // The ringtone action hands the track on; MenuDialog dismisses itself.
        listener.onTrackSetRingtone(adapter.tracks.get(position));
    }

    public void showFavoriteTrackMenu() {
        // Set up like the playlist menu: a new dialog, bottom gravity, no dimming, play all hidden
        // and the remove text shown.
        dialog = new MenuDialog(context);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        windowParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(windowParams);
        dialog.setListener(this);
        dialog.hidePlayAll();
        // The favourite track menu also hides the favorite option.
        dialog.hideFavorite();
        dialog.setTrackInfo(adapter.tracks.get(position).getName(), adapter.tracks.get(position).getNameArtist());
        dialog.setRemoveTrackText();
        dialog.getTrackImage().getViewTreeObserver().addOnGlobalLayoutListener(new FavoriteTrackArtLoader(this));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        dialog.show();
    }

    public void showTrackMenu() {
        // Builds a fresh bottom dialog without dimming, as the other two menus do, and attaches
        // the plain art loader.
        dialog = new MenuDialog(context);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        windowParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(windowParams);
        dialog.setListener(this);
        // The plain track menu hides delete but keeps the default remove text.
        dialog.hideDelete();
        dialog.hidePlayAll();
        dialog.setTrackInfo(adapter.tracks.get(position).getName(), adapter.tracks.get(position).getNameArtist());
        dialog.getTrackImage().getViewTreeObserver().addOnGlobalLayoutListener(new TrackMenuArtLoader(this));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        dialog.show();
    }
}
