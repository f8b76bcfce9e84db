/*
 * Plain stand-in for the push client SDK and its service, which can't be had here.
 */
package pushsdk;

public class PushClient {

    public static void deleteAlias() {
    }
}
