// Stand-in for Alibaba anet (ACCS / Umeng push internals) anet.channel.util.StringUtils, not served by
// Maven Central; the app imported it for its blank checks.
package anet.channel.util;

public class StringUtils {
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }
}
