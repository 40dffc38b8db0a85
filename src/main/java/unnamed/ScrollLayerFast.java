/*
 * Scrolls a background strip made of two sprites of GameScreen.bgImage, moving one pixel left
 * every 30 ms, three times as often as ScrollLayer's 90 ms, while GameScreen.gameRunning is set.
 * createSprites() and initPositions() must run before paint() or scroll(), since they fill the
 * arrays those methods index.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import MelnoVio.GameScreen;
import MelnoVio.ScreenConfig;

public final class ScrollLayerFast {
	private Sprite[] sprites;
	private int spriteCount = 2;
	private Timer timer;
	private int[] xPositions;
	private int[] yPositions;
	/**
	 * When the first sprite reaches minus this width, both sprites are placed again side by side
	 * from x = 0.
	 */
	private int resetDistance = ScreenConfig.width;

	public final void createSprites() {
		sprites = new Sprite[spriteCount];
		for (int i = 0; i < spriteCount; i++) {
			sprites[i] = new Sprite(
					GameScreen.bgImage,
					GameScreen.bgImage.getWidth(),
					GameScreen.bgImage.getHeight()
			);
		}
	}

	public final void initPositions() {
		spriteCount = 2;
		xPositions = new int[spriteCount];
		yPositions = new int[spriteCount];
		
		int leftBound = 0;
		for (int i = 0; i < spriteCount; i++) {
			xPositions[i] = leftBound;
			leftBound += GameScreen.bgImage.getWidth();
			yPositions[i] = 0;
		}
	}

	public final void paint(Graphics gc) {
		
		sprites[0].setFrame(0);
		sprites[0].setPosition(xPositions[0], yPositions[0]);
		sprites[0].paint(gc);

		sprites[1].setFrame(0);
		sprites[1].setPosition(xPositions[1], yPositions[1]);
		sprites[1].paint(gc);
	}

	public final void startTimer() {
		// The null check keeps repeated calls from starting a second timer.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new ScrollLayerFastTask(this), 1, 30);
		}
	}

	final void scroll() {
		if (GameScreen.gameRunning) {
			for (int i = 0; i < spriteCount; i++) {
				xPositions[i] -= 1;
			}
			
			if (xPositions[0] <= -resetDistance) {
				int leftBound = 0;
				for (int i = 0; i < spriteCount; i++) {
					xPositions[i] = leftBound;
					leftBound += GameScreen.bgImage.getWidth();
					yPositions[i] = 0;
				}
			}
		}
	}

}
