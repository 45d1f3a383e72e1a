/*
 * Search screen over the tracks of a MusicLibrary: the list starts with every track, and
 * filterTracks narrows it to tracks whose title or artist contains a keyword. One results list is
 * cleared and refilled in place, handed to the SearchAdapter, and the adapter is then told to
 * redraw. The track source, playlist manager, action listener and back listener arrive through
 * setters and must be set before initViews, which builds the adapter and wires the side bar, text
 * watcher, back button and editor action helpers. Those helpers reach back into the
 * package-visible adapter, recyclerView and backListener. Showing the fragment again focuses the
 * search box and raises the keyboard.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.fragments;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solart.wave.WaveSideBarView;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.adapter.SearchAdapter;
import com.gartanex.s10music.musicplayer.s10musicplayer.ads.AdController;
import com.gartanex.s10music.musicplayer.s10musicplayer.fragment.BaseFragment;
import com.gartanex.s10music.musicplayer.s10musicplayer.g.MusicLibrary;
import com.gartanex.s10music.musicplayer.s10musicplayer.g.PlaylistManager;
import com.gartanex.s10music.musicplayer.s10musicplayer.f.MusicActionListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.f.TrackListListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment implements TrackListListener {
    /**
     * recyclerView and adapter are package-visible so the side-bar listeners can look up a
     * letter's row and scroll to it.
     */
    RecyclerView recyclerView;
    SearchAdapter adapter;
    private MusicLibrary trackSource;
    private PlaylistManager playlistManager;
    private MusicActionListener listener;
    /**
     * The one list instance given to the adapter; filtering clears and refills it instead of
     * replacing it.
     */
    private List<Tracks> results = new ArrayList<>();
    private TextView resultText;
    private EditText searchInput;
    private ImageView backButton;
    private WaveSideBarView sideBar;
    /**
     * Read directly by SearchBackClickListener, so it must be set before the back button is
     * tapped.
     */
    SearchBackListener backListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_tracks;
    }

    @Override
    public void onTrackClick(int index, List<Tracks> trackList) {
        listener.onTracksByIndex(index, trackList);
    }


    @Override
    protected void initViews(View view) {
        resultText = (TextView) view.findViewById(R.id.txt_tracks);
        searchInput = (EditText) view.findViewById(R.id.edt_search);
        backButton = (ImageView) view.findViewById(R.id.img_back);
        sideBar = (WaveSideBarView) view.findViewById(R.id.frg_folder__quick_side_bar);
        recyclerView = (RecyclerView) view.findViewById(R.id.list_tracks_result);
        // trackSource must be set before the view is built; with no track list, no adapter is
        // created and the list has none.
        if (trackSource.getTracks() != null) {
            adapter = new SearchAdapter(getContext(), listener, playlistManager, trackSource.getTracks());
            adapter.setTrackListListener(this);
            // results may still be empty here; the block below fills it with every track and
            // notifies the adapter again.
            adapter.setTracks(results);
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Rows are separated by a divider that follows the list's vertical orientation and uses
        // the app's divider drawable.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), layoutManager.getOrientation());
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
        recyclerView.addItemDecoration(itemDecoration);
        // results is refilled with every track, so at first all are listed; if getTracks() is null no
        // adapter exists and this block is skipped too.
        if (trackSource != null && trackSource.getTracks() != null) {
            results.clear();
            results.addAll(trackSource.getTracks());
            adapter.setTracks(results);
            adapter.notifyDataSetChanged();
        }
        sideBar.setOnTouchLetterChangeListener(new SearchSideBarListener(this));
        setupListeners();
    }

    private void setupListeners() {
        // The search box takes focus as soon as the view is set up.
        searchInput.requestFocus();
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        backButton.setOnClickListener(new SearchBackClickListener(this));

        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    /**
     * Does nothing until trackSource holds a track list; keyword must not be null, and each
     * track's name and artist must be non-null for the lower-casing.
     */
    public void filterTracks(String keyword) {
        if (trackSource != null && trackSource.getTracks() != null) {
            // An empty keyword restores the full list.
            if (keyword == "" || keyword.equals("")) {
                results.clear();
                results.addAll(trackSource.getTracks());
                resultText.setVisibility(View.VISIBLE);
                if (results.size() <= 0) {
                    resultText.setText("Not found!");
                } else {
                    resultText.setText("Result");
                    resultText.setVisibility(View.VISIBLE);
                }
            } else {
                results.clear();
                // Match the keyword against track title or artist, ignoring case
                for (Tracks track : trackSource.getTracks()) {
                    String title = track.getName().toLowerCase();
                    String artist = track.getNameArtist().toLowerCase();
                    keyword = keyword.toLowerCase();
                    // Example: keyword "LO" becomes "lo" and title "Hello" becomes "hello", where
                    // indexOf finds it at 3, so the track is kept; indexOf returns -1 when there
                    // is no match.
                    if (title.indexOf(keyword) >= 0 || artist.indexOf(keyword) >= 0) {
                        results.add(track);
                    }
                }
                // With no match, the label reads Not found! and the adapter is given an empty
                // list.
                if (results.size() <= 0) {
                    resultText.setText("Not found!");
                } else {
                    resultText.setText("Result");
                    resultText.setVisibility(View.VISIBLE);
                }
            }
            // Both branches end here, so the adapter gets the refilled list and redraws every row.
            adapter.setTracks(results);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Takes the window token from the focused view, or from a new view when nothing has focus, and
     * asks the input method to hide the keyboard for it.
     */
    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Asks the input method to show the keyboard for the focused view, or for a new unattached
     * view when nothing has focus.
     */
    public void showKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.showSoftInput(view, 0);
    }


    public void setBackListener(SearchBackListener listener) {
        this.backListener = listener;
    }

    /**
     * Receives row taps and track actions, and is also passed into the SearchAdapter when that
     * adapter is built.
     */
    public void setListener(MusicActionListener listener) {
        this.listener = listener;
    }

    public void setTrackSource(MusicLibrary source) {
        this.trackSource = source;
    }

    public void setPlaylistManager(PlaylistManager playlistManager) {
        this.playlistManager = playlistManager;
    }

    /**
     * Turns the rows' playing indicator on or off.
     */
    public void setPlaying(boolean playing) {
        if (adapter != null) {
            adapter.setPlaying(playing);
            // Every row is redrawn so each one picks up the new indicator state.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Repeats the initViews setup on existing views; the divider is added once and results is
     * refilled with all tracks.
     */
    public void reloadList() {
        // trackSource must be set before this runs.
        if (trackSource.getTracks() != null) {
            adapter = new SearchAdapter(getContext(), listener, playlistManager, trackSource.getTracks());
            adapter.setTrackListListener(this);
            adapter.setTracks(results);
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), layoutManager.getOrientation());
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
        // The check keeps repeated reloads from stacking another divider each time; when one
        // already exists, the new decoration is not used.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        if (trackSource != null && trackSource.getTracks() != null) {
            results.clear();
            results.addAll(trackSource.getTracks());
            adapter.setTracks(results);
            adapter.notifyDataSetChanged();
        }
        // Replaces the side-bar listener with one that also scrolls the list to the adapter's row
        // for the touched letter.
        sideBar.setOnTouchLetterChangeListener(new SearchSideBarRefreshListener(this));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the fragment is shown while attached, the search box regains focus, the
        // keyboard opens and an interstitial is preloaded with the "search_back" argument.
        if (!hidden && getActivity() != null) {
            searchInput.requestFocus();
            showKeyboard(getActivity());
            AdController.preloadInterstitial(getActivity(), "search_back");
        }
    }
}
