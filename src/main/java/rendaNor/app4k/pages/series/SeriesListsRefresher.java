/*
 * Both branches read from the AppUtils instance obtained for the fragment's activity and hand the
 * result to the fragment's own helper field.
 */
package rendaNor.app4k.pages.series;

import io.realm.Realm;
import java.util.Iterator;

import java.util.ArrayList;

import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.base.helper.ResultConsumer;
import rendaNor.app4k.models.ResumeSeriesModel;
import rendaNor.app4k.models.SeriesModel;

/**
 * Runs after a series is stored: index 1 saves the recent series as the resume list; any other
 * index behaves like 0 and reloads the favourite series from the database.
 */
public final class SeriesListsRefresher implements ResultConsumer {
    public final int caseIndex;
    public final SeasonEpisodesFragment fragment;

    public SeriesListsRefresher(SeasonEpisodesFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final void onDone() {
        AppUtils appUtils;
        switch (caseIndex) {
            case 0:
                appUtils = fragment.helper;
                // The favourites read for the activity are pushed into the fragment's helper
                // through setFavoriteSeries.
                appUtils.setFavoriteSeries(AppUtils.getInstance(fragment.getActivity()).getFavoriteSeries());
                return;
            case 1:
                // Collect the stored recent series as resume entries
                appUtils = fragment.helper;
                AppUtils from = AppUtils.getInstance(fragment.getActivity());
                ArrayList arrayList = new ArrayList();
                // Realm query for every SeriesModel whose is_recent field is true; each result
                // becomes a ResumeSeriesModel carrying only the name and the stored season and
                // episode positions.
                Iterator it = ((Realm) from.realm).where(SeriesModel.class).equalTo("is_recent", true).findAll().iterator();
                while (it.hasNext()) {
                    SeriesModel seriesModel = (SeriesModel) it.next();
                    ResumeSeriesModel resumeSeriesModel = new ResumeSeriesModel();
                    resumeSeriesModel.setName(seriesModel.getName());
                    resumeSeriesModel.setSeason_pos(seriesModel.getSeason_pos());
                    resumeSeriesModel.setEpisode_pos(seriesModel.getEpisode_pos());
                    arrayList.add(resumeSeriesModel);
                }
                // The whole list is saved in one call; with no recent series in the database an
                // empty list is passed.
                appUtils.saveResumeSeries(arrayList);
                return;
            default:
                appUtils = fragment.helper;
                appUtils.setFavoriteSeries(AppUtils.getInstance(fragment.getActivity()).getFavoriteSeries());
                return;
        }
    }
}
