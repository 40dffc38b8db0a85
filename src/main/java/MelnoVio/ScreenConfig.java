package MelnoVio;

/**
 * Screen size recorded at startup (by SplashCanvas) and the ad id sent with ad requests.
 */
public final class ScreenConfig
{
    /** Screen width at startup */
    public static int width;
    /** Screen height at startup */
    public static int height;
    /** Ad id sent with every ad request */
    public static String adId = "MelnoVio";
}
