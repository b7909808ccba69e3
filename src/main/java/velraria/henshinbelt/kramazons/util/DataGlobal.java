/*
 * Holds the base server address in a shared, mutable static; it ends in a slash, so paths are
 * appended directly.
 */
package velraria.henshinbelt.kramazons.util;

public class DataGlobal {
    public static String URL_SERVER = "http://examplestudio.example/streaming_toku/web/";
}
