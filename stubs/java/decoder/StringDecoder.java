// Stand-in for the code's string decoder. Nothing is decoded: the hidden string comes back as it
// is, and the app asks the app-list server for it under that name.
package decoder;

public class StringDecoder {
    public static String decode(String hidden) {
        return hidden;
    }
}
