package dispatch;

/**
 * Makes the listener pool of a new signalling connection.
 */
public class DefaultConnectionFactory {
    public ConnectionPool create() {
        return new ConnectionPool();
    }
}
