package MelnoVio;

import javax.microedition.lcdui.Image;

/**
 * The banner ads currently shown, with the URLs they open.
 */
public final class AdBanner
{
    public static Image topAdImage;
    public static Image bottomAdImage;
    public static String topAdUrl;
    public static String bottomAdUrl;
}
