/*
 * Receives the app-config JSON from a Retrofit call: a successful response with a body goes to
 * AppInitializer.apply, and anything else is logged under the package name.
 */
package api;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The app-config request's answer: a good one is kept by the AppInitializer; a failure is logged. */
public class ApiCallback implements Callback<JsonObject> {
    private final AppInitializer initializer;
    private final Context context;

    public ApiCallback(AppInitializer initializer, Context context) {
        this.initializer = initializer;
        this.context = context;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful() && response.body() != null) {
            initializer.apply(response.body());
        } else {
            // An HTTP error or an empty body goes through onFailure with the status code, for
            // example "HTTP 404", so both kinds of failure are logged the same way.
            onFailure(call, new Exception("HTTP " + response.code()));
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Log.e("ApiCallback", context.getPackageName() + ": no app config: " + t);
    }
}
