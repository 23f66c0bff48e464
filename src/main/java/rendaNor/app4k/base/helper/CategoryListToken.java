/*
 * Gives Gson the full generic type List<CategoryModel>, which a class literal cannot express.
 */
package rendaNor.app4k.base.helper;

import java.util.List;

import rendaNor.app4k.models.CategoryModel;

class CategoryListToken extends com.google.gson.reflect.TypeToken<List<CategoryModel>> {
    public CategoryListToken() {}
}
