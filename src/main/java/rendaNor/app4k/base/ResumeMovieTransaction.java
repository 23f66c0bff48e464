/*
 * Copies saved playback state onto a stored movie matched by exact name, inside a Realm
 * transaction. It marks the movie recent and sets its progress and time from the resume entry;
 * every type except 0 also copies the TMDB id. If no movie matches, the store is left unchanged.
 */
package rendaNor.app4k.base;

import io.realm.Realm;
import io.realm.RealmQuery;

import rendaNor.app4k.models.MovieModel;
import rendaNor.app4k.models.ResumeModel;

public final class ResumeMovieTransaction implements Realm.Transaction {
    public final int type;
    public final ResumeModel resume;

    public ResumeMovieTransaction(ResumeModel resume, int type) {
        this.type = type;
        this.resume = resume;
    }

    @Override
    public final void execute(Realm realm) {
        switch (type) {
            case 0:
                {
                    // Only the first movie with this name is updated; other movies with the same
                    // name keep their old state.
                    RealmQuery query = realm.where(MovieModel.class);
                    query.equalTo("name", resume.getName());
                    MovieModel model = (MovieModel) query.findFirst();
                    if (model != null) {
                        model.setIs_recent(true);
                        // These setters change a managed object, so they must run inside the
                        // transaction that executes this.
                        model.setPro(resume.getPro());
                        model.setTime(resume.getLast_position());

                    }
                }return;
            case 1:
                {
                    RealmQuery query = realm.where(MovieModel.class);
                    query.equalTo("name", resume.getName());
                    MovieModel model = (MovieModel) query.findFirst();
                    if (model != null) {
                        model.setIs_recent(true);
                        model.setPro(resume.getPro());
                        model.setTime(resume.getLast_position());
                        model.setTmdb_id(resume.getTmdb_id());

                    }
                }return;
            default:
                {
                    // The default branch makes the same updates as type 1.
                    RealmQuery query = realm.where(MovieModel.class);
                    query.equalTo("name", resume.getName());
                    MovieModel model = (MovieModel) query.findFirst();
                    if (model != null) {
                        model.setIs_recent(true);
                        model.setPro(resume.getPro());
                        model.setTime(resume.getLast_position());
                        model.setTmdb_id(resume.getTmdb_id());
                    }
                }
        }
    }
}
