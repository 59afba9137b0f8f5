/*
 * Copies of the app's R.id values for the drawer rows, the version text, and a menu row's title
 * and icon, kept as plain int constants.
 */
package lib.core.common;

import com.lanvanor.bdtt.bongdatructuyen.R;

/**
 * The app's view ids that the shared views look up.
 */
public class ViewIds {
    public static final int feedback = R.id.feedback;
    public static final int share = R.id.share;
    public static final int rate = R.id.rate;
    public static final int support = R.id.support;
    public static final int policy = R.id.policy;
    public static final int version = R.id.version;
    public static final int menuTitle = R.id.menuTitle;
    public static final int menuIcon = R.id.menuIcon;
}
