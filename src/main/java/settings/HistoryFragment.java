/*
 * A view-less page whose static selection mode is shared by all instances.
 */
package settings;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;

/**
 * The history page; its selection mode, when one is open, is finished by the bottom navigation.
 */
public class HistoryFragment extends Fragment {
    public static ActionMode actionMode;
}
