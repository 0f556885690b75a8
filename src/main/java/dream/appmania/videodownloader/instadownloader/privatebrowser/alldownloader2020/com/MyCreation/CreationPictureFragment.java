/*
 * Builds a two-column grid of MP4 files found directly inside a folder named after the app at the
 * root of external storage. Each time the view is created, the list is cleared and rescanned, then
 * handed by reference to CreationVideoAdapter. The adapter's delete flow removes entries from that
 * same list. VideoDeleteConfirmListener toggles the static emptyView assigned here.
 */
package dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.MyCreation;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class CreationPictureFragment extends Fragment implements View.OnClickListener {

    /**
     * Shared by reference with the adapter, and cleared at the start of onCreateView so that
     * recreating the view does not add duplicate entries.
     */
    public ArrayList<String> mediaPaths = new ArrayList<>();
    RecyclerView recyclerView;
    CreationVideoAdapter adapter;
    /**
     * Reads only the folder's direct children, with no recursion, and keeps files larger than 1024
     * bytes whose path contains ".mp4". The final sort leaves paths in lexicographic order
     * whatever the loop order. listFiles returns null for a missing or unreadable folder, which
     * leaves the list empty.
     */
    private void scanFolder(File folder) {
        File[] children = folder.listFiles();
        if (children != null) {
            for (int i = children.length - 1; i >= 0; i--) {
                String path = children[i].toString();
                File file = new File(path);

                Log.d(file.length()+"",file.length()+"");
                if (file.length() > 1024) {
                    if (file.toString().contains(".mp4")) {
                        mediaPaths.add(path);
                    }
                }

                System.out.println(path);
            }
            Collections.sort(mediaPaths);
        } else System.out.println("Empty Folder");
    }
    /**
     * Static so that VideoDeleteConfirmListener can show it when the last item is deleted; it
     * refers to the view from the most recent onCreateView.
     */
    public static FrameLayout emptyView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.creation_picture_fragment, container, false);
        mediaPaths.clear();
        String downloadPath = Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name) + "/";


        scanFolder(new File(downloadPath));

        LinearLayout linNoImage = view.findViewById(R.id.no_image);

        emptyView = view.findViewById(R.id.empty_view);

        // When the scan found nothing, the empty-state view is shown instead of leaving a blank
        // grid.
        if (mediaPaths.size()==0){
            emptyView.setVisibility(View.VISIBLE);
        }else {
            emptyView.setVisibility(View.GONE);
        }
        ImageView imgback = view.findViewById(R.id.btn_createnew);
        imgback.setOnClickListener(this);
        recyclerView = view.findViewById(R.id.rv_mycreation);
        recyclerView.setHasFixedSize(true);
        // Two columns, scrolling vertically, laid out in normal order.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2,GridLayoutManager.VERTICAL,false));
        adapter=new CreationVideoAdapter(getContext(),mediaPaths);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return view;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_createnew:
                break;
        }
    }
}
