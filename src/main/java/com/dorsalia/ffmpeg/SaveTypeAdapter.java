/*
 * Spinner adapter whose rows each show a label from items, a left icon and a state icon. Positions
 * 0 to 3 each get their own left icon. Both the closed view and the dropdown rows come from
 * createRowView, and the row whose position equals ListSongTrimActivity.stateFlag gets the blue
 * state icon.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;
import com.gartanex.s10music.musicplayer.s10musicplayer.screens.ListSongTrimActivity;

import java.util.List;

public class SaveTypeAdapter extends ArrayAdapter<String> {
    /**
     * The same list is passed to the superclass, so it also sets the row count.
     */
    private List<String> items;
    private Context context;
    private LayoutInflater inflater;

    public SaveTypeAdapter(@NonNull Context context, int resource, @NonNull List<String> items) {
        super(context, resource, items);
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Inflates a new row on every call and ignores convertView. Positions above 3 get no label or
     * icons, but can still be highlighted.
     */
    public View createRowView(final int position, View convertView, ViewGroup parent) {
        View row = this.inflater.inflate(R.layout.spinner_rows, parent, false);
        TextView label = (TextView) row.findViewById(R.id.spiner_text);
        ImageView iconLeft = (ImageView) row.findViewById(R.id.spiner_icon);
        ImageView statesImage = (ImageView) row.findViewById(R.id.icon);
        if(position == 0){
            label.setText(items.get(position));
            statesImage.setBackgroundResource(R.drawable.ic_adjust_black_24dp);
            iconLeft.setBackgroundResource(R.drawable.ic_audiotrack_black_24dp);
        }else if(position == 1){
            statesImage.setBackgroundResource(R.drawable.ic_adjust_black_24dp);
            label.setText(items.get(position));
            iconLeft.setBackgroundResource(R.drawable.ic_phonelink_ring_black_24dp);
        }else if(position == 2){
            statesImage.setBackgroundResource(R.drawable.ic_adjust_black_24dp);
            label.setText(items.get(position));
            iconLeft.setBackgroundResource(R.drawable.ic_access_alarms_black_24dp);
        } else  if(position == 3){
            statesImage.setBackgroundResource(R.drawable.ic_adjust_black_24dp);
            label.setText(items.get(position));
            iconLeft.setBackgroundResource(R.drawable.ic_notifications_active_black_24dp);
        }
        // Runs after the position branch, so it overrides the default state icon that branch set.
        if(position == ListSongTrimActivity.stateFlag){
            statesImage.setBackgroundResource(R.drawable.ic_adjust_blue_24dp);
        }
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createRowView(position, convertView, parent);
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, ViewGroup parent) {
        return createRowView(position, convertView, parent);
    }
}
