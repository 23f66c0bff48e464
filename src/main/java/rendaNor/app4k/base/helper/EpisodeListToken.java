/*
 * Gives Gson the full generic type List<EpisodeModel>, which a class literal cannot express.
 */
package rendaNor.app4k.base.helper;

import java.util.List;

import rendaNor.app4k.models.EpisodeModel;

class EpisodeListToken extends com.google.gson.reflect.TypeToken<List<EpisodeModel>> {
    public EpisodeListToken() {}
}
