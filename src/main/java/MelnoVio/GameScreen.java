package MelnoVio;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdController;
import unnamed.AdListener;
import unnamed.BallBouncer;
import unnamed.Enemy;
import unnamed.GameState;
import unnamed.ScrollLayer;
import unnamed.ScrollLayerFast;

/**
 * Main game canvas handling all screens: Play, Menu, and the full-screen ad between levels.
 * Orchestrates input routing, rendering, ad display, and game state transitions.
 */
public final class GameScreen extends Canvas implements AdListener
{
    /* ---- Font resource ---- */
    /** Font used for in-game HUD text (score) */
    private static Font gameFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    /** String buffer for reading max score from persistent storage */
    private String maxScoreText = "";

    /* ---- Screen dimensions ---- */
    /** Logical screen height */
    private int screenHeight = ScreenConfig.height;
    /** Logical screen width */
    private int screenWidth = ScreenConfig.width;

    /* ---- State machine constants ---- */
    /** State: actively playing the game */
    public static int stateGame = 1;
    /** State: the menu */
    private static int stateMenu = 2;
    /** State: the full-screen ad at a level end */
    public static int stateAd = 3;
    /** Current active state (set to stateGame by default below) */
    public static int currentState = stateGame;

    /** Base selection index; baseSelection + 1 selects the bottom ad banner */
    private int baseSelection = 1;
    /** Currently selected item (1 = game, baseSelection + 1 = bottom ad) */
    int selection = 1;
    /** First selectable item index */
    private int firstSelection = 1;
    /** Last selectable item index */
    private int lastSelection;

    /* ---- Ad state ---- */
    /** Visibility flags: [0]=top banner, [1]=bottom banner */
    private static boolean[] adVisible = new boolean[]{false, true};
    /** Set to 1 when a selection is made, back to 0 when the ship lands */
    public int bounceState;

    /* ---- Orientation ---- */
    /** True if the screen size matches the size recorded at startup */
    private boolean sizeSupported = true;

    /** True during initial "Ready" display */
    public static boolean showReady = true;
    /** True when the game is over */
    public static boolean gameOver = false;
    /** True when next-level message is displayed */
    public static boolean nextLevelShown = false;
    /** True while the game is running (pause overlay hidden) */
    public static boolean gameRunning = false;

    /* ---- Global game image resources ----
     * Scaled to the screen size at startup and shared across all entities */
    /** Full-screen background image drawn behind every screen */
    private Image backgroundImage;
    /** Fallback banner image used when no ad is available */
    private Image fallbackAd;
    /** "Ready" text overlay */
    private static Image readyImage;
    /** "Game Over" text overlay */
    private static Image gameOverImage;
    /** "Pause" text overlay */
    private static Image pauseImage;
    /** Player ship sprite sheet (4x4 frames) */
    public static Image shipImage;
    /** Brick tile sprite sheet (5x2 frames) */
    public static Image brickImage;
    /** Primary background image, scaled to full screen */
    public static Image bgImage;
    /** Secondary background image, scaled to full screen */
    public static Image bgImage2;
    /** "Next Level" text overlay */
    private static Image nextLevelImage;
    /** Dragon enemy sprite sheet (3x2 frames) */
    public static Image dragonImage;

    private Sprite shipSprite;
    private Sprite brickSprite;

    /* ---- Layout offsets ---- */
    /** Vertical offset for HUD elements (15px on small screens) */
    public static int hudOffset = 0;

    /* ---- Score ---- */
    /** Current game score */
    public static double score = 0;
    /** All-time high score (loaded from persistent storage) */
    public static double maxScore = 0;

    /** Game loop timer */
    private Timer timer;

    ApplicationMidlet midlet;
    private MenuScreen menuScreen;
    GameState gameWorld;
    private AdController adController;
    private ScrollLayer farLayer;
    private ScrollLayerFast nearLayer;

    /** Shorter screen dimension (for sprite sizing) */
    private int shortSide = 0;
    /** Longer screen dimension (for sprite sizing) */
    private int longSide = 0;


