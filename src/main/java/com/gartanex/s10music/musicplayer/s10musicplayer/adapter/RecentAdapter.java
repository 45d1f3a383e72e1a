/*
 * Supplies rows for an AdapterView list of tracks and handles the options menu opened from each
 * row. getView reuses rows through RecentViewHolder and gives each menu button a
 * RecentMenuClickListener that holds the row's position. A click calls showOptionsDialog, which
 * records that position, opens a MenuDialog with this adapter as its listener and queues a
 * RecentLayoutListener to load the dialog's cover. Every dialog callback then reads the track at
 * the recorded position, so it depends on showOptionsDialog having run first, and opening another
 * menu overwrites that position.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.dialog.DialogActionListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.dialog.MenuDialog;
import com.gartanex.s10music.musicplayer.s10musicplayer.fragments.TracksFragment;
import com.gartanex.s10music.musicplayer.s10musicplayer.f.MusicActionListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.g.PlaylistManager;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class RecentAdapter extends BaseAdapter implements DialogActionListener {
    private static final String TAG = TracksFragment.class.getSimpleName();
    /**
     * Replaced by each showOptionsDialog call; the callbacks dismiss it, and RecentLayoutListener
     * reads its image view through package access.
     */
    MenuDialog menuDialog;
    Context context;
    private PlaylistManager playlistManager;
    private MusicActionListener listener;
    /**
     * Index of the track whose menu is open; it must still point at that track when a callback
     * fires, or the action applies to whatever row now sits at that index.
     */
    private int position;
    private boolean editable = false;
    List<Tracks> tracks;
    public RecentAdapter(Context context, MusicActionListener listener,  PlaylistManager manager,  List<Tracks> tracks) {
        this.tracks = tracks;
        this.context = context;
        this.playlistManager = manager;
        this.listener = listener;
    }

    public void showOptionsDialog(final int position) {
        this.position = position;
        menuDialog = new MenuDialog(context);
        Window window = menuDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Anchors the dialog to the bottom of the screen and clears the dim flag, so the list
        // behind it stays undimmed.
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        // Menu choices come back to this adapter, whose onDelete and onPlayAll bodies are empty.
        menuDialog.setListener(this);
        menuDialog.hideDelete();
        menuDialog.hidePlayAll();
        menuDialog.setTrackInfo(tracks.get(position).getName(), tracks.get(position).getNameArtist());
        // The cover is loaded only after the image view is laid out, because RecentLayoutListener
        // sizes the Picasso request from the view's measured width and height.
        menuDialog.getTrackImage().getViewTreeObserver().addOnGlobalLayoutListener(new RecentLayoutListener(this, position));
        menuDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        menuDialog.show();
    }

    @Override
    public void onAddToPlaylist() {
        listener.onAddTrackToPlaylist(tracks.get(position));
        menuDialog.dismiss();
    }

    @Override
    public void onFavorite() {
        playlistManager.addFavorite(tracks.get(position));
        // Reloads the Playlists tab so the new favorite shows up there.
        MainPagerAdapter.playlistsFragment.reloadList();
        menuDialog.dismiss();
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
        String url = tracks.get(position).getPath();
        try {
            File file = new File(url);
            // FileProvider builds a content URI under the authority formed by the package name
            // plus ".provider"; if that throws, for example for a file outside the provider's
            // configured paths, the share falls back to a plain file URI of the path.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file));
        } catch (Exception e) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + url));
        }
        // The chooser starts only when some activity can handle the send; either way the dialog is
        // dismissed.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, "Share audio"));
        }
        menuDialog.dismiss();
    }

    @Override
    public void onSetRingtone() {
        listener.onTrackSetRingtone(tracks.get(position));
    }

    @Override
    public int getCount() {
        return tracks.size();
    }

    @Override
    public Object getItem(int position) {
        return tracks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        RecentViewHolder viewHolder;
        // Rows are inflated and their views looked up only when there is nothing to recycle; a
        // recycled row gets its holder back from the tag.
        if (convertView == null) {
            viewHolder = new RecentViewHolder(this);
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tracks_2, parent, false);
            viewHolder.albumArt = view.findViewById(R.id.image_song);
            viewHolder.titleText = view.findViewById(R.id.name_song);
            viewHolder.artistText = view.findViewById(R.id.name_artist);
            viewHolder.menuButton = view.findViewById(R.id.btn_menu);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (RecentViewHolder) view.getTag();
        }
        // Rows whose track has no album art load the preview drawable, so a recycled view does not
        // keep the cover it showed before.
        (tracks.get(position).getAlbumArt() != null
                ? Picasso.with(parent.getContext()).load(new File(tracks.get(position).getAlbumArt())).placeholder(R.drawable.preview).fit().centerCrop()
                : Picasso.with(parent.getContext()).load(R.drawable.preview).fit().centerCrop()).into(viewHolder.albumArt);
        viewHolder.titleText.setText(tracks.get(position).getName());
        viewHolder.artistText.setText(tracks.get(position).getNameArtist());

        // A fresh listener is attached on every bind, so a recycled button opens the menu for its
        // current row and not the one it showed before.
        viewHolder.menuButton.setOnClickListener(new RecentMenuClickListener(this, position));
        return view;
    }
}
