package rendaNor.app4k.models;

/**
 * A language the app's texts can be shown in.
 */
public class LanguageModel {
    /**
     * No setters; a missing key leaves its field null.
     */
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
