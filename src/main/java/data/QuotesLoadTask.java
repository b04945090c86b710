/*
 * Fetches the quotes JSON for one language on a background thread and returns its "categories"
 * array. The response body is read fully into memory and parsed as UTF-8. onPostExecute passes the
 * array to the listener on the main thread. Any failure gives an empty array instead, so the
 * listener always gets an array, never null.
 */
package data;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import listeners.QuotesLoadListener;

import org.json.JSONArray;
import org.json.JSONObject;

import server.StubServer;

/**
 * Loads the quotes of one language from the quotes server: an object whose "categories" array
 * holds {"title", "quotes": [text, ...]}. The listener gets the categories, none when the load
 * fails.
 */
public class QuotesLoadTask extends AsyncTask<Void, Void, JSONArray> {
    public static final String QUOTES_URL = "https://quotes.example/api/quotes?lang=";
    public final QuotesLoadListener listener;
    public final String language;

    public QuotesLoadTask(QuotesLoadListener listener, String language) {
        this.listener = listener;
        this.language = language;
    }

    @Override
    protected JSONArray doInBackground(Void... params) {
        try {
            // The address is the base plus the language code, passed through StubServer.resolve
            // before the connection opens.
            HttpURLConnection connection = (HttpURLConnection) new URL(StubServer.resolve(QUOTES_URL + language)).openConnection();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // Copies 4096-byte chunks until read reports the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            // A network error, malformed JSON or a missing "categories" key all land in the catch
            // below.
            return new JSONObject(body.toString("UTF-8")).getJSONArray("categories");
        } catch (Exception e) {
            e.printStackTrace();
            // An empty array, not null, so the listener can iterate without a check.
            return new JSONArray();
        }
    }

    @Override
    protected void onPostExecute(JSONArray categories) {
        listener.onQuotesLoaded(categories);
    }
}
