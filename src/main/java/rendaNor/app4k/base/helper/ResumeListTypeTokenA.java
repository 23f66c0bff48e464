package rendaNor.app4k.base.helper;

import java.util.List;

import r9.a_2;

import rendaNor.app4k.models.ResumeModel;

/**
 * Empty subclass so the generic argument List<ResumeModel> is kept in the class signature at
 * runtime.
 */
class ResumeListTypeTokenA extends a_2<List<ResumeModel>> {
    public ResumeListTypeTokenA() {}
}
