package rendaNor.app4k.models;

import com.google.gson.annotations.SerializedName;
import rendaNor.app4k.base.CategoryType;

/**
 * A category of live channels, movies or series: from the portal (category_id, category_name)
 * or made by the app for its fixed and local groups.
 */
public class CategoryModel {
    /**
     * Gson fills id and name from the portal's category_id and category_name keys.
     */
    @SerializedName("category_id")
    private String id;
    @SerializedName("category_name")
    private String name;
    /**
     * Not in the portal JSON, so categories parsed from it hold null here until setType is called.
     */
    private CategoryType type;

    public CategoryModel(String id, String name, CategoryType type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public CategoryType getType() {
        return type;
    }

    public void setType(CategoryType type) {
        this.type = type;
    }
}
