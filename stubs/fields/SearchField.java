// Stand-in for material's text field end-icon delegate (expandable search field).
package fields;

/** A text field whose end icon shows it expanded or not. */
public class SearchField {
    public boolean expanded;

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
