package lib.core.common.model;

/**
 * A row of the side menu; an iconResId of 0 or -1 means no icon.
 */
public class MenuItem {
    public int iconResId;
    public String title;

    /**
     * Neither value is checked here.
     */
    public MenuItem(int iconResId, String title) {
        this.iconResId = iconResId;
        this.title = title;
    }
}
