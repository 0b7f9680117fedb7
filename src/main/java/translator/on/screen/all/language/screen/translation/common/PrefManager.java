package translator.on.screen.all.language.screen.translation.common;

/**
 * A new server means encrypting its URL under the same key.
 */
public class PrefManager {

    /**
     * The ad server's base URL, ending in "/", as Base64 of its AES/ECB/PKCS5 encryption under
     * ItemClickSupport.password; TapToStartActivity and ExitActivity decrypt it.
     */
    public static String host_url = "+ijTjIz806jSt37xqlVRt5Ej64juhkSIlNJP4JhGsKg=";
}
