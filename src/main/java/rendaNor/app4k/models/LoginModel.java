package rendaNor.app4k.models;

/**
 * The portal account: user name, connections and expiry date (seconds).
 */
public class LoginModel {
    private String username;
    private String active_cons;
    private String max_connections;
    /**
     * Boxed, so a missing expiry reads as null, not 0; in seconds, so multiply by 1000 for Java's
     * millisecond times.
     */
    private Long exp_date;

    public String getUsername() {
        return username;
    }

    public String getActive_cons() {
        return active_cons;
    }

    public String getMax_connections() {
        return max_connections;
    }

    public Long getExp_date() {
        return exp_date;
    }
}
