package rendaNor.app4k.pages;

import java.util.List;

import reflection.TypeCapture;

import rendaNor.app4k.models.LanguageModel;

/**
 * Captures the generic type List<LanguageModel> for type-based parsing.
 */
class LanguageListToken extends TypeCapture<List<LanguageModel>> {
    public LanguageListToken() {
    }
}
