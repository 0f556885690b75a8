/*
 * Holds no view or state of its own apart from one static selection mode shared by all instances.
 */
package settings;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;

/**
 * The completed-downloads page slot; completed files are shown by My Creations. Its selection
 * mode, when one is open, is finished by the bottom navigation.
 */
public class DownloadsFragment extends Fragment {
    public static ActionMode actionMode;
}
