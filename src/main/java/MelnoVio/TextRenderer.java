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
            // The image is static, so each new renderer reloads the shared sheet.
            fontImage = Image.createImage("/res/Text.png");
        }
        catch (Exception e)
        {
        }


        // Glyphs are 6 x 8 px frames. Sprite requires the sheet size to be a whole multiple of
        // that.
        sprite = new Sprite(fontImage, 6, 8);
    }

    /**
     * Draw text at the given position using the bitmap font.
     * The text is always centered horizontally and vertically around (x, y).
     *
     * @param str      Text to render
     * @param x, y     Reference pixel position
     * @param mode     not used
     * @param yAnchor  not used
     */
    public final void drawText(Graphics g, String str, int x, int y, int mode, int yAnchor)
    {
        int strLen = str.length();
        // Fixed anchors: vertical center (6), horizontal center (5)
        int v = 6;
        int u = 5;
        if (v == 1)
        {
            textY = y;             // anchor at top
        }
        else if (v == 2)
        {
            textY = y + 8;         // anchor at bottom (glyph height)
        }
        else if (v == 6)
        {
            textY = y + 4;         // anchor at center
        }
        // Horizontal alignment
        if (u == 3)
        {
            textX = x;             // left-aligned
        }
        else if (u == 4)
        {
            textX = x - strLen * 6; // right-aligned
        }
        else if (u == 5)
        {
            // E.g. 17 characters start 51 px left of x.
            textX = x - strLen * 6 / 2; // centered
        }

        // Render each character by setting sprite frame to its position in charMap
        for (int frameIndex = 0; frameIndex < str.length(); frameIndex++)
        {
            int charCode = str.charAt(frameIndex);
            // The frame is the character's first position in charMap. A character not in it gives
            // -1, which setFrame rejects with IndexOutOfBoundsException.
            int frame = charMap.indexOf(charCode);
            sprite.setRefPixelPosition(textX + frameIndex * 6, textY);
            sprite.setFrame(frame);
            sprite.paint(g);
        }
    }
}
