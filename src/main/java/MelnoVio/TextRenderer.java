package MelnoVio;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Renders bitmap text by indexing character positions in a sprite sheet.
 */
public final class TextRenderer
{
    private Sprite sprite;
    private static Image fontImage;
    /** Character map matching the font sprite sheet order */
    private String charMap =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz~!#$%^*()~_+-\\|{}[]:;\"\"<>&,./?=@ 0123456789'";
    private int textX;
    private int textY;

    public TextRenderer()
    {
        // Load bitmap font sprite sheet from resources
        try
        {
            fontImage = Image.createImage("/res/Text.png");
        }
        catch (Exception e)
        {
        }


        sprite = new Sprite(fontImage, 6, 8);
    }

    /**
     * Draw text at the given position using the bitmap font.
     *
     * @param str      Text to render
     * @param x, y     Reference pixel position
     * @param xAnchor  3 = left, 4 = right, 5 = horizontal center
     * @param yAnchor  1 = top, 2 = bottom, 6 = vertical center
     */
    public final void drawText(Graphics g, String str, int x, int y, int xAnchor, int yAnchor)
    {
        int strLen = str.length();
        if (yAnchor == 1)
        {
            textY = y;             // anchor at top
        }
        else if (yAnchor == 2)
        {
            textY = y + 8;         // anchor at bottom (glyph height)
        }
        else if (yAnchor == 6)
        {
            textY = y + 4;         // anchor at center
        }
        // Horizontal alignment
        if (xAnchor == 3)
        {
            textX = x;             // left-aligned
        }
        else if (xAnchor == 4)
        {
            textX = x - strLen * 6; // right-aligned
        }
        else if (xAnchor == 5)
        {
            textX = x - strLen * 6 / 2; // centered
        }

        // Render each character by setting sprite frame to its position in charMap
        for (int frameIndex = 0; frameIndex < str.length(); frameIndex++)
        {
            int charCode = str.charAt(frameIndex);
            int frame = charMap.indexOf(charCode);
            sprite.setRefPixelPosition(textX + frameIndex * 6, textY);
            sprite.setFrame(frame);
            sprite.paint(g);
        }
    }
}
