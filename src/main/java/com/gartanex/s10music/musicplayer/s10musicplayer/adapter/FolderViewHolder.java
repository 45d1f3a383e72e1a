/*
 * Binds one folder row and handles its menu. bindFolder stores the position, fills the name and
 * track count, and registers a one-shot layout listener that loads the folder icon. It also
 * attaches menu-button and long-press listeners that call showMenu. showMenu opens a MenuDialog
 * that reports back to this holder; play all and add to playlist pass the folder's tracks to the
 * MusicActionListener and then dismiss the menu.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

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

public class FolderViewHolder extends FolderItemHolderBase implements DialogActionListener {
    final FolderAdapter adapter;
    View view;
    /**
     * Package-visible so FolderLayoutListener can read its size and load the icon into it.
     */
    ImageView folderImage;
    private TextView nameText;
    private TextView tracksText;
    private ImageView menuButton;
    /**
     * Index into adapter.folders from the last bindFolder; showMenu and the menu actions use it.
     */
    private int position;
    private MusicActionListener listener;
    private MenuDialog menuDialog;

    public FolderViewHolder(FolderAdapter adapter, View view, MusicActionListener listener) {
        super(adapter, view);
        this.adapter = adapter;
        this.listener = listener;
        this.view = view;
        folderImage = view.findViewById(R.id.image_folder);
        nameText = view.findViewById(R.id.name_folder);
        tracksText = view.findViewById(R.id.track_folder);
        menuButton = (ImageView) view.findViewById(R.id.btn_menu);
    }

    public void showMenu() {
        this.menuDialog = new MenuDialog(this.adapter.context);
        Window dialogWindow = this.menuDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // clear the dim-behind flag
        lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialogWindow.setAttributes(lp);
        this.menuDialog.setListener(this);
        // As in the artist menu, only play all, add to playlist and close stay visible.
        this.menuDialog.hideDelete();
        this.menuDialog.hideShare();
        this.menuDialog.hideFavorite();
        this.menuDialog.hideRingtone();
        // Subtitle is the folder's track count, e.g. a folder of 3 tracks shows 3 tracks.
        this.menuDialog.setTrackInfo(this.adapter.folders.get(this.position).getName(), this.adapter.folders.get(this.position).getTracks().size() + " tracks");
        this.menuDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        this.menuDialog.show();
    }

    public void bindFolder(int position) {
        this.position = position;
        // Registered on every bind; each instance removes itself after its first layout callback.
        this.folderImage.getViewTreeObserver().addOnGlobalLayoutListener(new FolderLayoutListener(this));
        this.nameText.setText(this.adapter.folders.get(position).getName());
        this.tracksText.setText(this.adapter.folders.get(position).getTracks().size() + " tracks");
        this.menuButton.setOnClickListener(new FolderMenuClickListener(this));
        this.itemView.setOnLongClickListener(new FolderLongClickListener(this));
    }

    @Override
    public void onSetRingtone() {
    }

    @Override
    public void onShare() {
    }

    @Override
    public void onPlayAll() {
        // An empty folder returns early and leaves the menu open.
        if (this.adapter.folders.get(this.position).getTracks().size() <= 0) {
            return;
        }
        // The listener is called without a null check here and in onAddToPlaylist, so the holder
        // needs a non-null one.
        this.listener.onTracksByIndex(0, this.adapter.folders.get(this.position).getTracks());
        this.menuDialog.dismiss();
    }

    @Override
    public void onFavorite() {
    }

    @Override
    public void onDelete() {
    }

    @Override
    public void onAddToPlaylist() {
        this.listener.onAddTracksToPlaylist(this.adapter.folders.get(this.position).getTracks());
        this.menuDialog.dismiss();
    }
}
