/*
 * Gson TypeToken subclass capturing List<LanguageModel>, so JSON arrays deserialize with their
 * element type kept.
 */
package rendaNor.app4k.base.helper;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import rendaNor.app4k.models.LanguageModel;

public class LanguageListToken extends TypeToken<List<LanguageModel>> {
    public LanguageListToken() {}
}
