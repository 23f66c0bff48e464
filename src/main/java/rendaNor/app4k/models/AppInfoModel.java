package rendaNor.app4k.models;

import java.util.List;

/**
 * The panel's answer about this device: its playlists, its subscription (trial, expiry, price,
 * payment) and the app's settings and notes.
 */
public class AppInfoModel {
    private List<UrlModel> result;
    private String device_key;
    private String expiredDate;
    private int is_trial;
    private boolean is_google_pay;
    private String price;
    /**
     * Null when the answer has no pay object; check it before calling isEnabled or getPath.
     */
    private PayModel pay;
    private String app_version;
    private String apk_link;
    private String tmdbKey;
    private String noteTitle;
    private String noteContent;
    private String webSite_link;

    /**
     * Stays null when the answer has no result list; check it before iterating.
     */
    public List<UrlModel> getResult() {
        return result;
    }

    public void setResult(List<UrlModel> result) {
        this.result = result;
    }

    public String getDevice_key() {
        return device_key;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public int getIs_trial() {
        return is_trial;
    }

    public void setIs_trial(int is_trial) {
        this.is_trial = is_trial;
    }

    public void setIs_google_pay(boolean is_google_pay) {
        this.is_google_pay = is_google_pay;
    }

    public String getPrice() {
        return price;
    }

    public PayModel getPay() {
        return pay;
    }

    public String getApp_version() {
        return app_version;
    }

    /** Where the newer version's APK is downloaded from. */
    public String getApk_link() {
        return apk_link;
    }

    public String getTmdbKey() {
        return tmdbKey;
    }

    public String getNoteTitle() {
        return noteTitle;
    }

    public String getNoteContent() {
        return noteContent;
    }

    public String getWebSite_link() {
        return webSite_link;
    }

    /**
     * One playlist of the device: a portal or M3U address with its name and PIN protection.
     */
    public static class UrlModel {
        /**
         * All four are strings, even the id and the protection flag, so compare them as text.
         */
        private String id;
        private String name;
        private String url;
        private String is_protected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getIs_protected() {
            return is_protected;
        }
    }

    /**
     * The panel's payment settings: whether paying is offered and the address path it goes to.
     */
    public static class PayModel {
        /**
         * False when the key is absent, which reads the same as payment being off.
         */
        private boolean enabled;
        private String path;

        public boolean isEnabled() {
            return enabled;
        }

        public String getPath() {
            return path;
        }
    }
}
