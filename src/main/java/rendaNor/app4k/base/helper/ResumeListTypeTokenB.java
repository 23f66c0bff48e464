package rendaNor.app4k.base.helper;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import rendaNor.app4k.models.ResumeModel;

/**
 * Separate subclass carrying the same List<ResumeModel> argument, kept for its own call site.
 */
class ResumeListTypeTokenB extends TypeToken<List<ResumeModel>> {
    public ResumeListTypeTokenB() {}
}
