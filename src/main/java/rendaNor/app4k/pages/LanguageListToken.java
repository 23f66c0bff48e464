package rendaNor.app4k.pages;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import rendaNor.app4k.models.LanguageModel;

/**
 * Captures the generic type List<LanguageModel> for type-based parsing.
 */
class LanguageListToken extends TypeToken<List<LanguageModel>> {
    public LanguageListToken() {
    }
}
