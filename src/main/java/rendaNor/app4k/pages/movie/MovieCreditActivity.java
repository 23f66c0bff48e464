package rendaNor.app4k.pages.movie;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import api.ApiClient;

import app.movieinfo.MovieDetailsHost;
import app.ui.adapters.ContentAdapter;

import images.ImageLoader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import shadeed.xplayer.R;
import rendaNor.app4k.base.NativeBridge2;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.base.view.LiveHorizontalGridView;
import rendaNor.app4k.models.MovieCreditModel;
import rendaNor.app4k.models.MovieCreditResponse;
import rendaNor.app4k.models.WordModels;

/**
 * The films of one cast member ("person_id"), asked from TMDB, whose address is hidden: without it
 * the request fails and the list stays empty. The film moved onto is shown large; choosing the
 * shown film ends the screen with its title as "search_key", which the movie page searches for.
 */
public class MovieCreditActivity extends AppCompatActivity {
    /** Read, without use, by the credit list's listeners. */
    public static final int initFlag = 0, code = 0;

    public WordModels words = new WordModels();
    public AppUtils helper;
    public ContentAdapter adapter;
    public LiveHorizontalGridView creditList;
    public ImageView posterView;
    public TextView titleView;
    public MovieCreditModel shownCredit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_credit);
        words = AppHelper.getWords(this);
        helper = new AppUtils(this, 0);
        TextView nameView = findViewById(R.id.txt_name);
        posterView = findViewById(R.id.image_logo);
        titleView = findViewById(R.id.txt_title);
        creditList = findViewById(R.id.recycler_credit);
        nameView.setText(getIntent().getStringExtra("name"));

        adapter = new ContentAdapter(1);
        adapter.data = new ArrayList();
        adapter.items = this;
        adapter.listener = new MovieDetailsHost(this);
        creditList.setAdapter(adapter);
        // On TV the grid keeps focus across layouts; other devices get a plain horizontal list.
        if (AppHelper.isTv(this)) {
            creditList.setLoop(false);
            creditList.setPreserveFocusAfterLayout(true);
        } else {
            creditList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        }

        // A missing "person_id" gives 0, and the request is still sent, as "0/movie_credits".
        int personId = getIntent().getIntExtra("person_id", 0);
        try {
            // Any exception while building or sending the request ends in the same "no
            // information" toast as a failed response.
            String url = personId + "/movie_credits?api_key=" + helper.getAppInfo().getTmdbKey();
            ApiClient.create(NativeBridge2.secretH).getMovieCredits(url).enqueue(new Callback<MovieCreditResponse>() {
                @Override
                public void onResponse(Call<MovieCreditResponse> call, Response<MovieCreditResponse> response) {
                    // A non-2xx status or an empty body counts as no data, the same as a network
                    // failure.
                    showCredits(response.isSuccessful() && response.body() != null ? response.body().getCast() : null);
                }

                @Override
                public void onFailure(Call<MovieCreditResponse> call, Throwable t) {
                    showCredits(null);
                }
            });
        } catch (Exception e) {
            showCredits(null);
        }
    }

    /** Fills the list; null or empty (a failed request) only tells that there is nothing. */
    public final void showCredits(java.util.List credits) {
        if (credits == null || credits.isEmpty()) {
            Toast.makeText(this, words.getNo_information(), Toast.LENGTH_SHORT).show();
            return;
        }
        // The list is copied and replaces the old data rather than adding to it.
        adapter.data = new ArrayList(credits);
        adapter.notifyDataSetChanged();
    }

    /**
     * A film was moved onto or chosen: a new one is shown with its poster and title; the one
     * already shown is returned as the search key.
     */
    public final void showCredit(MovieCreditModel credit) {
        // This compares object identity: the second event on the same model object (moved onto,
        // then chosen) returns its title instead of showing it again.
        if (credit == shownCredit) {
            Intent result = new Intent();
            result.putExtra("search_key", credit.getTitle());
            setResult(RESULT_OK, result);
            finish();
            return;
        }
        // This is set before the poster loads, so a second event on this item ends the screen even
        // while the image is still loading.
        shownCredit = credit;
        titleView.setText(credit.getTitle());
        ImageLoader.load(this, posterView, NativeBridge2.secretI + credit.getPoster_path(), R.drawable.media_placeholder, R.drawable.media_error_bg, 710, 960, 40);
    }
}
