package home;

/**
 * The address last typed in the address bar or started in a browser window.
 */
public class BrowserState {
    /**
     * Static and shared by every screen; it stays null until an address is typed or started.
     */
    public static String currentUrl;
}
