package unnamed;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import MelnoVio.ApplicationMidlet;
import MelnoVio.GameScreen;
import MelnoVio.ScreenConfig;
import MelnoVio.SplashCanvas;

/**
 * 전면 광고를 받아와서 그리고, 클릭/닫기 버튼 입력을 처리한다.
 */
public final class AdController implements AdListener {
	private AdLoader adLoader;
	public static Image adImage = null; //광고 이미지
	private static Image adImageNext = null; //다음 차례 광고
	private static Image clickIcon; //클릭 이미지
	private static Image closeIcon;  //x 이미지
	private static Image clickIconAlt; //클릭 이미지 (선택되지 않았을 때)
	private static Image closeIconAlt;  //x 이미지 (선택되지 않았을 때)

	private String pendingClickUrl = "";
	private String clickUrl = ""; //광고의 목적지 URL
	private ApplicationMidlet midlet;
	private int selectedButton = 1; // 선택된 버튼
	private int screenWidth;// lcdUI scr width
	private int screenHeight;// lcdUI scr height

	public AdController(ApplicationMidlet m) {
		midlet = m;
		adLoader = new AdLoader(midlet, ScreenConfig.adId, screenWidth, screenHeight, this, "other", "true");

		// The poll task runs on its own thread from construction on, separately from loadAd calls.
		new Thread(new AdPollTask(this)).start();
	}

	public final void loadAd() {		
		// There are two slots, current and next. A fetch is asked for only while one of them is
		// empty, so with both full no request is made.
		if (adImage == null || adImageNext == null) {
			adLoader.fetch();
			System.out.println("IN GETAD");
		}
	}

	/**
	 * 화면 크기를 저장하고 버튼 아이콘을 50x50 크기로 불러온다.
	 *
	 * @param screenWidth 화면 너비
	 * @param screenHeight 화면 높이
	 */
	public final void loadIcons(final int screenWidth, final int screenHeight) {
		this.screenHeight = screenHeight;
		this.screenWidth = screenWidth;
		
		// If one image fails to load, the ones after it keep their earlier value, which is null on
		// the first call, and drawAd then fails on them.
		try {
			clickIcon = SplashCanvas.scaleImage(Image.createImage("/res/FullAdIcon/click.png"), 50, 50);
			closeIcon = SplashCanvas.scaleImage(Image.createImage("/res/FullAdIcon/close.png"), 50, 50);
			clickIconAlt = SplashCanvas.scaleImage(Image.createImage("/res/FullAdIcon/click1.png"), 50, 50);
			closeIconAlt = SplashCanvas.scaleImage(Image.createImage("/res/FullAdIcon/close1.png"), 50, 50);


		} catch (Exception ex) {
			System.out.println("Full Screen Ad Image Load Error");
		}

	}

