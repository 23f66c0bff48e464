/*
 * Gives Gson the full generic type List<ResumeSeriesModel>, which a class literal cannot express.
 */
package rendaNor.app4k.base.helper;

import java.util.List;

import rendaNor.app4k.models.ResumeSeriesModel;

class ResumeSeriesListToken extends com.google.gson.reflect.TypeToken<List<ResumeSeriesModel>> {
    public ResumeSeriesListToken() {}
}
