package MelnoVio;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Splash screen with a logo, loading bar, and publisher URL.
 * After a fixed number of frames it transitions to the menu.
 */
public final class SplashCanvas extends Canvas
{
    /* ---- Rendering helpers ---- */
    private TextRenderer textRenderer;         // text rendering utility
    private Timer timer;                       // animation timer

    /* ---- Splash assets ---- */
    /** Publisher logo image */
    private Image logoImage;
    /** Main background (rendered briefly after logo) */
    private static Image mainImage;

    /* ---- Layout state ---- */
    private int screenHeight = ScreenConfig.height;
    private int screenWidth = ScreenConfig.width;

    /** Horizontal offset for the progress bar relative to screen center */
    private int barOffset = 50;
    /** Current fill of the loading bar (0 - 20, drawn at 5 pixels per unit) */
    private int barFill = 0;
    /** Animation frame counter; drives timing of splash phases */
    private int frameCount = 0;
    /** Distance from bottom edge of screen for the loading bar */
    private int barBottomMargin = 80;
    /** Increment per frame while the loading bar fills */
    private int barStep = 4;
    /** Distance from bottom edge for the publisher URL text */
    private int urlBottomMargin = 70;

    /* ---- Flow control ---- */
    private ApplicationMidlet midlet;
    /** Bottom back button icon (global resource, loaded here) */
    public static Image backImage;

    /** True while the screen size matches the size recorded at startup */
    boolean fitsScreen = true;
    /** Timer ticks since the splash last started over (read by RepaintTask) */
    int tickCount = 0;

    protected final void sizeChanged(int w, int h)
    {
        if (w == ScreenConfig.width && h == ScreenConfig.height)
        {
            this.fitsScreen = true;
        }
        else
        {
            this.fitsScreen = false;
        }
    }

    /**
     * Construct the splash screen and begin loading display assets.
     */
    public SplashCanvas(ApplicationMidlet midlet)
    {
        setFullScreenMode(true);
        // The size is read after setFullScreenMode so it includes the whole screen. ScreenConfig
        // then holds the reference size that sizeChanged compares against.
        screenHeight = getHeight();
        screenWidth = getWidth();

        ScreenConfig.width = screenWidth;
        ScreenConfig.height = screenHeight;


        textRenderer = new TextRenderer();

        this.midlet = midlet;
        try
        {
            System.out.println("before loading");
            // Logo scaled relative to the screen size
            logoImage = scaleImage(Image.createImage("/res/logo.png"), (int) (screenWidth * 0.5555555555555556), (int) (screenHeight * 0.071875));
            System.out.println("before loading2");
            // Background shown briefly after the logo animation completes
            mainImage = Image.createImage("/res/main.png");
            // Back/exit button icon
            backImage = scaleImage(Image.createImage("/res/back.png"), (int) (screenWidth * 0.2777777777777778), (int) (screenHeight * 0.078125));

        }
        catch (Exception e)
        {
        }


        if (timer == null)
        {
            timer = new Timer();
            // Each 500 ms tick repaints, and each paint advances frameCount by one, so the splash
            // takes about 6 s of ticks before the menu.
            timer.schedule(new RepaintTask(this), 10, 500);
        }
    }

    /**
     * Bilinear image scaling (J2ME has no built-in image resizing).
     * Samples source pixels with weighted averaging for smooth downscaling.
     *
     * @param src  Source image to scale
     * @param w    Target width in pixels
     * @param h    Target height in pixels
     * @return     New scaled Image
     */
    public static Image scaleImage(Image src, int w, int h)
    {
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int[] inputPixels = new int[srcWidth * srcHeight];
        src.getRGB(inputPixels, 0, srcWidth, 0, 0, srcWidth, srcHeight);

        int[] outputPixels = new int[w * h];

        // Coordinates are fixed point in 1/16 pixel. Shift binds looser than minus, so this is
        // (srcWidth - 1) * 16, the last source pixel.
        int xFrac = srcWidth - 1 << 4;

        int[] xMap = new int[w];

        for (int i = 0; i < w; ++i)
        {
            // This maps the centre of target pixel i to source space, minus half a pixel. E.g. 100
            // to 50 px gives 8, i.e. 0.5 source pixel, for i = 0. Clamping keeps the +1 neighbour
            // inside the image.
            xMap[i] = (i * 2 + 1) * srcWidth * 8 / w - 8;

            if (xMap[i] < 0)
            {
                xMap[i] = 0;
            }
            else if (xMap[i] > xFrac)
            {
                xMap[i] = xFrac;
            }
        }

        int yFrac = srcHeight - 1 << 4;

        int[] yMap = new int[h];

        for (int i = 0; i < h; ++i)
        {
            yMap[i] = (i * 2 + 1) * srcHeight * 8 / h - 8;

            if (yMap[i] < 0)
            {
                yMap[i] = 0;
            }
            else if (yMap[i] > yFrac)
            {
                yMap[i] = yFrac;
            }
        }

        int[] nx = new int[2]; // nearest pixel x-index
        int[] ny = new int[2]; // nearest pixel y-index

        int[] px = new int[2]; // horizontal weight
        int[] py = new int[2]; // vertical weight

        for (int y = 0; y < h; ++y)
        {
            ny[0] = yMap[y] >>> 4;
            py[1] = yMap[y] & 0xf; // get weight
            py[0] = 16 - py[1];
            // With a zero fraction the second tap repeats the first, so a clamped edge value never
            // reads past the last row. The same holds for columns below.
            ny[1] = py[1] == 0 ? ny[0] : ny[0] + 1;

            // resample pixel at (ex,ey) in target
            for (int x = 0; x < w; ++x)
            {
                nx[0] = xMap[x] >>> 4;
                px[1] = xMap[x] & 0xf; // get weight
                px[0] = 16 - px[1];
                nx[1] = px[1] == 0 ? nx[0] : nx[0] + 1;

                int r = 0, g = 0, b = 0, weightSum = 0, alphaSum = 0;

                for (int ni = 0; ni < 2; ++ni)
                {   // y index
                    for (int nj = 0; nj < 2; ++nj)
                    {   // x index
                        // Tap weights are 16ths squared and sum to 256. Zero-weight taps are
                        // skipped.
                        if (py[ni] != 0 && px[nj] != 0)
                        {
                            int weight = px[nj] * py[ni];
                            weightSum += weight;

                            int rgba = inputPixels[nx[nj] + ny[ni] * src.getWidth()];

                            int alphaByte;
                            // Transparent pixels add to weightSum but not to the colour, so their
                            // RGB cannot bleed into edges. Colour is averaged by alpha weight,
                            // alpha by total weight.
                            if ((alphaByte = rgba >>> 24) != 0)
                            {
                                alphaByte *= weight;
                                alphaSum += alphaByte;
                                r += alphaByte * (rgba >>> 16 & 0x0ff);
                                g += alphaByte * (rgba >>> 8 & 0x0ff);
                                b += alphaByte * (rgba & 0x0ff);
                            }
                        }
                    }
                }

                int outA = 0;

                // If every tap is transparent the output is 0, fully transparent black.
                if (alphaSum > 0)
                {
                    // divide by the accumulated alpha
                    outA = alphaSum / weightSum;
                    r /= alphaSum;
                    g /= alphaSum;
                    b /= alphaSum;
                }
                outputPixels[x + y * w] = outA << 24 | r << 16 | g << 8 | b;
            }
        }
        // Alpha is kept. createRGBImage throws IllegalArgumentException if w or h is 0 or less.
        return Image.createRGBImage(outputPixels, w, h, true);
    }

