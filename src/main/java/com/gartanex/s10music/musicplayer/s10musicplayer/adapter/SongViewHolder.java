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

/**
 * Search-result row that also serves as the listener for its options dialog, using the position
 * from its last bind.
 */
public class SongViewHolder extends SongHolderBase implements DialogActionListener, OptionsDialogRow {

    View rootView;
    int position;
    private ImageView albumArt;
    private TextView titleText;
    private TextView artistText;
    private ImageView menuButton;
    private MusicActionListener listener;
    final SearchAdapter songAdapter;
    private AVLoadingView loadingView;
    public SongViewHolder(SearchAdapter songAdapter, View itemView, MusicActionListener listener) {
        super(songAdapter, itemView);
        this.songAdapter = songAdapter;
        this.listener = listener;
        rootView = itemView;
        albumArt = itemView.findViewById(R.id.image_song);
        titleText = itemView.findViewById(R.id.name_song);
        artistText = itemView.findViewById(R.id.name_artist);
        menuButton = itemView.findViewById(R.id.btn_menu);
        loadingView = itemView.findViewById(R.id.avloadingIndicatorView);
        // Equalizer-style indicator that marks the currently playing track.
        loadingView.setColor(songAdapter.context.getResources().getColor(R.color.color_selected));
        loadingView.setBlockNumber(5);
        loadingView.setBlockSpacing(songAdapter.context.getResources().getDimension(R.dimen._2sdp));
        loadingView.setSpeed(3);
    }

    public  void showOptionsDialog() {
        // The dialog is stored on the adapter, so one open dialog is shared by all rows and the
        // callbacks dismiss whichever one was shown last.
        songAdapter.menuDialog = new MenuDialog(songAdapter.context);
        Window window = songAdapter.menuDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.BOTTOM;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        songAdapter.menuDialog.setListener(this);
        songAdapter.menuDialog.hideDelete();
        songAdapter.menuDialog.hidePlayAll();
        songAdapter.menuDialog.setTrackInfo(songAdapter.tracks.get(position).getName(), songAdapter.tracks.get(position).getNameArtist());
        // The cover loads after layout, using this holder's position at that moment.
        songAdapter.menuDialog.getTrackImage().getViewTreeObserver().addOnGlobalLayoutListener(new SongLayoutListener(this));
        songAdapter.menuDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        songAdapter.menuDialog.show();
    }


    public void bind(int position) {

        // Records the position for the menu callbacks and the layout listener, since recycled
        // holders change rows.
        if (songAdapter.tracks != null) {
            this.position = position;
            (songAdapter.tracks.get(position).getAlbumArt() != null
                    ? Picasso.with(songAdapter.context).load(new File(songAdapter.tracks.get(position).getAlbumArt())).placeholder(R.drawable.preview).fit().centerCrop()
                    : Picasso.with(songAdapter.context).load(R.drawable.preview).fit().centerCrop()).into(albumArt);
            titleText.setText(songAdapter.tracks.get(position).getName());
            artistText.setText(songAdapter.tracks.get(position).getNameArtist());
            // Caches the playing track on the adapter; if the service is gone, the last cached
            // track is still used.
            if (ServiceMediaPlayer.getInstance() != null) {
                songAdapter.currentTrack = ServiceMediaPlayer.getInstance().getCurrentTrack();
            }
            if (songAdapter.currentTrack != null) {
                // Highlighting matches by id, so duplicate entries of one track are all
                // highlighted.
                if (songAdapter.currentTrack.getId() == songAdapter.tracks.get(position).getId()) {
                    titleText.setTextColor(songAdapter.context.getResources().getColor(R.color.color_selected));
                    artistText.setTextColor(songAdapter.context.getResources().getColor(R.color.color_selected));
                    titleText.setSelected(true);
                    loadingView.setVisibility(View.VISIBLE);
                    menuButton.setVisibility(View.INVISIBLE);
                    loadingView.startAnimating(true);
                } else {
                    // Non-playing rows are reset explicitly because recycled holders may still
                    // carry highlight styling.
                    titleText.setTextColor(Color.parseColor("#ffffff"));
                    artistText.setTextColor(Color.parseColor("#ffffff"));
                    titleText.setSelected(false);
                    loadingView.setVisibility(View.INVISIBLE);
                    menuButton.setVisibility(View.VISIBLE);
                    loadingView.stopAnimating(true);
                }
            }

            // Runs after the highlight step and overrides its animation state: edit mode animates
            // every row and otherwise stops it, even on the playing row.
            if (songAdapter.editable) {
                loadingView.startAnimating(true);
            } else {
                loadingView.stopAnimating(true);
            }
            menuButton.setOnClickListener(new SongMenuClickListener(this));
            itemView.setOnLongClickListener(new SongLongClickListener(this));
        }
    }


    @Override
    public void onAddToPlaylist() {
        listener.onAddTrackToPlaylist(songAdapter.tracks.get(position));
        songAdapter.menuDialog.dismiss();
    }

    @Override
    public void onFavorite() {
        songAdapter.playlistManager.addFavorite(songAdapter.tracks.get(position));
        // Reloads the Playlists tab so the new favorite shows up there.
        MainPagerAdapter.playlistsFragment.reloadList();
        songAdapter.menuDialog.dismiss();
    }

    @Override
    public void onPlayAll() {

    }

    @Override
    public void onDelete() {

    }

    @Override
    public void onShare() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        String url = songAdapter.tracks.get(position).getPath();
        try {
            File file = new File(url);
            // The authority must match the declared provider; on failure, sharing falls back to a
            // raw file URI.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(songAdapter.context, songAdapter.context.getApplicationContext().getPackageName() + ".provider", file));
        } catch (Exception e) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + url));
        }
        // Starting the chooser only when some activity resolves avoids an
        // ActivityNotFoundException.
        if (intent.resolveActivity(songAdapter.context.getPackageManager()) != null) {
            songAdapter.context.startActivity(Intent.createChooser(intent, "Share audio"));
        }
        songAdapter.menuDialog.dismiss();
    }

    @Override
    public void onSetRingtone() {
        // MenuDialog dismisses itself after this callback.
        listener.onTrackSetRingtone(songAdapter.tracks.get(position));
    }
}
