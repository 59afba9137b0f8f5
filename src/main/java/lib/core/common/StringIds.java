package lib.core.common;

import com.lanvanor.bdtt.bongdatructuyen.R;

/**
 * The app's string ids that the shared views read.
 */
public class StringIds {
    /**
     * This is an alias, and the shared views take the id through this field.
     */
    public static final int videoHint = R.string.video_hint;
}
