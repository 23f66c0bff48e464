// Stand-in for a library's connection client that reports status and results.
package connection;

/** Reports its status and results, then notifies its listeners of the result. */
public class ConnectionClient {
    public StatusReporter statusReporter;
    public ResultInfo lastResult;

    public void notifyResult(ResultInfo result) {
        lastResult = result;
    }

    /** Receives a connection's status and results. */
    public interface StatusReporter {
        void reportStatus(int status);

        void reportResult(int code, ResultInfo result);
    }
}
