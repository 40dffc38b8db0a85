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
 * Main game canvas handling all screens: Play, Options, Level Select.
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
    /** State: settings/options menu */
    private static int stateOptions = 2;
    /** State: level selection screen */
    public static int stateLevel = 3;
    /** Current active state (set to stateGame by default below) */
    public static int currentState = stateGame;

    /** Base selection index; baseLevel + 1 selects the bottom ad banner */
    private int baseLevel = 1;
    /** Currently selected item (1 = game, baseLevel + 1 = bottom ad) */
    int level = 1;
    /** First selectable item index */
    private int startLevel = 1;
    /** Last selectable item index */
    private int lastLevel;

    /* ---- Ad state ---- */
    /** Visibility flags: [0]=top banner, [1]=bottom banner */
    private static boolean[] adVisible = new boolean[]{false, true};
    /** Set to 1 when a selection is made */
    public int adTrigger;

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
    public static boolean adShown = false;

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
    private MenuScreen optionsScreen;
    GameState gameWorld;
    private AdController levelMenu;
    private ScrollLayer scoreBoard;
    private ScrollLayerFast particles;

    /** Shorter screen dimension (for sprite sizing) */
    private int shortSide = 0;
    /** Longer screen dimension (for sprite sizing) */
    private int longSide = 0;


    /** Pixel height of the ad banner strip */
    public static int bannerHeight = 50;
    /** Player lives remaining */
    public static int lifeCount;

    // sizeChanged event in Java ME; set orientation flag accordingly
    protected final void sizeChanged(int w, int h)
    {
        if (w == ScreenConfig.width && h == ScreenConfig.height)
        {
            this.sizeSupported = true;
        }
        else
        {
            this.sizeSupported = false;
        }

    }

    public GameScreen(ApplicationMidlet midlet)
    {

        setFullScreenMode(true);
        // Adapt font size and layout offset to screen resolution
        if (screenHeight <= 320)
        {
            gameFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
            hudOffset = 15;
        }
        else
        {
            gameFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
            hudOffset = 0;
        }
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
        optionsScreen = new MenuScreen(this, midlet);
        this.gameWorld = new GameState(this);
        levelMenu = new AdController(midlet);
        scoreBoard = new ScrollLayer();
        particles = new ScrollLayerFast();
        GameScreen self = this;
        // Load and scale all game images to screen resolution
        // bgImage, bgImage2 — full-screen background overlays
        try
        {
            bgImage = SplashCanvas
                    .scaleImage(Image.createImage("/res/item/background/bg.png"), self.screenWidth, self.screenHeight);
        }
        catch (Exception e)
        {
        }
        try
        {
            bgImage2 = SplashCanvas
                    .scaleImage(Image.createImage("/res/item/background/bg_1.png"), self.screenWidth, self.screenHeight);
        }
        catch (Exception e)
        {
        }
        try
        {
            readyImage = SplashCanvas
                    .scaleImage(Image.createImage("/res/item/decorator/ready.png"), (int) ((5.0 / 6.0) * self.screenWidth), (int) (0.25 * self.screenHeight));
        }
        catch (Exception e)
        {
        }
        try
        {
            gameOverImage = SplashCanvas
                    .scaleImage(Image.createImage("/res/item/decorator/gameover.png"), (int) ((5.0 / 6.0) * self.screenWidth), (int) (0.25 * self.screenHeight));
        }
        catch (Exception e)
        {
        }
        try
        {
            nextLevelImage = SplashCanvas
                    .scaleImage(Image.createImage("/res/item/decorator/next_level.png"), (int) ((5.0 / 6.0) * self.screenWidth), (int) (0.25 * self.screenHeight));
        }
        catch (Exception e)
        {
        }
        try
        {
            pauseImage = SplashCanvas
                    .scaleImage(Image.createImage("/res/item/decorator/pause.png"), (int) ((5.0 / 6.0) * self.screenWidth), (int) (0.25 * self.screenHeight));
        }
        catch (Exception e)
        {
        }
        try
        {
            self.fallbackAd = SplashCanvas.scaleImage(Image.createImage("/res/add.png"), self.screenWidth, 50);
        }
        catch (Exception e)
        {
        }
        try
        {
            self.backgroundImage = SplashCanvas.scaleImage(Image
                    .createImage("/res/background.png"), self.screenWidth, self.screenHeight);
        }
        catch (Exception e)
        {
        }


        self.levelMenu.loadIcons(self.shortSide, self.longSide);
        self.loadShipImage();
        self.loadBrickImage();
        self.loadDragonImage();
        GameScreen self0 = this;
        // Create player sprite from static ship image (4-column x 4-row sprite sheet)
        self0.shipSprite = new Sprite(shipImage, shipImage.getWidth() / 4, shipImage.getHeight() / 4);


        // Create brick sprite from static brick image (5 columns x 2 rows)
        self0.brickSprite = new Sprite(brickImage, brickImage.getWidth() / 5, brickImage.getHeight() / 2);

        // Inject sprites into the game world and ball bouncer
        Sprite shipSprite = self0.shipSprite;
        Sprite brickSprite = self0.brickSprite;
        GameState world = self0.gameWorld;
        world.tileSprite = brickSprite;
        BallBouncer ballBouncer = world.playerSprite;
        BallBouncer.sprite = shipSprite;
        // Set player ship animation to idle sequence
        if (ballBouncer.stage == 0)
        {
            shipSprite.setFrameSequence(ballBouncer.idleFrames);
        }
        // Shared dragon sprite (3 columns x 2 rows)
        Enemy.sprite = new Sprite(dragonImage, dragonImage.getWidth() / 3, dragonImage.getHeight() / 2);
        self0.scoreBoard.createSprites();
        self0.particles.createSprites();
        // Screen size matches the startup size
        this.sizeSupported = true;
        GameScreen self1 = this;
        // Set up selection range, including the bottom ad when it is visible
        if (!adVisible[1])
        {
            self1.startLevel = 1;
        }
        if (adVisible[1])
        {
            self1.lastLevel = self1.baseLevel + 1;
        }
        else
        {
            self1.lastLevel = self1.baseLevel;
        }
    }

    /**
     * Start a new game: reset flags, load the high score, start the
     * game loop timer and reset all subsystems.
     */
    final void startGame()
    {
        adShown = false;
        lifeCount = 1;
        currentState = stateGame;
        gameOver = false;
        adTrigger = 0;
        nextLevelShown = false;
        showReady = true;
        level = 1;
        maxScoreText = ScoreStore.get("MAXscore");
        if (maxScoreText.length() == 0)
        {
            maxScore = 0;
        }
        else
        {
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
        GameScreen self = this;
        // Start game loop timer if not already running
        if (self.timer == null)
        {
            self.timer = new Timer();
            self.timer.schedule(new GameLoopTask(self), 10, 3);
        }
        // Reset all game subsystems
        gameWorld.start();
        scoreBoard.initPositions();
        scoreBoard.startTimer();
        particles.initPositions();
        particles.startTimer();
    }

    /** Pause the game when the canvas is hidden */
    protected final void hideNotify()
    {
        super.hideNotify();
        adShown = false;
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
            adShown = false;
            Graphics g2 = g;
            GameScreen canvas = this;
            int w = canvas.getWidth(), h = canvas.getHeight();
            g2.setColor(25, 25, 25);
            g2.fillRect(0, 0, w, h);
            g2.setColor(255, 255, 255);
            g2.drawString("screen orientation change", w / 2, 55, 17);
            g2.drawString("is not supported", w / 2, 75, 17);
            g2.drawString("Please switch back to", w / 2, 95, 17);
            g2.drawString("previous screen orientation", w / 2, 115, 17);
            return;
        }
        // Clear background with dark color
        g.setColor(25, 25, 25);
        g.fillRect(0, 0, screenWidth, screenHeight);


        // Draw full-screen background image
        Graphics g2 = g;
        GameScreen self = this;
        g2.drawImage(self.backgroundImage, self.screenWidth / 2, self.screenHeight / 2, 3);

        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(255, 255, 255);
        // Render active state screen
        if (currentState == stateGame)
        {
            drawPlaying(g);
        }
        else if (currentState == stateOptions)
        {
            optionsScreen.draw(g);
        }
        // Level menu is an overlay on top of the game scene
        if (currentState == stateLevel)
        {
            drawPlaying(g);
            levelMenu.drawAd(g);
        }


        // HUD overlays: top/bottom ad banners
        Graphics g3 = g;
        GameScreen self2 = this;
        try
        {
            // Yellow highlight strip behind the bottom banner when it is selected
            if (self2.level == self2.baseLevel + 1)
            {
                g3.setColor(246, 234, 46);
                g3.fillRect(0, self2.screenHeight - 50 - 2 + hudOffset, AdBanner.topAdImage.getWidth(), AdBanner.topAdImage
                        .getHeight());
            }
            if (adVisible[0])
            {
                g3.drawImage(AdBanner.topAdImage, 0, 50 - hudOffset, 36);
            }
            if (adVisible[1])
            {
                g3.drawImage(AdBanner.bottomAdImage, 0, self2.screenHeight - 50 + hudOffset, 20);
            }
        }
        catch (Exception e)
        {
        }
        // Back button at bottom-right
        Graphics g4 = g;
        GameScreen self3 = this;
        g4.drawImage(SplashCanvas.backImage, self3.screenWidth - SplashCanvas.backImage
                .getWidth(), self3.screenHeight - SplashCanvas.backImage
                .getHeight(), 20);
    }

    /**
     * Render the active gameplay scene: score board, particles,
     * game world, score text, and state-dependent overlay messages.
     */
    private void drawPlaying(Graphics g)
    {
        // Layers: score board, then particle effects, then game world
        scoreBoard.paint3(g);
        particles.paint2(g);
        gameWorld.paint(g);

        // Draw current score in top-left corner
        Graphics g2 = g;
        g.setFont(gameFont);
        g2.setColor(255, 255, 255);
        g2.drawString(new StringBuffer().append("SCORE :").append((int) score).append("")
                .toString(), 2, hudOffset, 20);
        // Overlay message depends on game state:
        // Ready (initial), Pause, Game Over, or Next Level
        if (showReady)
        {
            Graphics g3 = g;
            GameScreen self = this;
            g3.drawImage(readyImage, self.screenWidth / 2, self.screenHeight / 2 - gameOverImage
                    .getHeight() / 2, 3);
        }
        else if (!showReady && !adShown && !gameOver && !nextLevelShown)
        {
            Graphics g4 = g;
            GameScreen self0 = this;
            g4.drawImage(pauseImage, self0.screenWidth / 2, self0.screenHeight / 2 - pauseImage
                    .getHeight() / 2, 3);
        }
        else if (gameOver)
        {
            Graphics g5 = g;
            GameScreen self1 = this;
            g5.drawImage(gameOverImage, self1.screenWidth / 2, self1.screenHeight / 2 - gameOverImage
                    .getHeight() / 2, 3);
        }
        else if (nextLevelShown)
        {
            Graphics g6 = g;
            GameScreen self2 = this;
            g6.drawImage(nextLevelImage, self2.screenWidth / 2, self2.screenHeight / 2 - nextLevelImage
                    .getHeight() / 2, 3);
        }
        g.setColor(255, 255, 255);
    }

    /**
     * End the game and persist the high score if beaten.
     */
    public static void gameOver()
    {
        gameOver = true;
        adShown = false;
        if (score > maxScore)
        {
            maxScore = score;
            ScoreStore.put("MAXscore", new StringBuffer().append("").append(maxScore).toString());
        }
    }

    /**
     * Switch to the options screen.
     */
    static void showOptions()
    {
        currentState = stateOptions;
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
        if (!this.sizeSupported)
        {
            return;
        }
        if (currentState == stateGame)
        {
            int key = keyCode;
            GameScreen self = this;
            switch (key)
            {
                // Right soft key: return to the menu
                case -7:
                    GameScreen self0 = self;
                    adShown = false;
                    self0.midlet.showMenu();
                    break;

                // Fire/center: open the ad or start the game
                case -5:
                    self.adTrigger = 1;
                    self.handleSelection();
                    break;
                // Down: move to the next selection
                case -2:
                    GameScreen self1 = self;
                    self.level++;
                    if (self1.level != self1.baseLevel)
                    {
                        adShown = false;
                    }
                    if (self1.level == self1.baseLevel)
                    {
                        adShown = true;
                    }
                    if (self1.level > self1.lastLevel)
                    {
                        self1.level = self1.startLevel;
                    }
                    break;

            }
        }
        else if (currentState == stateOptions)
        {
            optionsScreen.handleKey(keyCode);
        }
        else
        {
            // Level menu key handling
            levelMenu.handleKey(keyCode);
        }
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
        if (level == baseLevel + 1)
        {
            adShown = false;
            GameScreen self0 = this;
            try
            {
                self0.midlet.platformRequest(AdBanner.bottomAdUrl);
            }
            catch (Exception e)
            {
            }
        }
        // Game item selected: start the ball
        if (level == 1)
        {
            // After "Next Level" the selection starts the next map
            if (nextLevelShown)
            {
                nextLevelShown = false;
                lifeCount++;
                gameWorld.start();
            }
            showReady = false;
            adShown = true;
            gameWorld.playerSprite.startBounce();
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
            int ly = y;
            int lx = x;
            GameScreen self = this;
            // Back button area at bottom-right
            if (lx > self.screenWidth - SplashCanvas.backImage
                    .getWidth() && ly > self.screenHeight - SplashCanvas.backImage
                    .getHeight())
            {
                adShown = false;
            }
            // Bottom ad banner: open its link
            else if (ly >= self.screenHeight - 50 + hudOffset)
            {
                System.out.println("Bottum ADS");
                self.level = self.baseLevel + 1;
                self.handleSelection();
            }
            // Play area: start the game
            else if (ly > 50 - hudOffset && ly < self.screenHeight - 50 + hudOffset)
            {
                adShown = true;
                self.level = 1;
                self.adTrigger = 1;
                self.handleSelection();
            }
            self.refresh();
            // Back button check: go to menu
            if (x > screenWidth - SplashCanvas.backImage
                    .getWidth() && y > screenHeight - SplashCanvas.backImage
                    .getHeight())
            {
                adShown = false;
                midlet.showMenu();
            }
            else if (adShown)
            {
                return;
            }
        }
        else if (currentState == stateOptions)
        {
            optionsScreen.handlePointer(x, y);
        }
        else if (currentState == stateLevel)
        {
            levelMenu.handlePointer(x, y);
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
        AdBanner.bottomAdImage = (Image) adData.elementAt(0);
        AdBanner.bottomAdUrl = (String) adData.elementAt(1);
        AdBanner.topAdImage = (Image) adData.elementAt(0);
        AdBanner.topAdUrl = (String) adData.elementAt(1);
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
            Exception ex = e;
            e.printStackTrace();
        }
    }
}
