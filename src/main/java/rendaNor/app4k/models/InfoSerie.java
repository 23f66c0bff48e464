package rendaNor.app4k.models;

import java.util.List;

/**
 * The portal's series info: the series' info part and its seasons.
 */
public class InfoSerie {
    private Info info;
    private List<Season> seasons;

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public List<Season> getSeasons() {
        return seasons;
    }

    public void setSeasons(List<Season> seasons) {
        this.seasons = seasons;
    }

    /**
     * The "info" part of the series info: the backdrop images.
     */
    public static class Info {
        private List<String> backdrop_path;

        public List<String> getBackdrop_path() {
            return backdrop_path;
        }

        public void setBackdrop_path(List<String> backdrop_path) {
            this.backdrop_path = backdrop_path;
        }
    }
}
