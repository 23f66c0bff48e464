package api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.Realm;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.models.AppInfoModel;
import rendaNor.app4k.models.CastResponse;
import rendaNor.app4k.models.CatchUpEpgResponse;
import rendaNor.app4k.models.CategoryModel;
import rendaNor.app4k.models.DataRequestBody;
import rendaNor.app4k.models.EPGChannel;
import rendaNor.app4k.models.InfoSerie;
import rendaNor.app4k.models.MovieCreditResponse;
import rendaNor.app4k.models.MovieInfoResponse;
import rendaNor.app4k.models.MovieModel;
import rendaNor.app4k.models.SeriesModel;
import rendaNor.app4k.models.TMDBVideoResponse;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit service of the Xtream-style portal (player_api.php), plus the trailer lookup and the
 * panel's requests; create builds it for a base address. Every request carries the
 * stored User-Agent.
 */
public interface ApiClient {

    /** The HTTP client of every request, adding the stored User-Agent. */
    OkHttpClient CLIENT = new OkHttpClient.Builder().addInterceptor(ApiClient::sendUserAgent).build();

    /**
     * An address that is no URL (the hidden ones stay unknown here) gets a host of the reserved
     * .invalid domain, so its requests fail as an unreachable server's do, in onFailure. Answers
     * reach their callbacks on the main thread, as Retrofit delivers them on Android.
     */
    static ApiClient create(String url) {
        String base = url != null && HttpUrl.parse(url) != null ? url : "http://unknown.invalid/";
        return new Retrofit.Builder()
                .baseUrl(base.endsWith("/") ? base : base + "/")
                .client(CLIENT)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiClient.class);
    }

    /** Sets the User-Agent stored in the preferences, when there is one, on the request. */
    static Response sendUserAgent(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Before Realm is initialised there is no context, and the request keeps OkHttp's own
        // User-Agent.
        Context context = Realm.getApplicationContext();
        String agent = context == null ? null : new AppUtils(context, 0).getUserAgent();
        // An empty stored agent is skipped, so the default header is sent rather than a blank one.
        if (agent != null && !agent.isEmpty()) {
            // header() replaces any User-Agent the call already set instead of adding a second
            // one. This interceptor runs before OkHttp fills in its default, so the stored value
            // wins.
            request = request.newBuilder().header("User-Agent", agent).build();
        }
        return chain.proceed(request);
    }

    /**
     * Every live stream of the account, across all categories. The credentials travel as query
     * parameters on each player_api.php request.
     */
    @GET("player_api.php?action=get_live_streams")
    Call<List<EPGChannel>> getLiveChannels(@Query("username") String username, @Query("password") String password);

    /** The same list, asked again once the retries of the first request are spent. */
    @GET("player_api.php?action=get_live_streams")
    Call<List<EPGChannel>> getLiveChannelsBackup(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_vod_streams")
    Call<List<MovieModel>> getMovies(@Query("username") String username, @Query("password") String password);

    /**
     * The same list as getMovies, asked again once the retries of the first request are spent.
     */
    @GET("player_api.php?action=get_vod_streams")
    Call<List<MovieModel>> getMoviesBackup(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_series")
    Call<List<SeriesModel>> getSeries(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_series")
    Call<List<SeriesModel>> getSeriesBackup(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_series_categories")
    Call<List<CategoryModel>> getSeriesCategories(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_live_categories")
    Call<List<CategoryModel>> getLiveCategories(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_vod_categories")
    Call<List<CategoryModel>> getVodCategories(@Query("username") String username, @Query("password") String password);

    /** The short EPG of one channel: the programme on now and the next ones. */
    @GET("player_api.php?action=get_short_epg")
    Call<CatchUpEpgResponse> getShortEpg(@Query("username") String username, @Query("password") String password, @Query("stream_id") String streamId);

    /** The whole EPG of one channel with its archive flags, for catch-up. */
    @GET("player_api.php?action=get_simple_data_table")
    Call<CatchUpEpgResponse> getFullEpg(@Query("username") String username, @Query("password") String password, @Query("stream_id") String streamId);

    /** The series info as a raw body: its episodes come as an array or as an object. */
    @GET("player_api.php?action=get_series_info")
    Call<ResponseBody> getSeriesInfo(@Query("username") String username, @Query("password") String password, @Query("series_id") String seriesId);

    /** The series info read as an InfoSerie (its info and seasons). */
    @GET("player_api.php?action=get_series_info")
    Call<InfoSerie> getSeriesDetails(@Query("username") String username, @Query("password") String password, @Query("series_id") String seriesId);

    @GET("player_api.php?action=get_vod_info")
    Call<MovieInfoResponse> getMovieInfo(@Query("username") String username, @Query("password") String password, @Query("vod_id") String vodId);

    @GET
    Call<TMDBVideoResponse> getTrailers(@Url String url);

    /** TMDB's cast of a movie. */
    @GET
    Call<CastResponse> getCast(@Url String url);

    /** TMDB's films of a person. */
    @GET
    Call<MovieCreditResponse> getMovieCredits(@Url String url);

    /** The panel's app-info request. */
    @POST
    Call<AppInfoModel> sendRequest(@Url String path, @Body RequestBody body, @Header("x-api-key") String key, @Header("Authorization") String authorization);

    /** A data request to the panel; headers are X-Auth-1, X-Auth-2 … in the caller's order. */
    @POST
    Call<DataRequestBody> sendData(@Url String url, @Body DataRequestBody body, @HeaderMap Map<String, String> headers);
}
