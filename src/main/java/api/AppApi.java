package api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The app-config server: answers with the settings the app keeps (see AppInitializer). */
public interface AppApi {
    @GET("config")
    Call<JsonObject> getAppConfig(@Query("package") String packageName, @Query("first_install") String firstInstall,
            @Query("sdk") String sdk);
}
