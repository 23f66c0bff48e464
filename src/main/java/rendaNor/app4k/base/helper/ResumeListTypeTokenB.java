package rendaNor.app4k.base.helper;

import java.util.List;

import r9.a_2;

import rendaNor.app4k.models.ResumeModel;

/**
 * Separate subclass carrying the same List<ResumeModel> argument, kept for its own call site.
 */
class ResumeListTypeTokenB extends a_2<List<ResumeModel>> {
    public ResumeListTypeTokenB() {}
}
