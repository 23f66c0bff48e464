package rendaNor.app4k.base.helper;

import java.util.List;

import rendaNor.app4k.models.CategoryModel;

/**
 * Same type argument as CategoryListToken1; each use keeps its own class.
 */
class CategoryListToken2 extends r9.a_2<List<CategoryModel>> {
    public CategoryListToken2() {}
}
