/*
 * Hosts the main tabbed screen: a view pager of library pages tied to a tab bar, plus search and
 * cut buttons that forward to the playlist listener. The music library with loaded tracks, the
 * action listener, the playlist manager and the playlist listener must all be set before initViews
 * or setupPager can build the pager adapter. If any of them is missing, the pager stays empty, but
 * the tabs are still wired and given margins.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.fragments;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.adapter.MainPagerAdapter;
import com.gartanex.s10music.musicplayer.s10musicplayer.fragment.BaseFragment;
import com.gartanex.s10music.musicplayer.s10musicplayer.f.MusicActionListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.f.PlaylistListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.g.MusicLibrary;
import com.gartanex.s10music.musicplayer.s10musicplayer.g.PlaylistManager;

public class MainFragment extends BaseFragment {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * The adapter this fragment built last, which setPlaying reaches.
     */
    private MainPagerAdapter pagerAdapter;
    private MusicLibrary musicLibrary;
    private MusicActionListener listener;
    private PlaylistManager playlistManager;
    PlaylistListener playlistListener;
    private ImageView searchButton;
    private ImageView cutButton;

    int currentPage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initViews(View rootView) {

        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        searchButton = (ImageView) rootView.findViewById(R.id.img_search);
        cutButton = (ImageView) rootView.findViewById(R.id.img_cut_track);



        if(musicLibrary != null && musicLibrary.getTracks() != null && listener != null && playlistManager != null && playlistListener != null){
            pagerAdapter = new MainPagerAdapter(getChildFragmentManager(), listener, musicLibrary, playlistManager, playlistListener);
            viewPager.setAdapter(pagerAdapter);
            // Up to five pages on each side of the current one stay alive, so switching tabs does
            // not rebuild them; the pager opens on index 1, the second tab.
            viewPager.setOffscreenPageLimit(5);
            viewPager.setCurrentItem(1);
        }
        // This runs even without an adapter, and the margins are adjusted only after it because
        // this call is what creates the tab views.
        tabLayout.setupWithViewPager(viewPager);
        adjustTabMargins();
        searchButton.setOnClickListener(new SearchClickListener(this));
        cutButton.setOnClickListener(new CutClickListener(this));
    }

    public void setListener(MusicActionListener listener) {
        this.listener = listener;
    }

    public void setPlaylistListener(PlaylistListener playlistListener) {
        this.playlistListener = playlistListener;
    }

    public void setMusicLibrary(MusicLibrary musicLibrary) {
        this.musicLibrary = musicLibrary;
    }

    public void setPlaylistManager(PlaylistManager playlistManager) {
        this.playlistManager = playlistManager;
    }

    /**
     * Does nothing until a pager adapter has been built.
     */
    public void setPlaying(boolean playing){
        if(pagerAdapter != null){
            pagerAdapter.setPlaying(playing);
        }
    }

    /**
     * Gives every tab an 8dp margin at the top and bottom, and an 8dp margin on the outer side of
     * the first and last tabs only.
     */
    public void adjustTabMargins(){


        // Set the margins manually
        int margin = (int) ((getResources().getDisplayMetrics().density * 8)+0.5F);
        // The margin above converts 8dp to pixels, rounded to nearest: density 2.0 gives 16.5,
        // cast to 16, and density 1.5 gives 12.5, cast to 12. Each tab view is a child of the
        // TabLayout's first child. With a single tab, only the first branch runs.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View tab = null;
            if(i == 0){
                tab = ((ViewGroup)tabLayout.getChildAt(0)).getChildAt(i);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
                params.setMargins(margin, margin, 0, margin);
            }else if(i == tabLayout.getTabCount() - 1){
                tab = ((ViewGroup)tabLayout.getChildAt(0)).getChildAt(i);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
                params.setMargins(0, margin, margin, margin);
            }else {
                tab = ((ViewGroup)tabLayout.getChildAt(0)).getChildAt(i);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
                params.setMargins(0, margin, 0, margin);
            }
            // Changing the params object in place does not lay the tab out again by itself, so a
            // layout pass is requested.
            tab.requestLayout();
        }
    }

    /**
     * Must run after initViews, because it uses viewPager and tabLayout; each call replaces
     * pagerAdapter with a new adapter.
     */
    public void setupPager(){
        if(musicLibrary != null && musicLibrary.getTracks() != null && listener != null && playlistManager != null && playlistListener != null) {
            pagerAdapter = new MainPagerAdapter(getChildFragmentManager(), listener, musicLibrary, playlistManager, playlistListener);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(5);
            viewPager.setCurrentItem(1);
        }
        tabLayout.setupWithViewPager(viewPager);
        adjustTabMargins();
    }
}
