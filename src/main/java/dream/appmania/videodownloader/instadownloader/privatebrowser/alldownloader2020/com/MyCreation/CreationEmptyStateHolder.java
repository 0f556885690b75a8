/*
 * Builds the images page each time its view is created. It lists the app's folder on external
 * storage, keeps the paths that look like images, sorts them, and hands the list to a two-column
 * grid. The static emptyView is reset to the newest view on every creation, and its visibility is
 * set here from whether any image was found.
 */
package dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.MyCreation;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The images page: .jpg, .png and .jpeg files of the app's folder in a two-column grid, backed by
 * CreationImageAdapter, as CreationPictureFragment lists the videos.
 */
public class CreationEmptyStateHolder extends Fragment {

    /**
     * Shared with the adapter and cleared and refilled on every onCreateView.
     */
    public ArrayList<String> mediaPaths = new ArrayList<>();
    /**
     * Static so DeleteConfirmListener can toggle the placeholder; the view from the latest
     * onCreateView.
     */
    public static FrameLayout emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.creation_picture_fragment, container, false);
        // Cleared first so that a recreated view does not list each file twice.
        mediaPaths.clear();
        // listFiles returns null when the folder is missing or cannot be read. In that case the
        // list stays empty and the placeholder shows.
        File[] children = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/").listFiles();
        if (children != null) {
            for (File file : children) {
                // The same substring test the adapter uses to tell images from videos.
                if (file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString().contains(".jpeg")) {
                    mediaPaths.add(file.toString());
                }
            }
            // Sorts full paths as plain strings, so names order lexically. For example, img10.jpg
            // comes before img2.jpg.
            Collections.sort(mediaPaths);
        }
        emptyView = view.findViewById(R.id.empty_view);
        // The placeholder shows only when no image was found, and the grid stays in place either
        // way.
        emptyView.setVisibility(mediaPaths.size() == 0 ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = view.findViewById(R.id.rv_mycreation);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        // The adapter keeps this same list, so its deletions change mediaPaths too.
        recyclerView.setAdapter(new CreationImageAdapter(getContext(), mediaPaths));
        return view;
    }
}
