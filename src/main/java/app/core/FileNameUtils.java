package app.core;

/**
 * File names taken from URLs.
 */
public class FileNameUtils {

    /**
     * The last path segment of the URL without query or fragment, e.g. "http://h/a/app.apk?x=1"
     * gives "app.apk".
     */
    public static String toFileName(String url) {
        String name = url;
        int cut = name.indexOf('?');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        cut = name.indexOf('#');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        int slash = name.lastIndexOf('/');
        return slash >= 0 ? name.substring(slash + 1) : name;
    }
}
