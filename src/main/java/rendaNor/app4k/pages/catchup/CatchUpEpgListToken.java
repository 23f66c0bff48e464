/*
 * Captures the generic type List<CatchUpEpg> for Gson, so a JSON array can be read into that list
 * type.
 */
package rendaNor.app4k.pages.catchup;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import rendaNor.app4k.models.CatchUpEpg;

class CatchUpEpgListToken extends TypeToken<List<CatchUpEpg>> {
    public CatchUpEpgListToken() {}
}
