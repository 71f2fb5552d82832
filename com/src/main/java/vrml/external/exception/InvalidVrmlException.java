/*
 * Checked failure that IBrowser.createVrmlFromString declares for VRML text.
 */
package vrml.external.exception;

public class InvalidVrmlException extends Exception {

    public InvalidVrmlException(String message) {
        super(message);
    }
}
