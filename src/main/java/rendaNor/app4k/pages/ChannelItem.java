package rendaNor.app4k.pages;

/**
 * One entry of the main menu: its icon, its icon when selected, its title and the id of the tab it
 * opens.
 */
public class ChannelItem {
    public final int iconRes;
    /**
     * Shown in place of iconRes while this entry is selected; both are Android resource ids.
     */
    public final int selectedIconRes;
    public final String title;
    public final String tabId;

    public ChannelItem(int iconRes, int selectedIconRes, String title, String tabId) {
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
        this.title = title;
        this.tabId = tabId;
    }
}
