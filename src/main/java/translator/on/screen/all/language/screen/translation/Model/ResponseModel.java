/*
 * Holds one translation as seven strings, fixed at construction and read back by position through
 * getPart.
 */
package translator.on.screen.all.language.screen.translation.Model;

/**
 * The translation, in up to seven comma-separated parts.
 */
public class ResponseModel {
    private final String[] parts;

    public ResponseModel(String part1, String part2, String part3, String part4, String part5,
                         String part6, String part7) {
        parts = new String[]{part1, part2, part3, part4, part5, part6, part7};
    }

    public String getPart(int index) {
        // Only indexes 0 to 6 exist; any other index throws ArrayIndexOutOfBoundsException.
        return parts[index];
    }
}