    /**
     * Paint the splash screen: logo, loading bar, publisher URL.
     * After a brief display, transitions to the menu.
     */
    public final void paint(Graphics g)
    {
        // Clear background
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, screenWidth, screenHeight);


        if (this.fitsScreen)
        {
            // -- Publisher logo
            g.drawImage(logoImage, screenWidth / 2, (screenHeight / 2) - 2 * logoImage.getHeight(), Graphics.TOP | Graphics.HCENTER);

            // Fill loading bar progressively
            g.setColor(255, 0, 0); // highlight color
            g.fillRect(screenWidth / 2 - barOffset, screenHeight - barBottomMargin, barFill * 5, 5); // bar scale factor
            g.setColor(0, 0, 0); // border color

            // Draw loading bar container
            g.drawRect((screenWidth / 2) - barOffset, screenHeight - barBottomMargin, 100, 5);

            // -- Publisher URL text
            g.setColor(255, 0, 0);
            textRenderer.drawText(g, "www.games.example", screenWidth / 2, screenHeight - urlBottomMargin, 5, 6);

            // -- State machine: animate bar, then show background, then transition
            // Phase 1 (frames 0-5): Fill loading bar
            if (frameCount < 6)
            {
                if (barFill < 20)
                {       // max bar fill
                    // barFill goes 4, 8, 12, 16, 20 over frames 0 to 4, drawn at 5 px a unit up to
                    // the 100 px outline.
                    barFill += barStep;
                }
            }
            // Phase 2 (frames 6-10): Show background image
            else if (frameCount > 5 && frameCount <= 10)
            {
                g.drawImage(scaleImage(mainImage, screenWidth, screenHeight), (screenWidth / 2), screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
            // Phase 3 (frame 11): Transition to menu
            else if (frameCount == 11)
            {
                if (frameCount > 6)
                {
                    if (timer != null)
                    {
                        // The timer is stopped before the switch so no more splash repaints run.
                        timer.cancel();
                        timer = null;
                    }

                    midlet.showMenu();
                }
            }
            frameCount++;
        }
        else
        {

            // Screen size no longer matches the startup size
            int w = getWidth(), h = getHeight();
            g.setColor(25, 25, 25);
            g.fillRect(0, 0, w, h);
            g.setColor(255, 255, 255);
            g.drawString("screen orientation change", w / 2, 55, Graphics.TOP | Graphics.HCENTER);
            g.drawString("is not supported", w / 2, 75, Graphics.TOP | Graphics.HCENTER);
            g.drawString("Please switch back to", w / 2, 95, Graphics.TOP | Graphics.HCENTER);
            g.drawString("previous screen orientation", w / 2, 115, Graphics.TOP | Graphics.HCENTER);
        }
    }

    /** Go on to the menu with the next paint */
    final void advance()
    {
        // Frame 11 is the transition frame, so the next paint hands over to the menu.
        frameCount = 11;
    }

    /** Start the splash over */
    final void reset()
    {
        // The bar is emptied along with the frame count so the fill animation runs again.
        frameCount = 0;
        barFill = 0;
    }

    /** Count the next period from zero */
    final void onTimeout()
    {
        tickCount = 0;
    }

    /**
     * Handle pointer (touch/click) press on the splash canvas.
     * If the screen layout has changed, exit the app.
     */
    protected final void pointerPressed(int x, int y)
    {
        // This exits only when both width and height differ from ScreenConfig. A change in one
        // alone is ignored.
        if (screenWidth != ScreenConfig.width && screenHeight != ScreenConfig.height)
        {
            midlet.notifyDestroyed();
        }
    }

    /**
     * Handle key press on the splash canvas.
     * If the screen layout has changed, exit the app.
     */
    protected final void keyPressed(int keyCode)
    {
        if (screenWidth != ScreenConfig.width && screenHeight != ScreenConfig.height)
        {
            midlet.notifyDestroyed();
        }
    }
}
