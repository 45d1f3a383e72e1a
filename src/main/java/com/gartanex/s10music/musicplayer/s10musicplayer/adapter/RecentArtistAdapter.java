/*
 * Backs an artist grid and acts as the listener of the menu dialog it opens. getView binds each
 * cell and gives its menu button a RecentArtistMenuClickListener holding the position. A tap calls
 * showArtistMenu, which stores that position in selectedPosition, builds a MenuDialog reporting
 * back to this adapter, and queues a RecentArtistLayoutListener for the picture. The dialog then
 * calls onAddToPlaylist or onPlayAll, which read selectedPosition and pass that artist's tracks to
 * the MusicActionListener. dialog, artists and context are package-visible so the layout listener
 * can read them.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.dialog.DialogActionListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.dialog.MenuDialog;
import com.gartanex.s10music.musicplayer.s10musicplayer.f.MusicActionListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.g.PlaylistManager;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Artist;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * Grid adapter for artists that also handles the artist menu.
 */
public class RecentArtistAdapter extends BaseAdapter implements DialogActionListener {
    private static final String TAG = "RecentArtistAdapter";
    /**
     * The latest menu opened; each showArtistMenu replaces it, and the action handlers dismiss
     * only this one.
     */
    MenuDialog dialog;
    List<Artist> artists;
    Context context;
    private MusicActionListener playbackListener;
    private PlaylistManager playlistManager;
    /**
     * Read by the action handlers after the menu opens; if the list changes meanwhile, it points
     * at whatever artist now sits at that index.
     */
    private int selectedPosition;

    public RecentArtistAdapter(
            Context context, MusicActionListener musicActionListener,
            PlaylistManager playlistManager, List<Artist> artists) {
        this.artists = artists;
        this.context = context;
        this.playlistManager = playlistManager;
        this.playbackListener = musicActionListener;
    }

    public void showArtistMenu(int position) {
        // Records which artist the menu actions below will use.
        selectedPosition = position;
        dialog = new MenuDialog(context);
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Anchors the dialog to the bottom and clears FLAG_DIM_BEHIND, so the grid behind stays
        // undimmed.
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        dialog.setListener(this);
        // Delete, ringtone, favorite and share are hidden; their handlers below do nothing.
        dialog.hideDelete();
        dialog.hideRingtone();
        dialog.hideFavorite();
        dialog.hideShare();
        // Subtitle is the count plus " tracks", e.g. 7 gives "7 tracks".
        dialog.setTrackInfo(artists.get(position).getName(),
                artists.get(position).getNumberOfSing() + " tracks");
        // The load waits until the dialog image has been laid out and has its final size.
        dialog.getTrackImage()
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(new RecentArtistLayoutListener(this, position));
        // Set before show, so the window opens with the DialogTheme animations.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        dialog.show();
    }

    @Override
    public void onFavorite() {

    }

    @Override
    public void onDelete() {

    }

    /**
     * Unlike RecentAlbumAdapter, this has no null check on the listener.
     */
    @Override
    public void onAddToPlaylist() {
        // Hands over the artist's whole track list; choosing a playlist is left to the listener.
        playbackListener.onAddTracksToPlaylist(artists.get(selectedPosition).getTracksList());
        dialog.dismiss();
    }

    @Override
    public void onSetRingtone() {

    }

    @Override
    public void onPlayAll() {
        // With no tracks, this returns early and leaves the dialog open.
        if (artists.get(selectedPosition).getTracksList().size() <= 0) {
            return;
        }
        // Starts playback at index 0 of the artist's list, e.g. the first of 7 tracks.
        playbackListener.onTracksByIndex(0, artists.get(selectedPosition).getTracksList());
        dialog.dismiss();
    }

    @Override
    public void onShare() {
    }

    @Override
    public int getCount() {
        return artists.size();
    }

    @Override
    public Object getItem(int position) {
        return artists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids do not stay with an artist when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final RecentArtistViewHolder holder;
        View view;
        // A new cell is inflated without attaching, and its views are cached in a holder stored as
        // the tag.
        if (convertView == null) {
            holder = new RecentArtistViewHolder(this);
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_artist_grid_layout, parent, false);
            holder.artistImage = (ImageView) view.findViewById(R.id.image_artist);
            holder.artistName = (TextView) view.findViewById(R.id.name_artist);
            holder.tracksCount = (TextView) view.findViewById(R.id.name_tracks_artist);
            holder.menuButton = (ImageView) view.findViewById(R.id.btn_menu);
            view.setTag(holder);
        } else {
            holder = (RecentArtistViewHolder) convertView.getTag();
            view = convertView;
        }
        // Use the first track of the artist that has album art
        String imagePath = null;
        // Falls back to the placeholder when no track has art; an empty track list also gives
        // null.
        for (Tracks track : artists.get(position).getTracksList()) {
            // Takes the first non-null art path; e.g. tracks with art null, a.jpg, b.jpg give
            // a.jpg.
            if (track.getAlbumArt() != null) {
                imagePath = track.getAlbumArt();
                break;
            }
        }
        (imagePath != null ? Picasso.with(parent.getContext()).load(new File(
                imagePath)).placeholder(R.drawable.preview).fit().centerCrop()
                : Picasso.with(parent.getContext()).load(R.drawable.preview).fit().centerCrop())
                .into(holder.artistImage);
        // Title, count and menu listener are reset on each bind for recycled cells.
        holder.artistName.setText(artists.get(position).getName());
        // Uses getNumberOfSing, the same count as the menu subtitle, not the size of the track
        // list.
        holder.tracksCount.setText(artists.get(position).getNumberOfSing() + " tracks");
        // The listener keeps this bind's position, which showArtistMenu then stores as
        // selectedPosition.
        holder.menuButton.setOnClickListener(new RecentArtistMenuClickListener(this, position));
        return view;
    }
}
