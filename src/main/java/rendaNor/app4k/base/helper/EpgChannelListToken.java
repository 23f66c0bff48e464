/*
 * Gives Gson the full generic type List<EPGChannel>, which a class literal cannot express.
 */
package rendaNor.app4k.base.helper;

import java.util.List;

import rendaNor.app4k.models.EPGChannel;

class EpgChannelListToken extends com.google.gson.reflect.TypeToken<List<EPGChannel>> {
}
