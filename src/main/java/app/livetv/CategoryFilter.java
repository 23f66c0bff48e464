package app.livetv;

import java.util.function.Predicate;

import rendaNor.app4k.models.CategoryModel;

/**
 * Keeps the categories whose lowercase name contains the search text (kind 0, the only kind).
 */
public final class CategoryFilter implements Predicate {
    /**
     * Holds the search text as given; it is never lowercased here.
     */
    public final String query;
    public final int kind;

    public CategoryFilter(String query, int kind) {
        this.query = query;
        this.kind = kind;
    }

    @Override
    public final boolean test(Object category) {
        // Only the name is lowercased, so the query must already be lowercase to match.
        return ((CategoryModel) category).getName().toLowerCase().contains(query);
    }
}