    /** Pixel height of the ad banner strip */
    public static int bannerHeight = 50;
    /** Number of the level being played (picks its map) */
    public static int levelNumber;

    // sizeChanged event in Java ME; set orientation flag accordingly
    protected final void sizeChanged(int w, int h)
    {
        // Only the exact size recorded at startup counts as supported. Any other size, a rotation
        // included, makes paint show the orientation message and makes key and pointer input be
        // ignored.
        if (w == ScreenConfig.width && h == ScreenConfig.height)
        {
            this.sizeSupported = true;
        }
        else
        {
            this.sizeSupported = false;
        }

    }

    /**
     * Field initializers copy ScreenConfig, so the splash canvas must be built first to record the
     * real screen size there.
     */
    public GameScreen(ApplicationMidlet midlet)
    {

        setFullScreenMode(true);
        // Adapt font size and layout offset to screen resolution
        if (screenHeight <= 320)
        {
            gameFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
            // On screens up to 320 px tall the banners shift 15 px outward and the score text
            // moves 15 px down.
            hudOffset = 15;
        }
        else
        {
            gameFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
            hudOffset = 0;
        }
        // Sizing sprites by the short and long sides keeps them the same in portrait and
        // landscape.
        if (screenWidth < screenHeight)
        {
            shortSide = screenWidth;
            longSide = screenHeight;
        }
        else
        {
            shortSide = screenHeight;
            longSide = screenWidth;
        }
        this.midlet = midlet;
        menuScreen = new MenuScreen(this, midlet);
        this.gameWorld = new GameState(this);
        adController = new AdController(midlet);
        farLayer = new ScrollLayer();
        nearLayer = new ScrollLayerFast();
        // Load and scale all game images to screen resolution
        // bgImage, bgImage2 — full-screen background overlays
        try
        {
            // Each image loads in its own try block so one missing or unreadable file does not
            // stop the rest. A failed load leaves that field null.
            bgImage = SplashCanvas
                    .scaleImage(Image.createImage("/res/item/background/bg.png"), screenWidth, screenHeight);
        }
        catch (Exception e)
        {
        }
        try
        {
            bgImage2 = SplashCanvas
                    .scaleImage(Image.createImage("/res/item/background/bg_1.png"), screenWidth, screenHeight);
        }
        catch (Exception e)
        {
        }
        try
        {
            // Overlays take five sixths of the width and a quarter of the height, e.g. 200 x 80 on
            // a 240 x 320 screen.
            readyImage = SplashCanvas
                    .scaleImage(Image.createImage("/res/item/decorator/ready.png"), (int) ((5.0 / 6.0) * screenWidth), (int) (0.25 * screenHeight));
        }
        catch (Exception e)
        {
        }
        try
        {
            gameOverImage = SplashCanvas
                    .scaleImage(Image.createImage("/res/item/decorator/gameover.png"), (int) ((5.0 / 6.0) * screenWidth), (int) (0.25 * screenHeight));
        }
        catch (Exception e)
        {
        }
        try
        {
            nextLevelImage = SplashCanvas
                    .scaleImage(Image.createImage("/res/item/decorator/next_level.png"), (int) ((5.0 / 6.0) * screenWidth), (int) (0.25 * screenHeight));
        }
        catch (Exception e)
        {
        }
        try
        {
            pauseImage = SplashCanvas
                    .scaleImage(Image.createImage("/res/item/decorator/pause.png"), (int) ((5.0 / 6.0) * screenWidth), (int) (0.25 * screenHeight));
        }
        catch (Exception e)
        {
        }
        try
        {
            // The banner fallback fills the full width and bannerHeight, e.g. 240 x 50.
            fallbackAd = SplashCanvas.scaleImage(Image.createImage("/res/add.png"), screenWidth, bannerHeight);
        }
        catch (Exception e)
        {
        }
        try
        {
            backgroundImage = SplashCanvas.scaleImage(Image
                    .createImage("/res/background.png"), screenWidth, screenHeight);
        }
        catch (Exception e)
        {
        }


        adController.loadIcons(shortSide, longSide);
        // These must run before the Sprite constructions below, which split the loaded images into
        // frames.
        loadShipImage();
        loadBrickImage();
        loadDragonImage();
        // Create player sprite from static ship image (4-column x 4-row sprite sheet)
        shipSprite = new Sprite(shipImage, shipImage.getWidth() / 4, shipImage.getHeight() / 4);


        // Create brick sprite from static brick image (5 columns x 2 rows)
        brickSprite = new Sprite(brickImage, brickImage.getWidth() / 5, brickImage.getHeight() / 2);

        // Inject sprites into the game world and ball bouncer
        gameWorld.tileSprite = brickSprite;
        // This is static, so every BallBouncer shares this one sprite.
        BallBouncer.sprite = shipSprite;
        // Set player ship animation to idle sequence
        if (gameWorld.ballBouncer.stage == 0)
        {
            shipSprite.setFrameSequence(gameWorld.ballBouncer.idleFrames);
        }
        // Shared dragon sprite (3 columns x 2 rows)
        Enemy.sprite = new Sprite(dragonImage, dragonImage.getWidth() / 3, dragonImage.getHeight() / 2);
        farLayer.createSprites();
        nearLayer.createSprites();
        // Screen size matches the startup size
        this.sizeSupported = true;
        // Set up selection range, including the bottom ad when it is visible
        if (!adVisible[1])
        {
            firstSelection = 1;
        }
        // With the bottom banner visible the selection runs from 1 to 2 (game, banner). Otherwise
        // only item 1 exists.
        if (adVisible[1])
        {
            lastSelection = baseSelection + 1;
        }
        else
        {
            lastSelection = baseSelection;
        }
    }

