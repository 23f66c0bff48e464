package rendaNor.app4k.base.helper;

import java.util.List;

import r9.a_2;

import rendaNor.app4k.models.LanguageModel;

/**
 * Empty subclass so the generic argument List<LanguageModel> is kept in the class signature at
 * runtime.
 */
class LanguageListTypeToken extends a_2<List<LanguageModel>> {
    public LanguageListTypeToken() {}
}
