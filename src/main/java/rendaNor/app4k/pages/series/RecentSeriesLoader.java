package rendaNor.app4k.pages.series;

import io.realm.internal.u_2;
import io.realm.s_2;

import java.util.ArrayList;

import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.base.helper.ResultConsumer;
import rendaNor.app4k.models.ResumeSeriesModel;
import rendaNor.app4k.models.SeriesModel;

/**
 * Runs one of several loads, chosen by caseIndex; any index other than 1 behaves like 0 and
 * reloads the current series from the database.
 */
public final class RecentSeriesLoader implements ResultConsumer {
    public final int caseIndex;
    public final SeasonEpisodesFragment fragment;

    public RecentSeriesLoader(SeasonEpisodesFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final void execute() {
        AppUtils appUtils;
        switch (caseIndex) {
            case 0:
                appUtils = fragment.appUtils;
                appUtils.setCurrentSeries(AppUtils.from(fragment.getActivity()).getDatabase());
                return;
            case 1:
                // Collect the stored recent series as resume entries
                appUtils = fragment.appUtils;
                AppUtils from = AppUtils.from(fragment.getActivity());
                ArrayList arrayList = new ArrayList();
                // Only series stored with is_recent set are read; each one is copied into a new
                // ResumeSeriesModel, so later edits to the list do not touch the stored rows.
                u_2 it = new s_2(((io.realm.a0_2) from.realm).E(SeriesModel.class).d("is_recent").f());
                while (it.hasNext()) {
                    SeriesModel seriesModel = (SeriesModel) it.next();
                    ResumeSeriesModel resumeSeriesModel = new ResumeSeriesModel();
                    resumeSeriesModel.setName(seriesModel.getName());
                    resumeSeriesModel.setSeason_pos(seriesModel.getSeason_pos());
                    resumeSeriesModel.setEpisode_pos(seriesModel.getEpisode_pos());
                    arrayList.add(resumeSeriesModel);
                }
                // An empty query still replaces the recent list, with an empty list.
                appUtils.setRecentSeries(arrayList);
                return;
            default:
                appUtils = fragment.appUtils;
                appUtils.setCurrentSeries(AppUtils.from(fragment.getActivity()).getDatabase());
                return;
        }
    }
}
