/*
 * Restores a series' resume state inside a Realm transaction. The first stored series whose name
 * equals the entry's is marked recent and given the saved season and episode positions. All three
 * branches make the same updates, so the type does not change the result. If no series has that
 * name, nothing is written.
 */
package rendaNor.app4k.base;

import io.realm.Realm;
import io.realm.RealmQuery;

import rendaNor.app4k.models.ResumeSeriesModel;
import rendaNor.app4k.models.SeriesModel;

public final class ResumeSeriesTransaction implements Realm.Transaction {
    public final int type;
    public final ResumeSeriesModel resume;

    public ResumeSeriesTransaction(ResumeSeriesModel resume, int type) {
        this.type = type;
        this.resume = resume;
    }

    @Override
    public final void execute(Realm realm) {
        switch (type) {
            case 0:
                {
                    RealmQuery query = realm.where(SeriesModel.class);
                    // Matching uses exact equality on the name. If several series share the name,
                    // only the first match is updated.
                    query.equalTo("name", resume.getName());
                    SeriesModel
                            model = (SeriesModel) query.findFirst();
                    if (model != null) {
                        model.setIs_recent(true);
                        // Both positions come straight from the entry with no range check in this
                        // code, so they are stored as given.
                        model.setSeason_pos(resume.getSeason_pos());
                        model.setEpisode_pos(resume.getEpisode_pos());

                    }
                }return;
            case 1:
                {
                    RealmQuery query = realm.where(SeriesModel.class);
                    query.equalTo("name", resume.getName());
                    SeriesModel
                            model = (SeriesModel) query.findFirst();
                    if (model != null) {
                        model.setIs_recent(true);
                        model.setSeason_pos(resume.getSeason_pos());
                        model.setEpisode_pos(resume.getEpisode_pos());

                    }
                }return;
            default:
                {
                    RealmQuery query = realm.where(SeriesModel.class);
                    query.equalTo("name", resume.getName());
                    SeriesModel
                            model = (SeriesModel) query.findFirst();
                    if (model != null) {
                        model.setIs_recent(true);
                        model.setSeason_pos(resume.getSeason_pos());
                        model.setEpisode_pos(resume.getEpisode_pos());

                    }
                }
        }
    }
}
