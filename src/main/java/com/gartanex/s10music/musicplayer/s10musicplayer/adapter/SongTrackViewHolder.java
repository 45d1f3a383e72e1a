/*
 * Binds a song row from the static SongAdapter.tracks list. The row is highlighted, with an
 * animated loading indicator in place of the menu button, when the player service reports that
 * track as current. The menu button and a long press open an options dialog: showOptionsDialog
 * stores a new MenuDialog on the adapter and registers this holder as its DialogActionListener.
 * Each callback reads the track at position when it runs, then dismisses the adapter's shared
 * dialog.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.FileProvider;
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
import com.gartanex.s10music.musicplayer.s10musicplayer.service.ServiceMediaPlayer;
import com.gartanex.s10music.musicplayer.s10musicplayer.views.AVLoadingView;
import com.squareup.picasso.Picasso;

import java.io.File;

public class SongTrackViewHolder extends TrackHolderBase implements DialogActionListener, OptionsDialogRow {

    private ImageView albumArt;
    private TextView titleText;
    private TextView artistText;
    private ImageView menuButton;
    View rootView;
    private MusicActionListener listener;
    /**
     * Set in bind and read by the dialog callbacks and SongTrackLayoutListener, so those act on
     * whichever row this holder was last bound to.
     */
    int position;
    /**
     * The same SongAdapter as the base class's adapter field, used here for context, menuDialog,
     * playlistManager, currentTrack and playing.
     */
    final SongAdapter songAdapter;
    private AVLoadingView loadingView;

    public SongTrackViewHolder(SongAdapter songAdapter, View view, MusicActionListener musicActionListener) {
        super(songAdapter, view);
        this.songAdapter=songAdapter;
        listener = musicActionListener;
        rootView = view;
        albumArt = (ImageView) view.findViewById(R.id.image_song);
        titleText = (TextView) view.findViewById(R.id.name_song);
        artistText = (TextView) view.findViewById(R.id.name_artist);
        menuButton = (ImageView) view.findViewById(R.id.btn_menu);
        loadingView = (AVLoadingView) view.findViewById(R.id.avloadingIndicatorView);
        // Styling is set once per holder rather than per bind because it is the same on every row:
        // five blocks, 2sdp apart, at speed 3.
        loadingView.setColor(songAdapter.context.getResources().getColor(R.color.color_selected));
        loadingView.setBlockNumber(5);
        loadingView.setBlockSpacing(songAdapter.context.getResources().getDimension(R.dimen._2sdp));
        loadingView.setSpeed(3);
    }

    public void showOptionsDialog(){
        // A fresh dialog each time, stored on the adapter, so callbacks and
        // SongTrackLayoutListener act on the most recently opened dialog.
        songAdapter.menuDialog = new MenuDialog(songAdapter.context);
        Window window = songAdapter.menuDialog.getWindow();
        // The dialog is anchored to the bottom of the screen and the dim flag is cleared, so the
        // list behind it stays undimmed.
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        songAdapter.menuDialog.setListener(this);
        // Delete and play-all are hidden because this holder's onDelete and onPlayAll have empty
        // bodies.
        songAdapter.menuDialog.hideDelete();
        songAdapter.menuDialog.hidePlayAll();
        songAdapter.menuDialog.setTrackInfo(SongAdapter.tracks.get(position).getName(),
                SongAdapter.tracks.get(position).getNameArtist());
        // The dialog image has no size until it is laid out, so art loading waits for the first
        // layout pass; SongTrackLayoutListener then reads the measured width and height.
        songAdapter.menuDialog.getTrackImage().getViewTreeObserver()
                .addOnGlobalLayoutListener(new SongTrackLayoutListener(this));
        // Set before show so the dialog's window animation comes from R.style.DialogTheme.
        songAdapter.menuDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        songAdapter.menuDialog.show();
    }

    public void bind(int pos) {
        // The art file is loaded when the track has one, otherwise the preview drawable. fit()
        // defers to the row image's own size, so this path needs no layout listener, unlike the
        // dialog.
        position = pos;
        (SongAdapter.tracks.get(position).getAlbumArt() != null
                ? Picasso.with(songAdapter.context).load(new File(SongAdapter.tracks.get(position).getAlbumArt()))
                        .placeholder(R.drawable.preview).fit().centerCrop()
                : Picasso.with(songAdapter.context).load(R.drawable.preview).fit().centerCrop()).into(albumArt);

        titleText.setText(SongAdapter.tracks.get(pos).getName());
        artistText.setText(SongAdapter.tracks.get(pos).getNameArtist());
        // currentTrack on the adapter is refreshed from the service on each bind when the service
        // exists; otherwise the last stored value is kept.
        if (ServiceMediaPlayer.getInstance() != null) {
            songAdapter.currentTrack = ServiceMediaPlayer.getInstance().getCurrentTrack();
        }
        // With no current track neither branch runs, and a recycled row keeps the colors and
        // visibility set by its earlier binding.
        if (songAdapter.currentTrack != null) {
            // Matching is by id. For example, a current track with id 42 and a row track with id
            // 42 gives selected colors, a marquee-selected title, a visible indicator and a hidden
            // menu button.
            if (songAdapter.currentTrack.getId() == SongAdapter.tracks.get(position).getId()) {
                titleText.setTextColor(songAdapter.context.getResources().getColor(R.color.color_selected));
                artistText.setTextColor(songAdapter.context.getResources().getColor(R.color.color_selected));
                titleText.setSelected(true);
                loadingView.setVisibility(View.VISIBLE);
                menuButton.setVisibility(View.INVISIBLE);
                loadingView.startAnimating(true);
            } else {
                // White text resets rows that were highlighted before being recycled onto a
                // different track.
                titleText.setTextColor(Color.parseColor("#ffffff"));
                artistText.setTextColor(Color.parseColor("#ffffff"));
                titleText.setSelected(false);
                loadingView.setVisibility(View.INVISIBLE);
                menuButton.setVisibility(View.VISIBLE);
                loadingView.stopAnimating(true);
            }
        }
        // Animation finally follows the adapter's playing flag and overrides the start or stop
        // chosen above; visibility still comes from the id match.
        if (songAdapter.playing) loadingView.startAnimating(true);
        else loadingView.stopAnimating(true);
        // New listeners on each bind keep a reference to this holder, which reads position only
        // when a click arrives.
        menuButton.setOnClickListener(new SongMenuClickListener(this));
        rootView.setOnLongClickListener(new SongLongClickListener(this));
    }

    @Override
    public void onAddToPlaylist() {
        // The listener may be null; the dialog is dismissed either way.
        if (listener != null) {
            listener.onAddTrackToPlaylist(SongAdapter.tracks.get(position));
        }
        // Dismisses the adapter's current dialog, which is the one this holder opened unless
        // another row has opened one since.
        songAdapter.menuDialog.dismiss();
    }

    @Override
    public void onFavorite() {
        // Reloads the static playlists fragment right away so the new favorite is listed.
        // MainPagerAdapter.playlistsFragment has to be set before this runs.
        songAdapter.playlistManager.addFavorite(SongAdapter.tracks.get(position));
        MainPagerAdapter.playlistsFragment.reloadList();
        songAdapter.menuDialog.dismiss();
    }

    @Override
    public void onDelete() {

    }

    @Override
    public void onPlayAll() {

    }

    @Override
    public void onShare() {
        // Sends the file to other apps as an ACTION_SEND with the generic audio MIME type.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("audio/*");
        String path = SongAdapter.tracks.get(position).getPath();
        try {
            File file=new File(path);
            // Builds a content URI with the authority being the package name plus ".provider".
            // getUriForFile throws if no such provider covers the file's path, which sends control
            // to the catch.
            Uri uri = FileProvider.getUriForFile(songAdapter.context, songAdapter.context.getApplicationContext()
                    .getPackageName() + ".provider", file);
            share.putExtra(Intent.EXTRA_STREAM, uri);

        } catch (Exception e) {
            // Any failure falls back to a plain file URI built from the raw path.
            share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + path));
        }
        // The chooser starts only when some activity can handle the intent, which avoids
        // ActivityNotFoundException; the dialog is dismissed in both cases.
        if (share.resolveActivity(songAdapter.context.getPackageManager()) != null) {
            songAdapter.context.startActivity(Intent.createChooser(share, "Share audio"));
        }
        songAdapter.menuDialog.dismiss();
    }

    @Override
    public void onSetRingtone() {
        // Unlike add, favorite and share, this action leaves the dialog open.
        if (listener != null) {
            listener.onTrackSetRingtone(SongAdapter.tracks.get(position));
        }
    }
}
