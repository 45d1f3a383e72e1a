/*
 * Binds one search result row and acts as the options-menu handler for it. bind stores the row
 * position, loads the cover and fills in the texts. It marks the row that matches the player
 * service's current track with the selected color, a visible loading animation and a hidden menu
 * button. It then attaches menu-click and long-click listeners that both call showOptionsDialog.
 * That method stores the new MenuDialog in the shared adapter field, so the callbacks here dismiss
 * it through the adapter and act on the track at this holder's last bound position.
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

public class SearchViewHolder extends SearchHolderBase implements DialogActionListener, OptionsDialogRow {

    View rootView;
    /**
     * Set by each bind and read by every dialog callback, so the menu acts on the track this
     * holder showed when it was last bound.
     */
    int position;
    private ImageView albumArt;
    private TextView titleText;
    private TextView artistText;
    private ImageView menuButton;
    private MusicActionListener listener;
    final SearchAdapter searchAdapter;
    private AVLoadingView loadingView;
    public SearchViewHolder(SearchAdapter searchAdapter, View itemView, MusicActionListener listener) {
        super(searchAdapter, itemView);
        this.searchAdapter = searchAdapter;
        this.listener = listener;
        rootView = itemView;
        albumArt = (ImageView) itemView.findViewById(R.id.image_song);
        titleText = itemView.findViewById(R.id.name_song);
        artistText = (TextView) itemView.findViewById(R.id.name_artist);
        menuButton = (ImageView) itemView.findViewById(R.id.btn_menu);
        loadingView = itemView.findViewById(R.id.avloadingIndicatorView);
        // Styles the playing indicator once per holder: the selected color, five blocks spaced by
        // the _2sdp dimension, and speed 3.
        loadingView.setColor(searchAdapter.context.getResources().getColor(R.color.color_selected));
        loadingView.setBlockNumber(5);
        loadingView.setBlockSpacing(searchAdapter.context.getResources().getDimension(R.dimen._2sdp));
        loadingView.setSpeed(3);
    }

    /**
     * Reads the track at this holder's current position, so a holder that was rebound to another
     * row opens the menu for its new row.
     */
    public  void showOptionsDialog() {
        searchAdapter.menuDialog = new MenuDialog(searchAdapter.context);
        Window window = searchAdapter.menuDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.BOTTOM;
        // Bottom-anchored, without dimming the screen behind it.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        searchAdapter.menuDialog.setListener(this);
        searchAdapter.menuDialog.hideDelete();
        searchAdapter.menuDialog.hidePlayAll();
        searchAdapter.menuDialog.setTrackInfo(searchAdapter.tracks.get(position).getName(), searchAdapter.tracks.get(position).getNameArtist());
        // SearchLayoutListener is registered as a global layout listener on the dialog's image
        // view, so it runs after that view has been laid out.
        searchAdapter.menuDialog.getTrackImage().getViewTreeObserver().addOnGlobalLayoutListener(new SearchLayoutListener(this));
        searchAdapter.menuDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        searchAdapter.menuDialog.show();
    }


    public void bind(int position) {

        if (searchAdapter.tracks != null) {
            this.position = position;
            (searchAdapter.tracks.get(position).getAlbumArt() != null
                    ? Picasso.with(searchAdapter.context).load(new File(searchAdapter.tracks.get(position).getAlbumArt())).placeholder(R.drawable.preview).fit().centerCrop()
                    : Picasso.with(searchAdapter.context).load(R.drawable.preview).fit().centerCrop()).into(albumArt);
            titleText.setText(searchAdapter.tracks.get(position).getName());
            artistText.setText(searchAdapter.tracks.get(position).getNameArtist());
            // When the service instance is null, currentTrack keeps the value cached by an earlier
            // bind, since the adapter field is shared by all holders.
            if (ServiceMediaPlayer.getInstance() != null) {
                searchAdapter.currentTrack = ServiceMediaPlayer.getInstance().getCurrentTrack();
            }
            // With no current track neither branch runs, so a recycled row keeps the colors and
            // visibility from its previous bind.
            if (searchAdapter.currentTrack != null) {
                if (searchAdapter.currentTrack.getId() == searchAdapter.tracks.get(position).getId()) {
                    titleText.setTextColor(searchAdapter.context.getResources().getColor(R.color.color_selected));
                    artistText.setTextColor(searchAdapter.context.getResources().getColor(R.color.color_selected));
                    titleText.setSelected(true);
                    loadingView.setVisibility(View.VISIBLE);
                    menuButton.setVisibility(View.INVISIBLE);
                    loadingView.startAnimating(true);
                } else {
                    // White text restores the normal look on a recycled row that was highlighted
                    // before.
                    titleText.setTextColor(Color.parseColor("#ffffff"));
                    artistText.setTextColor(Color.parseColor("#ffffff"));
                    titleText.setSelected(false);
                    loadingView.setVisibility(View.INVISIBLE);
                    menuButton.setVisibility(View.VISIBLE);
                    loadingView.stopAnimating(true);
                }
            }

            // Runs after the highlight step and overrides its animation state: the playing flag
            // animates every row and otherwise stops it, even on the playing row.
            if (searchAdapter.playing) {
                loadingView.startAnimating(true);
            } else {
                loadingView.stopAnimating(true);
            }
            // New listeners are attached on each bind; both reach showOptionsDialog through the
            // OptionsDialogRow interface.
            menuButton.setOnClickListener(new SongMenuClickListener(this));
            itemView.setOnLongClickListener(new SongLongClickListener(this));
        }
    }


    @Override
    public void onAddToPlaylist() {
        listener.onAddTrackToPlaylist(searchAdapter.tracks.get(position));
        searchAdapter.menuDialog.dismiss();
    }

    @Override
    public void onFavorite() {
        searchAdapter.playlistManager.addFavorite(searchAdapter.tracks.get(position));
        // Reloads the Playlists tab so the new favorite shows up there.
        MainPagerAdapter.playlistsFragment.reloadList();
        searchAdapter.menuDialog.dismiss();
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
        String url = searchAdapter.tracks.get(position).getPath();
        try {
            File file = new File(url);
            // Tries a FileProvider content URI under the package name plus ".provider"; if that
            // throws, the share falls back to a file URI built from the raw path.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(searchAdapter.context, searchAdapter.context.getApplicationContext().getPackageName() + ".provider", file));
        } catch (Exception e) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + url));
        }
        // If no activity can handle the intent the chooser is skipped, but the dialog is still
        // dismissed.
        if (intent.resolveActivity(searchAdapter.context.getPackageManager()) != null) {
            searchAdapter.context.startActivity(Intent.createChooser(intent, "Share audio"));
        }
        searchAdapter.menuDialog.dismiss();
    }

    @Override
    public void onSetRingtone() {
        // MenuDialog dismisses itself after this callback.
        listener.onTrackSetRingtone(searchAdapter.tracks.get(position));
    }
}