    /**
     * Start a new game: reset flags, load the high score, start the
     * game loop timer and reset all subsystems.
     */
    final void startGame()
    {
        // Every flag goes back to its start value, so a game restarted from the menu begins with
        // the Ready overlay on level 1.
        gameRunning = false;
        levelNumber = 1;
        currentState = stateGame;
        gameOver = false;
        bounceState = 0;
        nextLevelShown = false;
        showReady = true;
        selection = 1;
        // The key must match the one gameOver() writes. Empty text counts as no saved score.
        maxScoreText = ScoreStore.get("MAXscore");
        if (maxScoreText.length() == 0)
        {
            maxScore = 0;
        }
        else
        {
            // Unparsable text leaves maxScore as it was, from an earlier game or 0.
            try
            {
                // The score is stored as a double string (e.g. "12.0")
                maxScore = Double.parseDouble(maxScoreText);
            }
            catch (Exception e)
            {
            }
        }
        score = 1;
        // Start game loop timer if not already running
        if (timer == null)
        {
            timer = new Timer();
            timer.schedule(new GameLoopTask(this), 10, 3);
        }
        // Reset all game subsystems
        gameWorld.start();
        farLayer.initPositions();
        farLayer.startTimer();
        nearLayer.initPositions();
        nearLayer.startTimer();
    }

    /** Pause the game when the canvas is hidden */
    protected final void hideNotify()
    {
        // Clearing gameRunning makes drawPlaying show the Pause overlay when the canvas comes
        // back, unless Ready, Game Over or Next Level is showing.
        super.hideNotify();
        gameRunning = false;
    }

