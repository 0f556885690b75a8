/*
 * Lists the .mp4 and .gif files in the same fixed statuses folder as PicturesFragment, one per
 * row, reusing the fragment_picture layout and its view ids. The scan sets the empty view's
 * visibility, so onCreateView looks up emptyView before scanning. The list is handed to
 * VideoAdapter once and isn't rescanned until the view is recreated.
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

public class VideosFragment extends Fragment {
    RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView;
    RelativeLayout emptyView;

    /**
     * Top level only, with case-sensitive suffixes: x.mp4, y.gif and z.MP4 give [x.mp4, y.gif]; a
     * null from listFiles leaves the list empty.
     */
    private ArrayList<File> listVideos(File dir) {
        ArrayList<File> videos = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".mp4") || file.getName().endsWith(".gif")) {
                    if (!videos.contains(file)) {
                        videos.add(file);
                    }
                }
            }
        }
        this.emptyView.setVisibility(videos.size() == 0 ? View.VISIBLE : View.GONE);
        return videos;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_picture, container, false);
        this.recyclerView = view.findViewById(R.id.pictures_recyclerView);
        this.emptyView = view.findViewById(R.id.lott);
        // Span count 1 makes this grid a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        this.layoutManager = gridLayoutManager;
        this.recyclerView.setLayoutManager(gridLayoutManager);
        // The recycler is freshly inflated on each call, so this decoration is added once per
        // view.
        this.recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, 2));
        listVideos(new File("/storage/emulated/0/WhatsApp/Media/.Statuses"));
        this.recyclerView.setAdapter(new VideoAdapter(listVideos(new File("/storage/emulated/0/WhatsApp/Media/.Statuses")), getActivity()));
        return view;
    }
}
