/*
 * Hides the two icon views inside the spinner's selected row each time an item is selected, so the
 * closed spinner shows the row without them. The position and id are ignored, and clearing the
 * selection does nothing.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;

class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final SaveAsClickListener saveAsListener;

    SpinnerItemSelectedListener(SaveAsClickListener saveAsClickListener) {
        this.saveAsListener = saveAsClickListener;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, @NonNull View view, int position, long id) {
        view.findViewById(R.id.spiner_icon).setVisibility(View.GONE);
        view.findViewById(R.id.icon).setVisibility(View.GONE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
