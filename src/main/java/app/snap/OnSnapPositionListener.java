package app.snap;

/**
 * Interface to listen for position changes when attached to {@link SnappingRecyclerView}.
 *
 */
public interface OnSnapPositionListener {
    void onSnapPositionChanged(int adapterPosition);
}
