package rendaNor.app4k.pages.catchup;

import java.util.List;

import reflect.TypeReference;

import rendaNor.app4k.models.CatchUpEpg;

/**
 * Carries the generic element type List<CatchUpEpg>, which a plain Class object cannot express.
 */
class CatchUpEpgListToken extends TypeReference<List<CatchUpEpg>> {
    public CatchUpEpgListToken() {}
}
