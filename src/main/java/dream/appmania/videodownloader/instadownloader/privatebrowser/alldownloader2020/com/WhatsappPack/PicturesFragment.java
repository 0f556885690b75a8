/*
 * Lists the image files in a fixed statuses folder in a two-column grid, or shows an empty-state
 * view when there are none. onCreateView looks up the recycler and empty view first, because the
 * scan sets the empty view's visibility as a side effect. The scanned list goes to PictureAdapter
 * and isn't refreshed afterward; a new scan happens only when the view is recreated.
 */
package dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.WhatsappPack;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.R;

import java.io.File;
import java.util.ArrayList;

public class PicturesFragment extends Fragment {
    RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView;
    RelativeLayout emptyView;

    /**
     * Scans only the top level of dir, matching suffixes case-sensitively: a.jpg, b.mp4 and C.PNG
     * give [a.jpg]. A missing or unreadable folder makes listFiles return null, which yields an
     * empty list.
     */
    private ArrayList<File> listPictures(File dir) {
        ArrayList<File> pictures = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png") || file.getName().endsWith(".jpeg")) {
                    if (!pictures.contains(file)) {
                        pictures.add(file);
                    }
                }
            }
        }
        // The empty view is shown exactly when nothing matched.
        this.emptyView.setVisibility(pictures.size() == 0 ? View.VISIBLE : View.GONE);
        return pictures;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_picture, container, false);
        this.recyclerView = view.findViewById(R.id.pictures_recyclerView);
        this.emptyView = view.findViewById(R.id.lott);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        this.layoutManager = gridLayoutManager;
        this.recyclerView.setLayoutManager(gridLayoutManager);
        // The recycler is freshly inflated on each call, so this decoration is added once per
        // view.
        this.recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, 2));
        listPictures(new File("/storage/emulated/0/WhatsApp/Media/.Statuses"));
        this.recyclerView.setAdapter(new PictureAdapter(listPictures(new File("/storage/emulated/0/WhatsApp/Media/.Statuses")), getActivity()));
        return view;
    }
}
