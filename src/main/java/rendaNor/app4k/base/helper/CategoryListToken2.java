package rendaNor.app4k.base.helper;

import java.util.List;

import rendaNor.app4k.models.CategoryModel;

/**
 * Same type argument as CategoryListToken1; each use keeps its own class.
 */
class CategoryListToken2 extends com.google.gson.reflect.TypeToken<List<CategoryModel>> {
    public CategoryListToken2() {}
}
