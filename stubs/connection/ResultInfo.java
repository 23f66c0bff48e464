// Stand-in for a library's connection result.
package connection;

/** The result of a connection attempt. */
public class ResultInfo {
}
