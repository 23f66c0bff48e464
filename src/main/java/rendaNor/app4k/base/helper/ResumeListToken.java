/*
 * Package-private Gson TypeToken capturing List<ResumeModel>, for deserializing JSON arrays of
 * that element type.
 */
package rendaNor.app4k.base.helper;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import rendaNor.app4k.models.ResumeModel;

class ResumeListToken extends TypeToken<List<ResumeModel>> {
    public ResumeListToken() {}
}
