package rendaNor.app4k.pages.series;

import java.util.List;

import rendaNor.app4k.models.Season;

/**
 * An anonymous-style subclass, so the generic List<Season> type can be read at runtime and passed
 * to Gson.
 */
class SeasonListToken extends com.google.gson.reflect.TypeToken<List<Season>> {
    /**
     * It needs no body; creating the subclass captures the type argument.
     */
    public SeasonListToken() {}
}
