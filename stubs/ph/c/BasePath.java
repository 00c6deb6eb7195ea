/* Stand-in for ph.c.BasePath of the "phcx businessmodule" safe-bridge SDK, which no registry serves.
 * H5IP is the address that page paths without a host are loaded from (see ph.a.loadPage). */
package ph.c;

public class BasePath {

    public static String H5IP = "";
}
