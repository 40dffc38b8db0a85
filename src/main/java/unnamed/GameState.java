/*
 * Drives the scrolling side view of a level. start() resets the ball and enemy, picks a level map
 * and timer period, places the ball and enemy on the map, and schedules a GameTickTask. paint()
 * draws both sprites and the tiles of the visible columns from columnOffset, and flags the level
 * as finished near column 250. scrollStep() moves the tile origin left while
 * GameScreen.gameRunning is set, and advances columnOffset and the score each time the origin
 * passes a threshold. startX and startY are static, so every instance shares them.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import MelnoVio.GameScreen;
import MelnoVio.ScreenConfig;

/**
 * 게임 중 특히 로케이션을 스크롤 할때의 컨트롤 역활을.
 */
public final class GameState {
	/**
	 * 타일 슬라이더
	 */
	public Sprite  tileSprite;
	public BallBouncer ballBouncer;
	private Enemy enemy;
	public GameScreen game;
	
	private int screenWidth = ScreenConfig.width;// lcdui scr width
	private int screenHeight = ScreenConfig.height;// lcdui scr height
	/**
	 * Smaller of the screen width and height, used to centre the tile origin horizontally; e.g.
	 * 320x240 gives startX = 160 - 120 = 40.
	 */
	private int minScreenDim = 0;
	
	//current stage perspective
	private int[][] levelMap;
	private int firstColumn;
	private int columnCount;
	
	//position of the tile being drawn
	private int drawX;
	int drawY;
	private Timer timer;

	private int columnOffset = 0;			//how much we have scrolled perspective of a level

	private static int startX;
	private static int startY;

	private int tickInterval;
	private int tickCounter = 0;
	public boolean placingShip;
	
	private int lastRow;
	public int groundCell;

	public GameState(final GameScreen game) {
		this.game = game;
		
		if(screenWidth < screenHeight) {
			minScreenDim = screenWidth;
		} else {
			minScreenDim = screenHeight;
		}

		ballBouncer = new BallBouncer(this);
		enemy = new Enemy(this);
	}

	public final void start() {
		//공과 적 스프라이트를 처음 상태로 되돌린다.
		BallBouncer.sprite.setFrameSequence(ballBouncer.idleFrames);
		ballBouncer.stage = 0;
		ballBouncer.pendingFrame = 1;
		ballBouncer.phaseOneTicks = 0;
		ballBouncer.phaseTwoTicks = 0;
		ballBouncer.startTimer();
		Enemy.sprite.setFrameSequence(enemy.frameSequence);
		enemy.startTimer();
		placingShip = true;
		columnOffset = 0;

		startX = screenWidth / 2 - minScreenDim / 2;
		// Y of the bottom tile row; each row above it is drawn half a brick height higher.
		startY = screenHeight - 50 + GameScreen.hudOffset - GameScreen.brickImage.getHeight() / 2;

		tickCounter = 0;
			
		// Timer period in milliseconds: 20 on screens larger than 320x240, otherwise 15.
		if(screenHeight > 320 && screenWidth > 240) {
			tickInterval = 20;
		} else {
			tickInterval = 15;
		}
		
		// Runs before the timer is scheduled so that the shorter period set for level 7 and up
		// takes effect.
		spawnTiles();
		// Cancelling the previous timer keeps a restart from leaving two tick tasks running.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule(new GameTickTask(this), 10, tickInterval);
	}

