/*
 * Reports the class name of the loader that defined it, showing which loader resolved it.
 */
package twoclass;

/** The second class of TwoClassScript. */
public class TwoClassHelper {
    public String toString() {
        return "helper of " + getClass().getClassLoader().getClass().getSimpleName();
    }
}
