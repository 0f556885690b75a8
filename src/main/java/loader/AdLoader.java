/*
 * Loads the more-apps list on a new thread for each call and delivers it on the main thread. A
 * good reply also replaces the stored copy and AppConfig's two links.
 */
package loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import config.AppConfig;
import model.AppItem;
import utils.JsonRequest;

/**
 * Fetches the more-apps JSON ({"status":true,"ac_link":…,"privacy_link":…,"data":[apps]}) off the
 * main thread, stores it as the "exit_json" preference that the offline path reads, takes its
 * links and reports the parsed apps to the listener on the main thread.
 */
public class AdLoader {

    public interface AdLoadListener {
        /**
         * list is null when nothing could be loaded; isFinal is the fromUrl given to loadApps.
         */
        void onAppsLoaded(ArrayList<AppItem> list, boolean isFinal);
    }

    /**
     * Bound to the main looper, so the listener runs on the UI thread whichever thread finished
     * the request.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The listener is the screen that asks, so it is also the context the JSON is stored in.
     */
    public void loadApps(final AdLoadListener listener, final String url, final boolean fromUrl) {
        // The listener must be a Context or this cast throws; only the application context is
        // kept, so the thread does not hold the screen.
        final Context context = ((Context) listener).getApplicationContext();
        // Network I/O is not allowed on the main thread, so each call starts its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<AppItem> list = null;
                try {
                    JSONObject jsonObject = new JsonRequest().makeRequest(url, "GET", null);
                    // A null reply, or a status that is false or missing, leaves list null; the
                    // listener still runs.
                    if (jsonObject != null && jsonObject.getBoolean("status")) {
                        // The reply is stored before data is parsed, so a reply with a broken data
                        // array is still saved.
                        context.getSharedPreferences(AppConfig.PREFS_NAME, Context.MODE_PRIVATE)
                                .edit().putString("exit_json", jsonObject.toString()).apply();
                        // A missing key keeps the current link.
                        AppConfig.acLink = jsonObject.optString("ac_link", AppConfig.acLink);
                        AppConfig.privacyLink = jsonObject.optString("privacy_link", AppConfig.privacyLink);
                        list = parseApps(jsonObject.getJSONArray("data"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final ArrayList<AppItem> result = list;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAppsLoaded(result, fromUrl);
                    }
                });
            }
        }).start();
    }

    public ArrayList<AppItem> parseApps(JSONArray jsonArray) throws JSONException {
        ArrayList<AppItem> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject app = jsonArray.getJSONObject(i);
            // app_name and app_link are required: if either is missing the call throws and the
            // whole list is lost, while the other fields become "" when absent.
            list.add(new AppItem(app.getString("app_name"), app.getString("app_link"),
                    app.optString("rating"), app.optString("size"), app.optString("icon")));
        }
        return list;
    }
}
