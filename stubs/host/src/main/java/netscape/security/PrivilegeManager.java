/*
 * enablePrivilege never throws, whatever privilege is named.
 */
package netscape.security;

/** Host stand-in (Netscape): no security manager runs here, so every privilege is already held. */
public final class PrivilegeManager {
    private PrivilegeManager() {
    }

    public static void enablePrivilege(String privilege) {
    }
}
