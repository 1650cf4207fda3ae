package MelnoVio;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The full-screen ad between levels, with the back button. GameCanvas hands it paint, keys and
 * taps while CurrentScreen is FsaScreen.
 */
public class FullScreenAd {

	public static Image adImage;
	private static String adUrl;
	private ApplicationMidlet midlet;
	private int screenW, screenH;

	public FullScreenAd(ApplicationMidlet m) {
		midlet = m;
	}

	/**
	 * Fetches one ad scaled to the screen. adImage stays null when none comes.
	 */
	public void LoadImages(int screenW, int screenH) {
		this.screenW = screenW;
		this.screenH = screenH;
		Ad ad = Ad.fetch(midlet);
		adImage = ad == null ? null : LoadingCanvas.scaleImage(ad.image, screenW, screenH);
		adUrl = ad == null ? null : ad.url;
	}

	public void DrawFullScreenAd(Graphics g) {
		g.drawImage(adImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.drawImage(LoadingCanvas.back, screenW - LoadingCanvas.back.getWidth(), screenH
				- LoadingCanvas.back.getHeight(), Graphics.TOP | Graphics.LEFT);
	}

	public void keyPressed(int keyCode) {
		if (keyCode == -5) {
			openAd();
		} else if (keyCode == -7) {
			GameCanvas.CurrentScreen = GameCanvas.Gscreen;
		}
	}

	public void pointerReleased(int x, int y) {
		if (x > screenW - LoadingCanvas.back.getWidth()
				&& y > screenH - LoadingCanvas.back.getHeight()) {
			GameCanvas.CurrentScreen = GameCanvas.Gscreen;
		} else {
			openAd();
		}
	}

	private void openAd() {
		try {
			midlet.platformRequest(adUrl);
		} catch (Exception ex) {
		}
	}
}
