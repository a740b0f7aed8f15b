package mm.com.sgshop.app;

/**
 * App-wide constants and the prefixes taken from the home reply.
 */
public class SGConstants {

	/** Web prefix of banner, poster and notice links; set from the home reply's baseUrl. */
	public static String BASE_URL = "";

	/** Prefix of the home images; set from the home reply's imgUrl. */
	public static String BASE_IMG_URL_V2 = "";

	/** When true, the OTP codes the server sends back are logged or shown. */
	public static boolean isShowVertifCode = false;

	public static class urls {
		/**
		 * API root without a trailing slash (every path starts with "/"). Read from the system
		 * property "sgshop.server.url".
		 */
		public static final String SERVER_URL = System.getProperty("sgshop.server.url", "http://127.0.0.1:18080");
	}
}
