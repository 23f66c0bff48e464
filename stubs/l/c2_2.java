// Stand-in for appcompat's ListPopupWindow as its item listener sees it (the list field is package-private).
package l;

/**
 * A popup window whose drop-down list is p (null until shown).
 */
public class c2_2 {
    public q1_2 p;
}
