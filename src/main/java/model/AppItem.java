package model;

/**
 * An app of the list server: its name, the address of its icon and its package.
 */
public class AppItem {
    public final String name;
    public final String icon;
    public final String packageName;

    /**
     * The icon may be "" when the server sent none.
     */
    public AppItem(String name, String icon, String packageName) {
        this.name = name;
        this.icon = icon;
        this.packageName = packageName;
    }
}
