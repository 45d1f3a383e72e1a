package app.snap;

/**
 * Description : Where a snapped child is aligned in the {@link SnappingRecyclerView}.
 */
public enum SnapAlignment {
    CENTER, START, END;

    /**
     * @param value - 0 center, 1 start, 2 end
     */
    public static SnapAlignment fromValue(int value) {
        return values()[value];
    }
}