    /**
     * Load and scale the player ship image to fit within a 4x4 sprite sheet.
     */
    private void loadShipImage()
    {
        try
        {
            // Target frame width: 20.83% of shorter side, height: 15.625% of longer side
            int scaledW = (int) (shortSide * 0.2083333);
            int scaledH = (int) (longSide * 35.0 / 224.0);
            // Round down to a multiple of 4 (frame count)
            int totalW = scaledW * 4;
            int totalH = scaledH * 4;
            if (totalW % 4 != 0)
            {
                totalW -= totalW % 4;
            }
            if (totalH % 4 != 0)
            {
                totalH -= totalH % 4;
            }
            // Sprite requires the image size to be a whole multiple of the frame size, so the
            // sheet is frame size times frame count. A 240 x 320 screen gives 49 x 50 frames and a
            // 196 x 200 sheet.
            shipImage = SplashCanvas
                    .scaleImage(Image.createImage("/res/item/gameObjects/ship.png"), totalW, totalH);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Load and scale the dragon enemy image to fit within a 3x2 sprite sheet.
     */
    private void loadDragonImage()
    {
        try
        {
            // Dragon frames are 50% larger than the base size
            int scaledW = (int) (shortSide * (1.0 / 3.0) * 1.5);
            int scaledH = (int) (longSide * 0.21875 * 1.5);
            int totalW = scaledW * 3;
            int totalH = scaledH * 2;
            if (totalW % 3 != 0)
            {
                totalW -= totalW % 3;
            }
            if (totalH % 2 != 0)
            {
                totalH -= totalH % 2;
            }
            // On a 240 x 320 screen this gives 120 x 105 frames and a 360 x 210 sheet.
            dragonImage = SplashCanvas
                    .scaleImage(Image.createImage("/res/item/gameObjects/Dragon.png"), totalW, totalH);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Load and scale the brick sprite image to fit a 5x2 sprite sheet.
     */
    private void loadBrickImage()
    {
        try
        {
            int scaledW = (int) (shortSide * 0.25);
            int scaledH = (int) (longSide * 0.21875);
            int totalW = scaledW * 5;
            int totalH = scaledH * 2;
            if (totalW % 5 != 0)
            {
                totalW -= totalW % 5;
            }
            if (totalH % 2 != 0)
            {
                totalH -= totalH % 2;
            }
            // On a 240 x 320 screen this gives 60 x 70 frames and a 300 x 140 sheet.
            brickImage = SplashCanvas
                    .scaleImage(Image.createImage("/res/item/gameObjects/brick1sample.png"), totalW, totalH);
        }
        catch (Exception e)
        {
        }
    }

    // Called by the system to paint on the canvas.
    public final void paint(Graphics g)
    {
        // Handle orientation mismatch
        if (!this.sizeSupported)
        {
            // A mismatched size pauses the game and draws only the message. Nothing else is
            // painted until the size matches again.
            gameRunning = false;
            int w = getWidth(), h = getHeight();
            g.setColor(25, 25, 25);
            g.fillRect(0, 0, w, h);
            g.setColor(255, 255, 255);
            g.drawString("screen orientation change", w / 2, 55, Graphics.TOP | Graphics.HCENTER);
            g.drawString("is not supported", w / 2, 75, Graphics.TOP | Graphics.HCENTER);
            g.drawString("Please switch back to", w / 2, 95, Graphics.TOP | Graphics.HCENTER);
            g.drawString("previous screen orientation", w / 2, 115, Graphics.TOP | Graphics.HCENTER);
            return;
        }
        // Clear background with dark color
        g.setColor(25, 25, 25);
        g.fillRect(0, 0, screenWidth, screenHeight);


        // Draw full-screen background image
        g.drawImage(backgroundImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

        // The clip is reset to the full screen before the state screens and banners draw.
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(255, 255, 255);
        // Render active state screen
        if (currentState == stateGame)
        {
            drawPlaying(g);
        }
        else if (currentState == stateMenu)
        {
            menuScreen.draw(g);
        }
        // The full-screen ad is an overlay on top of the game scene
        if (currentState == stateAd)
        {
            drawPlaying(g);
            adController.drawAd(g);
        }


        // HUD overlays: top/bottom ad banners
        try
        {
            // Yellow highlight strip behind the bottom banner when it is selected
            if (selection == baseSelection + 1)
            {
                // The strip starts 2 px above the bottom banner and takes the top banner image's
                // size. Any exception in this block is dropped, so the back button below still
                // draws.
                g.setColor(246, 234, 46);
                g.fillRect(0, screenHeight - bannerHeight - 2 + hudOffset, AdBanner.topAdImage.getWidth(), AdBanner.topAdImage
                        .getHeight());
            }
            if (adVisible[0])
            {
                g.drawImage(AdBanner.topAdImage, 0, bannerHeight - hudOffset, Graphics.BOTTOM | Graphics.LEFT);
            }
            if (adVisible[1])
            {
                g.drawImage(AdBanner.bottomAdImage, 0, screenHeight - bannerHeight + hudOffset, Graphics.TOP | Graphics.LEFT);
            }
        }
        catch (Exception e)
        {
        }
        // Back button at bottom-right
        g.drawImage(SplashCanvas.backImage, screenWidth - SplashCanvas.backImage
                .getWidth(), screenHeight - SplashCanvas.backImage
                .getHeight(), Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Render the active gameplay scene: both background layers,
     * game world, score text, and state-dependent overlay messages.
     */
    private void drawPlaying(Graphics g)
    {
        // Layers: the slow far background, then the fast near one, then the game world
        farLayer.paint(g);
        nearLayer.paint(g);
        gameWorld.paint(g);

        // Draw current score in top-left corner
        g.setFont(gameFont);
        g.setColor(255, 255, 255);
        g.drawString("SCORE :" + (int) score, 2, hudOffset, Graphics.TOP | Graphics.LEFT);
        // Overlay message depends on game state:
        // Ready (initial), Pause, Game Over, or Next Level
        if (showReady)
        {
            g.drawImage(readyImage, screenWidth / 2, screenHeight / 2 - gameOverImage
                    .getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
        else if (!showReady && !gameRunning && !gameOver && !nextLevelShown)
        {
            // Pause shows only when play is stopped for no other reason: not before the first
            // start, and not after game over or a finished level.
            g.drawImage(pauseImage, screenWidth / 2, screenHeight / 2 - pauseImage
                    .getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
        else if (gameOver)
        {
            g.drawImage(gameOverImage, screenWidth / 2, screenHeight / 2 - gameOverImage
                    .getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
        else if (nextLevelShown)
        {
            g.drawImage(nextLevelImage, screenWidth / 2, screenHeight / 2 - nextLevelImage
                    .getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
        g.setColor(255, 255, 255);
    }

    /**
     * End the game and persist the high score if beaten.
     */
    public static void gameOver()
    {
        // The score is saved only when it beats the stored best. It is stored as text such as
        // "12.0" under the key that startGame reads.
        gameOver = true;
        gameRunning = false;
        if (score > maxScore)
        {
            maxScore = score;
            ScoreStore.put("MAXscore", "" + maxScore);
        }
    }

    /**
     * Switch to the menu.
     */
    static void showMenu()
    {
        currentState = stateMenu;
    }

    /**
     * Repaint and synchronize display updates.
     */
    public final void refresh()
    {
        repaint();
        serviceRepaints();
    }

    /**
     * Handle keyboard input. Down cycles the selection, the right soft key
     * returns to the menu, fire acts on the current selection. In non-playing
     * states, delegates to the active sub-screen's key handler.
     */
    protected final void keyPressed(int keyCode)
    {
        // Input is ignored while the screen size differs from the startup size.
        if (!this.sizeSupported)
        {
            return;
        }
        if (currentState == stateGame)
        {
            switch (keyCode)
            {
                // Right soft key: return to the menu
                case -7:
                    gameRunning = false;
                    midlet.showMenu();
                    break;

                // Fire/center: open the ad or start the game
                case -5:
                    // bounceState is set before handleSelection, so it is 1 whenever the ball is
                    // started from a key.
                    bounceState = 1;
                    handleSelection();
                    break;
                // Down: move to the next selection
                case -2:
                    // The selection wraps to firstSelection after lastSelection, e.g. 1, 2, 1 with
                    // the bottom banner visible. gameRunning is set before the wrap.
                    selection++;
                    if (selection != baseSelection)
                    {
                        gameRunning = false;
                    }
                    if (selection == baseSelection)
                    {
                        gameRunning = true;
                    }
                    if (selection > lastSelection)
                    {
                        selection = firstSelection;
                    }
                    break;

            }
        }
        else if (currentState == stateMenu)
        {
            menuScreen.handleKey(keyCode);
        }
        else
        {
            // Level menu key handling
            adController.handleKey(keyCode);
        }
        // Every key press repaints at once, whatever the state.
        refresh();
    }

    protected final void keyReleased(int keyCode)
    {
    }

    /**
     * Act on the current selection: open the bottom ad link when the ad is
     * selected, start the ball when the game is selected.
     */
    private void handleSelection()
    {
        // Open the bottom ad link when the ad item is selected
        if (selection == baseSelection + 1)
        {
            // Opening the link pauses play. An exception from platformRequest is dropped and the
            // game carries on.
            gameRunning = false;
            try
            {
                midlet.platformRequest(AdBanner.bottomAdUrl);
            }
            catch (Exception e)
            {
            }
        }
        // Game item selected: start the ball
        if (selection == 1)
        {
            // After "Next Level" the selection starts the next map
            if (nextLevelShown)
            {
                // Clearing the flag here means the next fire press starts the ball instead of
                // advancing another level.
                nextLevelShown = false;
                levelNumber++;
                gameWorld.start();
            }
            showReady = false;
            gameRunning = true;
            gameWorld.ballBouncer.startBounce();
        }
    }

    /**
     * Handle pointer (touch/click) press.
     */
    protected final void pointerPressed(int x, int y)
    {
        if (!this.sizeSupported)
        {
            return;
        }
        if (currentState == stateGame)
        {
            // Back button area at bottom-right
            if (x > screenWidth - SplashCanvas.backImage
                    .getWidth() && y > screenHeight - SplashCanvas.backImage
                    .getHeight())
            {
                gameRunning = false;
            }
            // Bottom ad banner: open its link
            else if (y >= screenHeight - bannerHeight + hudOffset)
            {
                System.out.println("Bottum ADS");
                selection = baseSelection + 1;
                handleSelection();
            }
            // Play area: start the game
            else if (y > bannerHeight - hudOffset && y < screenHeight - bannerHeight + hudOffset)
            {
                // A play-area touch starts the ball just as the fire key does, with the selection
                // forced to the game item.
                gameRunning = true;
                selection = 1;
                bounceState = 1;
                handleSelection();
            }
            refresh();
            // Back button check: go to menu
            if (x > screenWidth - SplashCanvas.backImage
                    .getWidth() && y > screenHeight - SplashCanvas.backImage
                    .getHeight())
            {
                // The back button already paused play above. It leaves for the menu only after the
                // repaint.
                gameRunning = false;
                midlet.showMenu();
            }
            else if (gameRunning)
            {
                return;
            }
        }
        else if (currentState == stateMenu)
        {
            menuScreen.handlePointer(x, y);
        }
        else if (currentState == stateAd)
        {
            adController.handlePointer(x, y);
        }
    }

    /**
     * Handle pointer release (no-op).
     */
    protected final void pointerReleased(int x, int y)
    {
    }


    /**
     * Handle touch-drag movement (no-op).
     */
    protected final void pointerDragged(int x, int y)
    {
    }

    /**
     * Called when ads are received.
     * The Vector contains: [0] = Image, [1] = URL String.
     */
    public final void adsReceived(Vector adData)
    {
        // adData must hold an Image at 0 and a String at 1. A shorter Vector throws
        // ArrayIndexOutOfBoundsException and other types throw ClassCastException. Both banners
        // get the same ad.
        AdBanner.bottomAdImage = (Image) adData.elementAt(0);
        AdBanner.bottomAdUrl = (String) adData.elementAt(1);
        AdBanner.topAdImage = (Image) adData.elementAt(0);
        AdBanner.topAdUrl = (String) adData.elementAt(1);
        // A null image puts the local fallback banner and its default address on that banner.
        if (AdBanner.bottomAdImage == null)
        {
            AdBanner.bottomAdImage = fallbackAd;
            AdBanner.bottomAdUrl = "http://www.games.example/";
        }
        if (AdBanner.topAdImage == null)
        {
            AdBanner.topAdImage = fallbackAd;
            AdBanner.topAdUrl = "http://www.games.example/";
        }

        refresh();
    }

    /**
     * Called when ad loading fails; fall back to the local banner image.
     */
    public final void adsReceivedError(int errorCode)
    {
        try
        {
            AdBanner.topAdImage = AdBanner.bottomAdImage = fallbackAd;
            AdBanner.bottomAdUrl = "http://www.games.example/";
            AdBanner.topAdUrl = "http://www.games.example/";
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
