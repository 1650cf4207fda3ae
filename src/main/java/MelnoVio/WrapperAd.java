/*
 * Fetches one ad while it is being built, scales it to the full canvas, and paints it over black,
 * or paints a notice when there is no ad. Each showing starts a Timer whose AdRefreshTask first
 * runs after 100 ms and then every 100 ms; hiding cancels it.
 */
package MelnoVio;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Launch ad screen: shows an ad, or a notice when none loaded, while AdRefreshTask counts 30
 * ticks, then hands on to adHandler.
 */
public class WrapperAd extends Canvas {

	int repaintCounter;
	boolean isLoaded;
	ApplicationMidlet adHandler;
	private Image adImage;
	private Timer timer;

	public WrapperAd(ApplicationMidlet midlet) {
		setFullScreenMode(true);
		adHandler = midlet;
		reloadAd();
	}

	void reloadAd() {
		Ad ad = Ad.fetch(adHandler);
		isLoaded = ad != null;
		adImage = isLoaded ? LoadingCanvas.scaleImage(ad.image, getWidth(), getHeight()) : null;
		repaintCounter = 0;
	}

	protected void showNotify() {
		timer = new Timer();
		timer.schedule(new AdRefreshTask(this), 100, 100);
	}

	protected void hideNotify() {
		timer.cancel();
	}

	protected void paint(Graphics g) {
		// Read once so that the null check and the draw use the same image even if reloadAd runs
		// in between.
		Image image = adImage;
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
		if (image != null) {
			g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
		} else {
			g.setColor(255, 255, 255);
			g.drawString("No ad available", getWidth() / 2, getHeight() / 2,
					Graphics.TOP | Graphics.HCENTER);
		}
	}
}
