/*
 * Gson type token describing an AppInfoModel for generic deserialisation.
 */
package rendaNor.app4k.base;

import rendaNor.app4k.models.AppInfoModel;

class AppInfoTypeToken extends com.google.gson.reflect.TypeToken<AppInfoModel> {
    public AppInfoTypeToken() {
    }
}
