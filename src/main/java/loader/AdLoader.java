package loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import config.AppConfig;
import model.AppItem;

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

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The listener is the screen that asks, so it is also the context the JSON is stored in.
     */
    public void loadApps(final AdLoadListener listener, final String url, final boolean fromUrl) {
        final Context context = ((Context) listener).getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<AppItem> list = null;
                try {
                    String json = fetch(url);
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getBoolean("status")) {
                        context.getSharedPreferences(AppConfig.PREFS_NAME, Context.MODE_PRIVATE)
                                .edit().putString("exit_json", json).apply();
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
            list.add(new AppItem(app.getString("app_name"), app.getString("app_link"),
                    app.optString("rating"), app.optString("size"), app.optString("icon")));
        }
        return list;
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
