// Stand-in for appcompat's ListPopupWindow as its item listener sees it (the list field is package-private).
package popup;

/**
 * A popup window and its drop-down list (null until shown).
 */
public class ListPopupWindow {
    public DropDownListView dropDownList;
}
