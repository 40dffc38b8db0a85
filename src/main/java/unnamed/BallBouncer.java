/*
 * Moves a ball sprite up and down the screen. placeBall sets its start just above a touch point,
 * and advanceFall drops it 10 pixels per call while it is idle over an empty ground cell.
 * startBounce moves it into a two-step rise when a tap is pending. updateBounce lifts it 5 pixels
 * per tick, lets it fall 8 per tick, snaps it back to idle on a filled cell and ends the game past
 * the floor line. startTimer schedules a BounceTask for this object at a fixed period.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.game.Sprite;

public final class BallBouncer {
	private GameState state;
    public static Sprite sprite;
    private int screenWidth = MelnoVio.ScreenConfig.width;
    private int screenHeight = MelnoVio.ScreenConfig.height;
    public static int ballX;
    public static int ballY;
    private Timer timer;
    /**
     * stage is 0 when idle or falling, 1 for the first rise and 2 for the second; each tick
     * counter counts the rise steps of its stage.
     */
    public int stage,
            phaseOneTicks,
            phaseTwoTicks;
    private int period;
    int pendingFrame;
    /**
     * Each tap moves stage 0 to 1 and stage 1 to 2, and pendingFrame follows the same number.
     */
    private int[] advanceFrames = {1,2};
    public int[] idleFrames = {0,1,2,3,4,5,6,7};
    private int[] dropFrames = {8},
            landFrames = {9,10,11};

    public BallBouncer(GameState state) {
		this.state = state;
	}
    /**
     * Index 0 selects the eight-frame idle loop, 1 the single drop frame and 2 the three landing
     * frames; any other index leaves the sequence as it was.
     */
    private void selectFrames(int index) {
        // Using the FrameSequence array:
        if (index == 0) {
            sprite.setFrameSequence(idleFrames);
        } else if (index == 1) {
            sprite.setFrameSequence(dropFrames);
        } else if (index == 2) {
            sprite.setFrameSequence(landFrames);
        }
    }    
    public final void placeBall(int x, int y) {
        // set ball starting position based on touch
        ballX = x;
        // The ball is raised by a quarter of the ship image height, and clearing placingShip ends
        // placement.
        ballY = y - MelnoVio.GameScreen.shipImage.getHeight()/4;     
        state.placingShip = false;
    }
    public final void advanceFall() {
        // increment y axis of ball while in motion and not bouncing      
        if (stage == 0) {
            if(state.groundCell == 0) {
                // The floor line is screenHeight-50 plus hudOffset; with height 320 and offset 0
                // it is 270, so falling past 270 ends the game.
                if ((ballY += 10) > (screenHeight-50+MelnoVio.GameScreen.hudOffset)) {                    
                    MelnoVio.GameScreen.gameOver();  
                }
            }
        }
    }
    public final void startBounce() {        
        // if ball is falling and is not near the bottom
        if(ballY < (screenHeight-50+MelnoVio.GameScreen.hudOffset)-MelnoVio.GameScreen.brickImage.getHeight()/2) {
            // The pending tap is not cleared here; updateBounce resets bounceState to 0 on
            // landing.
            if(state.game.bounceState == 1) {
                // ball is tapped
                if(stage == 0) {
                    stage = advanceFrames[0];
                    pendingFrame = 1;
                } else if(stage == 1) {
                    stage = advanceFrames[1];
                    pendingFrame = 2;
                }  
                if(stage != 1 ||
                   stage != 2 || stage != 3){
                    selectFrames(pendingFrame);
                }
                if(stage == 2){
                    selectFrames(pendingFrame);
                }
            }
        }
    }
    public final void updateBounce() {
        // caused by touch, keep ship in controlled art and motion state
        if(MelnoVio.GameScreen.gameRunning) {
        	// Rises continue while the counter is at most its limit, so stage 1 climbs 21 steps of
        	// 5, which is 105 pixels, and stage 2 climbs 13 steps, which is 65 pixels.
        	if (stage == 1 && phaseOneTicks <= 20) {
        		sprite.setFrameSequence(dropFrames);
        		phaseOneTicks++;
        		ballY -= 5;
        	}
        	if (stage == 2 && phaseTwoTicks <= 12) {
        		phaseTwoTicks++;
        		ballY -= 5;
        	}
        	// Falling starts on the tick a counter reaches its limit, so the last rise step and
        	// the first 8-pixel drop overlap.
        	if ((phaseOneTicks >= 20 || phaseTwoTicks >= 12) && ballY < screenHeight) {
        		//Check if we are aligned with the ships center        
        		ballY += 8;
        		// The landing window is where the ball's lower point, ballY plus a quarter ship
        		// height, lies between the landing line and that line plus a tenth of the ship
        		// height.
        		if (ballY + MelnoVio.GameScreen.shipImage.getHeight()/4 >= (screenHeight-50+MelnoVio.GameScreen.hudOffset)-MelnoVio.GameScreen.brickImage.getHeight()/2     // while below the boundary of the ship 
        				&& ballY + MelnoVio.GameScreen.shipImage.getHeight()/4 <= (screenHeight-50+MelnoVio.GameScreen.hudOffset)-MelnoVio.GameScreen.brickImage.getHeight()/2    // and above the center of the ship
        				+MelnoVio.GameScreen.shipImage.getHeight()/10) {                                     // plus a little
        			if (state.groundCell == 0) {
        				if (ballY > (screenHeight-50+MelnoVio.GameScreen.hudOffset)) {
        					MelnoVio.GameScreen.gameOver();
        				}
        			} else {
        				// Snaps the ball onto drawY and resets every bounce field, so the next tap
        				// starts at stage 1 again.
        				ballY = state.drawY - MelnoVio.GameScreen.shipImage.getHeight()/4;
        				sprite.setFrameSequence(idleFrames);
        				state.game.bounceState = 0;
        				stage = 0;
        				pendingFrame = 0;
        				phaseOneTicks = 0;
        				phaseTwoTicks =0;
        			}        
        		}                
        		// This floor check applies whether or not the landing window matched.
        		if(ballY > (screenHeight-50+MelnoVio.GameScreen.hudOffset)) {
        			MelnoVio.GameScreen.gameOver(); 
        		}
        	} 
        }
    }
    public final void startTimer() {
        // frame period depends on the screen size
        if (screenHeight > 320 && screenWidth > 240) {
            period = 50;
        } else {
            period = 60;
        }
        // start the update timer only once
        if(timer == null) {
        	timer = new Timer();   
            timer.schedule(new BounceTask(this),10, period);
        }
    }  
}
