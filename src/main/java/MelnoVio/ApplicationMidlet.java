package MelnoVio;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: the loading screen, then the launch ad, the menu and the game.
 */
public class ApplicationMidlet extends MIDlet {

	Display display;
	MenuCanvas menuCanvas;
	GameCanvas gameCanvas;

	protected void startApp() {
		if (display == null) {
			display = Display.getDisplay(this);
			LoadingCanvas loadingCanvas = new LoadingCanvas(this);
			display.setCurrent(loadingCanvas);
			new Thread(loadingCanvas).start();
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	/**
	 * Shows the menu again.
	 */
	public void goBack() {
		display.setCurrent(menuCanvas);
	}

	void continueAfterAd() {
		goBack();
	}

	void continueWithoutAd() {
		goBack();
	}
}
