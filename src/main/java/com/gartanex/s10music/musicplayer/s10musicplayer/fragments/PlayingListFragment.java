/*
 * Shows the current play queue as a list, with back and settings buttons whose taps reach the
 * queue listener through small listener classes. Set the queue listener before the view is built,
 * because the adapter receives it then and initViews reports onQueueViewCreated at its end.
 * Tapping a row sends the row's position together with the whole queue list.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.fragments;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.adapter.TrackListAdapter;
import com.gartanex.s10music.musicplayer.s10musicplayer.fragment.BaseFragment;
import com.gartanex.s10music.musicplayer.s10musicplayer.f.QueueListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;

import java.util.ArrayList;
import java.util.List;

public class PlayingListFragment extends BaseFragment implements android.widget.AdapterView.OnItemClickListener{

    private ListView songList;
    /**
     * Created once with the fragment; addTracks appends to it and never clears it, so repeated
     * calls keep adding entries.
     */
    private List<Tracks> tracks = new ArrayList<>();

    private TrackListAdapter playingListAdapter;
    QueueListener queueListener;
    private ImageView backButton;
    /**
     * Package-visible because SettingsClickListener anchors its popup to it.
     */
    ImageView settingsButton;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_show_playing_list;
    }

    /**
     * Marks a row and scrolls so that it sits third from the top: index 7 puts row 5 first. Rows 0
     * to 2 cause no scroll. The call does nothing before the view is built.
     */
    public void highlightTrack(int index){
        if(playingListAdapter != null){
            playingListAdapter.setSelectedPosition(index);
            if(index > 2){
                songList.setSelection(index - 2);
            }
        }
    }

    @Override
    protected void initViews(View rootView) {

        songList = (ListView) rootView.findViewById(R.id.list_songs);
        playingListAdapter = new TrackListAdapter(getContext(), queueListener, tracks);
        songList.setAdapter(playingListAdapter);
        songList.setOnItemClickListener(this);
        backButton = (ImageView) rootView.findViewById(R.id.img_playing_list_back);
        backButton.setOnClickListener(new BackClickListener(this));
        settingsButton = (ImageView) rootView.findViewById(R.id.btn_setting);
        settingsButton.setOnClickListener(new SettingsClickListener(this));

        // The listener is told whenever the view is built, if one is set.
        if(queueListener != null)
            queueListener.onQueueViewCreated();
    }

    public void setQueueListener(QueueListener queueListener){
        this.queueListener = queueListener;
    }

    public void addTracks(List<Tracks> tracks){
        this.tracks.addAll(tracks);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Log.d("PlayingListFragment", tracks.toString());
        if(queueListener != null){
            queueListener.onTracksByIndex(i, tracks);
        }
    }
}
