/*
 * Lets the user choose which recent channels (mode 0), resumable movies (mode 1) or resumable
 * series (mode 2) to keep, then rewrites that history. The caller sets context and mode before the
 * view is built. onCreateView loads the names for the mode and starts with every name selected. OK
 * starts asynchronous updates whose callbacks count completions; for movies and series,
 * ResumeLoadCallback saves the kept list and dismisses the dialog once every update has reported
 * back. The select-all button toggles between no selection and a full one.
 */
package actions;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.ui.adapters.CastAdapter;
import callbacks.ListItemCallback;
import shadeed.xplayer.R;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.models.ResumeModel;
import rendaNor.app4k.models.ResumeSeriesModel;
import rendaNor.app4k.models.WordModels;

public class HideCategoriesFragment extends DialogFragment implements View.OnClickListener {
    public Context context;
    public Button cancelButton;
    public Button selectAllButton;
    public CastAdapter adapter;
    public ArrayList channels = new ArrayList();
    public List movies = new ArrayList();
    public List series = new ArrayList();
    public int mode;
    public Button okButton;
    public RecyclerView listView;

    public TextView headerView;

    public ArrayList selectedNames = new ArrayList();
    public String[] names;
    public boolean[] checked;
    public AppUtils helper;
    public WordModels wordModels = new WordModels();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public final void onClick(View v) {
        // One counter serves the mode 0 and mode 1 loops below; mode 2 uses its own index.
        int i = 0;
        if (v.getId() == R.id.btn_all) {
            // This acts as a toggle. For example, with 3 names: if all 3 are selected, the
            // selection is emptied; if 2 are selected, it becomes all 3. The adapter gets true in
            // the first case and false in the second.
            if (this.selectedNames.size() == this.names.length) {
                this.adapter.setAllChecked(true);
                this.selectedNames = new ArrayList();
                return;
            }
            this.adapter.setAllChecked(false);
            // Every name once, whatever part of the selection was filled before.
            this.selectedNames = new ArrayList(Arrays.asList(this.names));
        } else if (v.getId() == R.id.btn_ok) {
            String name;
            if (this.mode == 0) {
                // A channel batch counts every recent channel, selected or not. The same
                // AtomicInteger and total go to each callback, so they share one completion count.
                int total = this.channels.size();
                AtomicInteger doneCount = new AtomicInteger(0);
                ArrayList recent = this.channels;
                int count = recent.size();
                while (i < count) {
                    name = (String) recent.get(i);
                    // The flag is true when the channel name is in the current selection. contains
                    // uses case-sensitive equals, unlike the movie and series matching below.
                    AppUtils.getInstance(this.context).updateChannel(name, this.selectedNames.contains(name), new callbacks.ValueTriple(this, total, doneCount));
                    i++;
                }
            } else if (this.mode == 1) {
                // Each selected name keeps the first movie whose name matches it ignoring case.
                // For example, the selection "Alien" with movies "alien" and "ALIEN" keeps only
                // "alien", because of the break.
                List keptMovies = new ArrayList();
                ArrayList selected = this.selectedNames;
                int count = selected.size();
                while (i < count) {
                    String selectedName = (String) selected.get(i);
                    for (ResumeModel resumeModel : (List<ResumeModel>) this.movies) {
                        if (selectedName.equalsIgnoreCase(resumeModel.getName())) {
                            keptMovies.add(resumeModel);
                            break;
                        }
                    }
                    i++;
                }
                List allMovies = this.movies;
                int total = allMovies.size();
                AtomicInteger doneCount = new AtomicInteger(0);
                // Every movie, kept or not, is first written with false, position 0 and 0. Each
                // call carries a kind-1 ResumeLoadCallback sharing doneCount and total; the last
                // one to finish re-adds keptMovies. With no movies, no call is made and the dialog
                // stays open until cancelled.
                for (ResumeModel movie : (List<ResumeModel>) allMovies) {
                    AppUtils.getInstance(this.context).updateMovieResume(movie.getStream_id(), movie.getTmdb_id(), false, 0L, 0, new ResumeLoadCallback(this, doneCount, total, (ArrayList) keptMovies, 1));
                }
            } else if (this.mode == 2) {
                // Same case-insensitive first-match rule as for movies, applied to series names.
                List keptSeries = new ArrayList();
                ArrayList selected = this.selectedNames;
                int count = selected.size();
                for (int j = 0; j < count; j++) {
                    name = (String) selected.get(j);
                    for (ResumeSeriesModel resumeSeriesModel : (List<ResumeSeriesModel>) this.series) {
                        if (name.equalsIgnoreCase(resumeSeriesModel.getName())) {
                            keptSeries.add(resumeSeriesModel);
                            break;
                        }
                    }
                }
                List allSeries = this.series;
                int total = allSeries.size();
                AtomicInteger doneCount = new AtomicInteger(0);
                // Series go through the same two passes as movies, keyed by name, with the kind-0
                // callback and positions 0 and 0.
                for (ResumeSeriesModel seriesEntry : (List<ResumeSeriesModel>) allSeries) {
                    AppUtils.getInstance(this.context).updateSeriesResume(seriesEntry.getName(), false, 0, 0, new ResumeLoadCallback(this, doneCount, total, (ArrayList) keptSeries, 0));
                }
            }
        } else if (v.getId() == R.id.btn_cancel) {
            dismiss();
        }
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int i = 0;
        View view = inflater.inflate(R.layout.fragment_hide_categories, container, false);
        this.headerView = view.findViewById(R.id.txt_header);
        this.listView = view.findViewById(R.id.recyclerGroups);
        this.okButton = view.findViewById(R.id.btn_ok);
        this.cancelButton = view.findViewById(R.id.btn_cancel);
        this.selectAllButton = view.findViewById(R.id.btn_all);
        this.okButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.selectAllButton.setOnClickListener(this);
        // helper is a separate AppUtils instance, not getInstance. It loads the resume lists here,
        // and ResumeLoadCallback saves through it at the end.
        this.helper = new AppUtils(this.context, 0);
        this.wordModels = AppHelper.getWords(this.context);
        // For a mode outside 0 to 2, no header is set, and the next switch leaves names and
        // checked unset.
        switch (this.mode) {
            case 0:
                this.headerView.setText(this.wordModels.getClear_channel_header());
                break;
            case 1:
                this.headerView.setText(this.wordModels.getClear_movie_header());
                break;
            case 2:
                this.headerView.setText(this.wordModels.getClear_series_header());
                break;
        }
        this.okButton.setText(this.wordModels.getOk());
        this.selectAllButton.setText(this.wordModels.getSelect_all());
        this.cancelButton.setText(this.wordModels.getCancel());
        switch (this.mode) {
            case 0:
                // In every mode, names and checked get the same length as the loaded list. checked
                // stays all false, the Java default, while selectedNames starts with every name,
                // so the initial selection is full.
                this.channels = new ArrayList();
                this.selectedNames = new ArrayList();
                this.channels = AppUtils.getInstance(this.context).getRecentChannels();
                this.names = new String[this.channels.size()];
                this.checked = new boolean[this.channels.size()];
                while (i < this.channels.size()) {
                    this.selectedNames.add((String) this.channels.get(i));
                    this.names[i] = (String) this.channels.get(i);
                    i++;
                }
                break;
            case 1:
                this.movies = new ArrayList();
                this.selectedNames = new ArrayList();
                this.movies = this.helper.getResumeMovies();
                this.names = new String[this.movies.size()];
                this.checked = new boolean[this.movies.size()];
                while (i < this.movies.size()) {
                    this.selectedNames.add(((ResumeModel) this.movies.get(i)).getName());
                    this.names[i] = ((ResumeModel) this.movies.get(i)).getName();
                    i++;
                }
                break;
            case 2:
                this.series = new ArrayList();
                this.selectedNames = new ArrayList();
                this.series = this.helper.getResumeSeries();
                this.names = new String[this.series.size()];
                this.checked = new boolean[this.series.size()];
                while (i < this.series.size()) {
                    this.selectedNames.add(((ResumeSeriesModel) this.series.get(i)).getName());
                    this.names[i] = ((ResumeSeriesModel) this.series.get(i)).getName();
                    i++;
                }
                break;
        }
        // The adapter receives names and checked in parallel order; row i shows names[i].
        this.adapter = new CastAdapter(this.names, this.checked, new ListItemCallback(1, this));
        this.listView.setLayoutManager(new LinearLayoutManager(this.listView.getContext(), LinearLayoutManager.VERTICAL, false));
        this.listView.setAdapter(this.adapter);
        // Key events on the dialog go to a FocusKeyListener of kind 1 holding this fragment.
        getDialog().setOnKeyListener(new FocusKeyListener(this, 1));
        return view;
    }
}