	private void spawnTiles() {
	 	if(GameScreen.levelNumber  == 1) {
	 		levelMap = Level1.map;
		} else if (GameScreen.levelNumber == 2) {
		 	levelMap = Level2.map;
		} else if (GameScreen.levelNumber == 3) {
		 	levelMap = Level3.map;
		} else if (GameScreen.levelNumber == 4) {
		 	levelMap = Level4.map;
		} else if(GameScreen.levelNumber == 5) {
		 	levelMap = Level5.map;
		} else if(GameScreen.levelNumber == 6) {
		 	levelMap = Level6.map;
		} else if(GameScreen.levelNumber >= 7) {
			levelMap = Level6.map;
			if(screenHeight > 320 && screenWidth > 240) {
						tickInterval = 17;
					} else {
						tickInterval = 10;
					}
		}

		//index of the top row of tiles
		lastRow = levelMap.length - 1;

		drawX = startX;
		drawY = startY;
		
		firstColumn = columnOffset;

		// The divisor is a third of a tile's horizontal spacing; e.g. a 100px brick gives
		// (100/5)/3 = 6, so a 240px screen yields (240 + 20) / 6 = 43 columns.
		columnCount = (screenWidth + (GameScreen.brickImage.getWidth() / 5))
				/ ((GameScreen.brickImage.getWidth() / 5) / 3);
		
		// The loop runs only while firstColumn + columnCount stays below 250, with columns going
		// left to right and rows bottom to top.
		for (int col = firstColumn;
				 col < (firstColumn + columnCount) && (firstColumn + columnCount)  < 250;
				 col++) {
			
			for (int row = lastRow; row >= 0;  row--) {

				// A cell holding 1 places the ball and enemy only while placingShip is set; the
				// flag is then cleared through the enemy's gameState so later cells are skipped.
				if (levelMap[row][col] == 1 && placingShip) {
					
					ballBouncer.placeBall(
							drawX + GameScreen.brickImage.getWidth() / 5,
							drawY
							);
					Enemy.x = drawX;
					Enemy.y = drawY - Enemy.sprite.getHeight();
					enemy.groundY = drawY;
					enemy.gameState.placingShip = false;
				}
				
				drawY -= GameScreen.brickImage.getHeight() / 2;
			}
			
			drawX += GameScreen.brickImage.getWidth() / 5;
			drawY = startY;
		}
	}

	/**
	 * draw the stage perspective based on xOffset which is the amount of scroll
	 *
	 * @param gc graphics
	 */
	public final void paint(final Graphics gc) {

		BallBouncer.sprite.setPosition(BallBouncer.ballX, BallBouncer.ballY);
		BallBouncer.sprite.paint(gc);
		Enemy.sprite.setPosition(Enemy.x - Enemy.sprite.getWidth() / 4, Enemy.y);
		Enemy.sprite.paint(gc);

		drawX = startX;
		drawY = startY;
		firstColumn = columnOffset;

		columnCount = (screenWidth + (GameScreen.brickImage.getWidth() / 5))
				/ ((GameScreen.brickImage.getWidth() / 5) / 3);
		
		for (int col = firstColumn;
				 col < (firstColumn + columnCount) && (firstColumn + columnCount)  < 250;
				 col++) {
			for (int row = lastRow;  row >= 0;  row--) {
				// groundCell samples row 3 of the second visible column on every paint.
				if(col == firstColumn + 1) {
					groundCell = levelMap[3][col];
				}
				if (levelMap[row][col] != 0) {
					// Map values are 1-based tile frame numbers; 0 leaves the cell empty.
					tileSprite.setFrame(levelMap[row][col] - 1);
					tileSprite.setPosition(drawX, drawY);
					tileSprite.paint(gc);
				}
				drawY -= GameScreen.brickImage.getHeight() / 2;
			}
			drawX += GameScreen.brickImage.getWidth() / 5;
			drawY = startY;
			
			// Once a column within columnCount of 250 is drawn, the game stops and nextLevelShown
			// is set; with an ad image loaded, the state also switches to the ad screen.
			if (col >= ((250) - columnCount)) {				
				if(AdController.adImage != null) {
					GameScreen.gameRunning = false;
					GameScreen.currentState = GameScreen.stateAd;
				}
				GameScreen.gameRunning = false;
				GameScreen.nextLevelShown = true;
				System.out.println("LEVEL XLEARED/.......................");
			}
		}
	}

	final void scrollStep() {
		if (GameScreen.gameRunning) {
			tickCounter++;

			// The counter resets after reaching 3, so the origin moves 10px on every third tick.
			if (tickCounter > 2) {
				if (columnOffset <= (250)) {
					tickCounter = 0;
					startX -= 10;
					// On a 320x240 screen the column advances when startX falls to minus a tenth
					// of the brick width, elsewhere a sixth; e.g. a 100px brick at 320x240 takes
					// startX from 40 to -10 in five steps, then columnOffset and score each rise
					// by one and startX returns to the origin.
					if(screenWidth == 320 && screenHeight == 240) {
						if (startX <= -(GameScreen.brickImage.getWidth() / 10)) {
							columnOffset++;
							startX = screenWidth / 2 - minScreenDim / 2;
							GameScreen.score += 1;
						}
					} else {
						if (startX <= -(GameScreen.brickImage.getWidth() / 6)) {
							columnOffset++;
							startX = screenWidth / 2 - minScreenDim / 2;
							GameScreen.score += 1;
						}
					}
				}
			}
		}
	}
}
