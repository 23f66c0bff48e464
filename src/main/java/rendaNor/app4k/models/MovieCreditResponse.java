package rendaNor.app4k.models;

import java.util.List;

/**
 * TMDB's films of a person.
 */
public class MovieCreditResponse {
    /**
     * Null, not empty, when the answer has no cast key.
     */
    private List<MovieCreditModel> cast;

    public List<MovieCreditModel> getCast() {
        return cast;
    }
}
