/*
 * Draws a two-item menu between two 30-pixel ad strips and turns keys and taps into a selection
 * from 0 to MaxMenuItem + 1. Selections 0 and 3 open a strip's click URL, 1 starts the game
 * canvas, and 2 hands paint, keys and taps to HelpScreen. Ads arrive through getAds in the static
 * adImage and logoImage fields. mypaint rescales them into the strips only when the reference
 * changes, then paints synchronously. While the canvas is shown, a Timer runs MenuRefreshTask
 * every 200 ms.
 */
package MelnoVio;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Menu: Start Game and Help between the top ad strip (selection 0) and the bottom one
 * (MaxMenuItem + 1). While currentScreen is helpScreen it shows the help screen instead.
 */
public class MenuCanvas extends Canvas {

	/**
	 * Static, so tests and other classes read the current strips and URLs; topAdImage and
	 * bottomAdImage start as the bundled house ad.
	 */
	public static Image topAdImage, bottomAdImage, adImage, logoImage, tempImg;
	public static String topAdUrl, bottomAdUrl, adUrl, logoUrl;
	public static int menuScreen = 1, helpScreen = 2, currentScreen = menuScreen;

	ApplicationMidlet midlet;
	int adsHeightAdjustment;
	int selectedMenu = 1, MaxMenuItem = 2;
	private String[] menuItems = { "Start Game", "Help" };
	private int screenW, screenH, rowHeight;
	private Image stripAd, stripLogo;
	private HelpScreen helpScreenView;
	private Timer timer;
	private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
			Font.SIZE_LARGE);

	public MenuCanvas(ApplicationMidlet m) {
		setFullScreenMode(true);
		midlet = m;
		screenW = getWidth();
		screenH = getHeight();
		rowHeight = 2 * font.getHeight();
		// The same rule as GameCanvas's AdsHeightAdjustment.
		if (screenH < 240) {
			adsHeightAdjustment = 15;
		} else {
			adsHeightAdjustment = 0;
		}
		try {
			tempImg = Image.createImage("/res/housead.png");
		} catch (Exception exception) {
			System.out.println("Exception= " + exception);
		}
		topAdImage = bottomAdImage = LoadingCanvas.scaleImage(tempImg, screenW, 30);
		helpScreenView = new HelpScreen(this);
	}

	/**
	 * A cancelled java.util.Timer cannot be rescheduled, so each showing makes a new one.
	 */
	protected void showNotify() {
		timer = new Timer();
		timer.schedule(new MenuRefreshTask(this), 0, 200);
	}

	protected void hideNotify() {
		timer.cancel();
	}

	/**
	 * Fetches fresh ads for both strips. On failure the previous ads stay.
	 */
	public void getAds() {
		// These are two separate GETs, so a server that rotates its ads fills the two strips with
		// consecutive ads.
		Ad ad = Ad.fetch(midlet);
		if (ad != null) {
			adImage = ad.image;
			adUrl = ad.url;
		}
		ad = Ad.fetch(midlet);
		if (ad != null) {
			logoImage = ad.image;
			logoUrl = ad.url;
		}
	}

	/**
	 * The strips follow adImage and logoImage, scaled to the screen width and the 30 px strip
	 * height.
	 */
	public void mypaint() {
		// This is an identity check, so an image is rescaled only when getAds has stored a new
		// one, not on every call.
		if (adImage != stripAd) {
			stripAd = adImage;
			topAdImage = LoadingCanvas.scaleImage(adImage, screenW, 30);
			topAdUrl = adUrl;
		}
		if (logoImage != stripLogo) {
			stripLogo = logoImage;
			bottomAdImage = LoadingCanvas.scaleImage(logoImage, screenW, 30);
			bottomAdUrl = logoUrl;
		}
		repaint();
		serviceRepaints();
	}

	protected void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, screenW, screenH);
		// The top strip hangs from its bottom edge. On a screen under 240 pixels high y = 15, so
		// half of the strip sits above the screen, and the bottom strip likewise drops 15 pixels
		// below it.
		g.drawImage(topAdImage, 0, 30 - adsHeightAdjustment, Graphics.BOTTOM | Graphics.LEFT);
		g.drawImage(bottomAdImage, 0, screenH - 30 + adsHeightAdjustment, Graphics.TOP
				| Graphics.LEFT);
		if (currentScreen == helpScreen) {
			helpScreenView.paintHelp(g);
			return;
		}
		g.setFont(font);
		for (int i = 1; i <= MaxMenuItem; i++) {
			g.setColor(i == selectedMenu ? 0x0000FF00 : 0x00FFFFFF);
			g.drawString(menuItems[i - 1], screenW / 2, rowTop(i) + font.getHeight() / 2,
					Graphics.TOP | Graphics.HCENTER);
		}
		g.setColor(0x0000FF00);
		// A selected strip shows as a 2-pixel bar on the strip's inner edge.
		if (selectedMenu == 0) {
			g.fillRect(0, 30 - adsHeightAdjustment, screenW, 2);
		}
		if (selectedMenu == MaxMenuItem + 1) {
			g.fillRect(0, screenH - 30 - 2 + adsHeightAdjustment, screenW, 2);
		}
		g.drawImage(LoadingCanvas.back, screenW - LoadingCanvas.back.getWidth(), screenH
				- LoadingCanvas.back.getHeight(), Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Item 1 ends at the vertical middle and item 2 starts there: with screenH 220, item 2 spans
	 * 110 to 110 + rowHeight.
	 */
	private int rowTop(int item) {
		return screenH / 2 + (item - 2) * rowHeight;
	}

	protected void keyPressed(int keyCode) {
		if (currentScreen == helpScreen) {
			helpScreenView.handleKey(keyCode);
		} else if (keyCode == -1) {
			// Selection wraps: with MaxMenuItem 2, -1 steps through 1, 0, 3, 2, and -2 steps the
			// other way.
			selectedMenu = selectedMenu == 0 ? MaxMenuItem + 1 : selectedMenu - 1;
		} else if (keyCode == -2) {
			selectedMenu = selectedMenu == MaxMenuItem + 1 ? 0 : selectedMenu + 1;
		} else if (keyCode == -5) {
			choose(selectedMenu);
		} else if (keyCode == -7) {
			exit();
		}
		repaint();
	}

	protected void pointerPressed(int x, int y) {
		if (currentScreen == helpScreen) {
			helpScreenView.handlePointer(x, y);
		} else if (x > screenW - LoadingCanvas.back.getWidth()
				&& y > screenH - LoadingCanvas.back.getHeight()) {
			exit();
		} else if (y < 30 - adsHeightAdjustment) {
			choose(0);
		} else if (y > screenH - 30 + adsHeightAdjustment) {
			choose(MaxMenuItem + 1);
		} else {
			for (int i = 1; i <= MaxMenuItem; i++) {
				if (y >= rowTop(i) && y < rowTop(i) + rowHeight) {
					selectedMenu = i;
					choose(i);
				}
			}
		}
		repaint();
	}

	/**
	 * A strip opens its URL, Start Game starts a game and Help shows the help screen.
	 */
	private void choose(int item) {
		if (item == 1) {
			midlet.gameCanvas.SetInitialValues();
			midlet.display.setCurrent(midlet.gameCanvas);
		} else if (item == 2) {
			currentScreen = helpScreen;
		} else {
			try {
				midlet.platformRequest(item == 0 ? topAdUrl : bottomAdUrl);
			} catch (Exception ex) {
			}
		}
	}

	private void exit() {
		timer.cancel();
		midlet.notifyDestroyed();
	}
}
