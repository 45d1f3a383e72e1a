/*
 * Lists tracks in an adapter view and marks one row as selected. getView reuses rows through
 * PlayingListViewHolder and loads artwork with Picasso. It shows name, artist and mm:ss duration,
 * and colors the row at selectedPosition. Each remove button gets a TrackRemoveClickListener. That
 * listener asks the QueueListener whether the removal is allowed, then edits the list and
 * selectedPosition here.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.f.QueueListener;
import com.gartanex.s10music.musicplayer.s10musicplayer.models.Tracks;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

public class TrackListAdapter
        extends BaseAdapter {

    private static final String TAG = "TrackListAdapter";
    /**
     * Held by reference, not copied, so removals from TrackRemoveClickListener change the caller's
     * list too.
     */
    List<Tracks> tracks;
    Context context;
    /**
     * Decides for each remove tap whether the track may be taken off the list.
     */
    QueueListener removeChecker;
    /**
     * -1 means no row is marked; the value is compared with row positions in getView.
     */
    int selectedPosition = -1;

    public TrackListAdapter(Context context, QueueListener removeChecker, List<Tracks> tracks) {
        this.tracks = tracks;
        this.context = context;
        this.removeChecker = removeChecker;
    }

    /**
     * The int is taken as milliseconds and formatted in UTC, so it shows minutes and seconds
     * only when the value is in milliseconds and under an hour; for example 185000 gives "03:05".
     */
    public String formatDuration(int millis) {
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(millis);
    }

    /**
     * Redraws every row so the old marked row loses its color and the new one gains it.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // A null or empty list counts as zero rows.
        return (tracks != null && tracks.size() > 0) ? tracks.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return tracks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null convertView means a new row: views are found once and kept in the tag. Otherwise the
     * holder is taken from the recycled row's tag.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PlayingListViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new PlayingListViewHolder(this);
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playing_list,
                    parent, false);
            holder.imageSong = (ImageView) view.findViewById(R.id.image_song);
            holder.nameSong = (TextView) view.findViewById(R.id.name_song);
            holder.nameArtist = (TextView) view.findViewById(R.id.name_artist);
            holder.duration = (TextView) view.findViewById(R.id.duration);
            holder.removeButton = (ImageView) view.findViewById(R.id.btn_remove_audio);
            view.setTag(holder);
        } else {
            holder = (PlayingListViewHolder) convertView.getTag();
            view = convertView;
        }
        RequestCreator creator;
        // A track with an art path loads that file with the preview placeholder; a track without
        // one loads the preview itself.
        if (tracks.get(position).getAlbumArt() != null) {
            Log.d(TAG, position + "position paath image !=null");
            creator = Picasso.with(parent.getContext()).load(
                    new File(tracks.get(position).getAlbumArt())).placeholder(R.drawable.preview);
        } else {
            Log.d(TAG, position + "position paath image ==null");
            creator = Picasso.with(parent.getContext()).load(R.drawable.preview);
        }
        // Both kinds of request are decoded at 300 by 300 and center-cropped to fill the image.
        creator.resize(300, 300).centerCrop().into(holder.imageSong);

        holder.nameSong.setText(tracks.get(position).getName());
        holder.nameArtist.setText(tracks.get(position).getNameArtist());
        holder.duration.setText(formatDuration(tracks.get(position).getDuration()));
        // Both branches set all three colors and the selected state, because a recycled row still
        // carries whatever the last bind gave it.
        if (position == selectedPosition) {
            holder.nameSong.setTextColor(context.getResources().getColor(R.color.color_selected));
            holder.nameArtist.setTextColor(context.getResources().getColor(R.color.color_selected));
            holder.duration.setTextColor(context.getResources().getColor(R.color.color_selected));
            holder.nameSong.setSelected(true);
        } else {
            holder.nameSong.setTextColor(Color.parseColor("#ffffff"));
            holder.nameArtist.setTextColor(Color.parseColor("#ffffff"));
            holder.duration.setTextColor(Color.parseColor("#ffffff"));
            holder.nameSong.setSelected(false);
        }

        // Replaced on each bind, so the listener always holds the row's current position.
        holder.removeButton.setOnClickListener(new TrackRemoveClickListener(this, position));

        return view;
    }
}
