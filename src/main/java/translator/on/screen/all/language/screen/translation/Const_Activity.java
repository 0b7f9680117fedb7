package translator.on.screen.all.language.screen.translation;

public class Const_Activity {

    /**
     * The translation service that AsyncTranslate posts to; HOST is the host it names in the
     * x-rapidapi-host header.
     */
    public static final String HOST = "localhost";

    /**
     * Plain HTTP on port 8766, so changing HOST also changes this address.
     */
    public static final String URL = "http://" + HOST + ":8766/translate";

    public static final String KEY = "YOUR_TRANSLATION_API_KEY";
}
