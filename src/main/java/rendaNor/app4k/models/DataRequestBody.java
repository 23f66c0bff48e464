package rendaNor.app4k.models;

/**
 * Body of a request to the panel and of its answer: the data, and the answer's status.
 */
public class DataRequestBody {
    private String data;
    /**
     * Only filled when parsing an answer; null in a request built by the constructor.
     */
    private String status;

    public DataRequestBody(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}
