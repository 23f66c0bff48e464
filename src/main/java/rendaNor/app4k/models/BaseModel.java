/*
 * Contract for displayable items exposing image, name, category type, studio, description and
 * validity.
 */
package rendaNor.app4k.models;

import rendaNor.app4k.base.CategoryType;

public interface BaseModel {

    String getImage();

    String getName();

    CategoryType getCategoryType();

    String getStudio();

    String getDescription();

    boolean isValid();


}
