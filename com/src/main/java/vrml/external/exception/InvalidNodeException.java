/*
 * Checked failure that IBrowser.getNode declares for node lookups.
 */
package vrml.external.exception;

public class InvalidNodeException extends Exception {

    public InvalidNodeException(String message) {
        super(message);
    }
}
