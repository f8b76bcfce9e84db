/*
 * Plain stand-in for the IM client SDK and its service, which can't be had here.
 */
package imsdk;

public class ImClient {

    private static final ImClient sInstance = new ImClient();

    public static ImClient getInstance() {
        return sInstance;
    }

    public void logout() {
    }
}
