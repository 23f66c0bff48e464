/*
 * Adapts a Retrofit callback to a one-argument Kotlin function. The function gets the parsed body
 * on success and null on any failure, so callers only need to test for null. Type 0 reads the body
 * as a MovieInfoResponse and any other type reads it as an InfoSerie.
 */
package app.movieinfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rendaNor.app4k.models.InfoSerie;
import rendaNor.app4k.models.MovieInfoResponse;

public final class InfoResponseCallback implements Callback {
    public final int type;
    public final kotlin.jvm.functions.Function1 callback;

    public InfoResponseCallback(kotlin.jvm.functions.Function1 callback, int type) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        // A network failure passes null for every type, the same as an unsuccessful response.
        switch (this.type) {
            case 0:
                this.callback.invoke(null);
                return;
            default:
                this.callback.invoke(null);
                return;
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (this.type) {
            case 0:
                // A non-2xx status and an empty body both give null instead of an error.
                MovieInfoResponse movieInfoResponse = response.isSuccessful() && response.body() != null ? (MovieInfoResponse) response.body() : null;
                this.callback.invoke(movieInfoResponse);
                return;
            default:
                InfoSerie infoSerie = response.isSuccessful() && response.body() != null ? (InfoSerie) response.body() : null;
                this.callback.invoke(infoSerie);
                return;
        }
    }
}
