package app.model;

/**
 * A track with the addresses of its artwork: the cover, an optional thumbnail and backdrop, and
 * the artwork file that is saved locally.
 */
public class TrackInfo {
    private final String name;
    private final String imageUrl;
    private final String thumbnailUrl;
    private final String backdropUrl;
    private final String artworkUrl;

    public TrackInfo(String name, String imageUrl, String thumbnailUrl, String backdropUrl,
                     String artworkUrl) {
        this.name = name;
        this.imageUrl = imageUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.backdropUrl = backdropUrl;
        this.artworkUrl = artworkUrl;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getBackdropUrl() {
        return backdropUrl;
    }

    public String getArtworkUrl() {
        return artworkUrl;
    }
}
