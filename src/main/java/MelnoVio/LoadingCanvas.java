/*
 * Runs once on its own thread while it paints a loading notice: it records the canvas size, scales
 * the shared back button, builds the menu and game canvases, and then makes the launch ad current.
 * MenuCanvas and FullScreenAd read back and the sizes, so these steps must keep this order.
 */
package MelnoVio;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Loading screen: loads the shared images, the menu and the game, then shows the launch ad.
 */
public class LoadingCanvas extends Canvas implements Runnable {

	public static Image back;
	private ApplicationMidlet midlet;

	public LoadingCanvas(ApplicationMidlet m) {
		setFullScreenMode(true);
		midlet = m;
	}

	public void run() {
		Constants.CANVAS_WIDTH = getWidth();
		Constants.CANVAS_HEIGHT = getHeight();
		try {
			back = scaleImage(Image.createImage("/res/back.png"),
					(int) (getWidth() * 0.20833333333333337),
					(int) (getHeight() * 0.09375));
		} catch (Exception exception) {
			System.out.println("Exception= " + exception);
		}
		// Both canvases exist before WrapperAd is made, and its constructor fetches an ad
		// synchronously, so the loading screen stays up until that fetch returns.
		midlet.menuCanvas = new MenuCanvas(midlet);
		midlet.gameCanvas = new GameCanvas(midlet);
		midlet.display.setCurrent(new WrapperAd(midlet));
	}

	protected void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(255, 255, 255);
		g.drawString("Loading...", getWidth() / 2, getHeight() / 2,
				Graphics.TOP | Graphics.HCENTER);
	}

	/**
	 * Scales to width x height by the nearest pixel, keeping transparency.
	 */
	public static Image scaleImage(Image image, int width, int height) {
		int w = image.getWidth(), h = image.getHeight();
		int[] source = new int[w * h];
		image.getRGB(source, 0, w, 0, 0, w, h);
		int[] scaled = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Nearest pixel by integer division: when a 4-pixel-wide row is scaled to 8
				// pixels, x = 5 reads source column 5 * 4 / 8 = 2.
				scaled[y * width + x] = source[(y * h / height) * w + x * w / width];
			}
		}
		return Image.createRGBImage(scaled, width, height, true);
	}
}
