package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.game.Sprite;

/**
 * The dragon that flies behind the ship, rising and sinking above the ground.
 */
public final class Enemy {
	public static Sprite sprite;
	public static int x;
	public static int y;
	/** The ground line the dragon flies above */
	int groundY;
	GameState gameState;
	/** All frames of the 3x2 sheet */
	int[] frameSequence = {0, 1, 2, 3, 4, 5};
	private Timer timer;
	/** Vertical move per tick; its sign turns at the ends of the flight band */
	private int step = 2;

	public Enemy(final GameState gameState) {
		this.gameState = gameState;
	}

	public final void startTimer() {
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new SpriteFrameTask(this), 10, 100);
		}
	}

	final void advanceFrame() {
		y += step;
		if (y <= groundY - sprite.getHeight() - 20 || y >= groundY - sprite.getHeight()) {
			step = -step;
		}
	}
}
