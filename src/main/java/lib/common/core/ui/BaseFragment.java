/*
 * A Fragment subclass that adds no behaviour of its own.
 */
package lib.common.core.ui;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
