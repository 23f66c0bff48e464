package rendaNor.app4k.models;

/**
 * The portal's answer to a movie-info request.
 */
public class MovieInfoResponse {
    /**
     * Null when the portal's answer has no info key.
     */
    private MovieInfo info;

    public MovieInfo getInfo() {
        return info;
    }
}
