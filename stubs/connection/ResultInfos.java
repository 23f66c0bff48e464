// Stand-in for a library's constant connection results.
package connection;

/** The fixed connection results. */
public final class ResultInfos {
    public static final ResultInfo NETWORK_SELECTED = new ResultInfo();

    private ResultInfos() {
    }
}