	/**
	 * 광고와 버튼(closing 과 clicking 버튼)을 그린다.
	 *
	 * @param gc
	 */
	public final void drawAd(final Graphics gc) {
		// The ad is centred. The click icon straddles its bottom edge at the right, and the close
		// icon its top edge at the left. E.g. height 320, ad 200, icon 50: the ad spans 60..260,
		// the click icon 235..285 and the close icon 35..85. adImage and all icons must be
		// non-null.
		System.out.println("IN AD DRAW");

		// This is cleared on every repaint, so the game stays paused while the ad is on screen.
		GameScreen.gameRunning = false;
		//광고 이미지를 그린다.
		gc.drawImage(adImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

		//선택된 버튼?
		if (selectedButton == 1) {
			//클릭 이미지를 그린다.
			gc.drawImage(clickIcon, screenWidth, (screenHeight + adImage.getHeight() - clickIcon.getHeight()) / 2, Graphics.RIGHT | Graphics.TOP);

			//x 이미지를 그린다.(선택되지 않은것)
			gc.drawImage(closeIconAlt, 0, (screenHeight - adImage.getHeight() + clickIcon.getHeight()) / 2, Graphics.LEFT | Graphics.BOTTOM);
		} else {
			//클릭 이미지를 그린다.(선택되지 않은것)
			gc.drawImage(clickIconAlt, screenWidth, (screenHeight + adImage.getHeight() - clickIcon.getHeight()) / 2, Graphics.RIGHT | Graphics.TOP);

			//x 이미지를 그린다.(선택된것)
			gc.drawImage(closeIcon, 0, (screenHeight - adImage.getHeight() + clickIcon.getHeight()) / 2, Graphics.LEFT | Graphics.BOTTOM);
		}
	}

	/**
	 * Click 또는 close 버튼을 누를때 이벤트 핸들러.
	 * 원시 키 코드: -5 는 선택된 버튼 실행, -1/-2 는 버튼 전환.
	 *
	 * @param keyCode 누른 key의 code
	 */
	public final void handleKey(final int keyCode) {
		// selectedButton 1 means the click button and 2 the close button. -7 and -6 are consumed
		// with no effect, and any other code is ignored too.
		switch (keyCode) {
			case -7: {
				break;
			}
			case -6: {
				break;
			}
			case -5: {
				if (selectedButton == 1) {
					openClickUrl();
				} else {
					closeAd();
				}
				break;
			}
			case -2: {
				selectedButton = (selectedButton == 1) ? 2 : 1;
				break;
			}
			case -1: {
				selectedButton = (selectedButton == 1) ? 2 : 1;
				break;
			}
		}
	}

	/**
	 * 클릭 또는 클로즈 버튼의 이벤트 핸들러
	 *
	 * @param x
	 * @param y
	 */
	public final void handlePointer(final int x, final int y) {
		//click ?
		if (
				(x < (screenWidth) && x > (screenWidth - clickIcon.getWidth()))
						&& (y > (screenHeight + adImage.getHeight() - clickIcon.getHeight()) / 2 && y
						< (screenHeight + adImage.getHeight()) / 2)
				) {
			// This is not else-if: the close test below also runs for the same tap.
			openClickUrl();
		}

		//close ?
		if (
				(x < closeIconAlt.getWidth() && x > 0)
						&& (y > (screenHeight - adImage.getHeight() - clickIcon.getHeight()) / 2 && y
						< ((screenHeight - adImage.getHeight()) / 2) + clickIcon.getHeight())) {
			closeAd();
		}
	}

	// 광고에 따라서 url을 열어버린다.
	private void openClickUrl() {
		try {
			// The state returns to the game before the request. If platformRequest throws, the
			// state stays switched but adImage is kept.
			GameScreen.currentState = GameScreen.stateGame;
			GameScreen.gameRunning = false;
			midlet.platformRequest(this.clickUrl);
			adImage = null;
		} catch (ConnectionNotFoundException e) {
			e.printStackTrace();
		}
	}


	/**
	 * 광고 띄우다가 closing
	 */
	private static void closeAd() {
		GameScreen.currentState = GameScreen.stateGame;
		GameScreen.gameRunning = false;
		// Emptying the current slot lets the next adsReceived promote the waiting ad.
		adImage = null;
	}


	/**
	 * 원격서버에서 광고 받아올때의 콜백함수.
	 *
	 * @param ads 광고 이미지와 광고의 url을 포함한 Vector
	 */
	public final void adsReceived(final Vector ads) {
		// ads must hold the image at index 0 and its URL at index 1. An ad that arrives while the
		// next slot is full is dropped.
		if (adImageNext == null) {
			adImageNext = (Image) ads.elementAt(0);
			pendingClickUrl = (String) ads.elementAt(1);
		}
		// Moves the waiting ad into the empty current slot, and its URL with it. With both slots
		// empty, a received ad is shown at once.
		if (adImageNext != null && adImage == null) {
			adImage = adImageNext;
			clickUrl = pendingClickUrl;
			adImageNext = null;
			pendingClickUrl = "";
		}
		System.out.println("addImg :" + adImage);
		System.out.println("addImg1 :" + adImageNext);
	}

	/**
	 * 광고를 받을때 에러가 생겼을때의 콜백함수.
	 *
	 * @param errorCode 에러코드(에러타입)
	 */
	public final void adsReceivedError(final int errorCode) {
	}
}
