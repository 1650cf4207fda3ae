/*
 * Draws the help text for MenuCanvas and maps help-screen input to actions. paintHelp rewraps
 * helpText with getTextRows on every call, draws the rows under the top ad, puts the back button
 * at the lower right and draws yellow lines along the ad strips. handleKey and handlePointer act
 * through the static MenuCanvas.currentScreen and the midlet's platformRequest: back returns to
 * the menu screen and select opens the bottom ad URL.
 */
package MelnoVio;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class HelpScreen {

	public MenuCanvas menuCanvas;
	/**
	 * Sizes come from Constants, not from the canvas, so the layout follows those fixed values.
	 */
	int screenHeight = Constants.CANVAS_HEIGHT;
	private int screenWidth = Constants.CANVAS_WIDTH;
	private int rowIndex, textY;
	private String[] textRows;
	private String helpText = "How to use application : !"
			+ "1. Launch application by clicking the app ico n. !"
			+ " 2. Select Start Game to begi n. ! "
			+ "3. Press ok/Touch screen to run the kangaroo.";

	private Font font;

	public HelpScreen(MenuCanvas canvas) {

		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
				Font.SIZE_LARGE);
		menuCanvas = canvas;
	}

	final void paintHelp(Graphics g) {
		g.setColor(255, 255, 255);
		textRows = getTextRows(helpText, font, screenWidth);

		// Text starts 10 pixels below the top ad, and each row steps down by the font height.
		textY = MenuCanvas.topAdImage.getHeight()+10;
		rowIndex = 0;
		g.setFont(font);

		for (rowIndex = 0; rowIndex < textRows.length; rowIndex++) {
			g.drawString(textRows[rowIndex], 2, textY,
					Graphics.LEFT | Graphics.TOP);
			textY += font.getHeight();
		}

		g.drawImage(LoadingCanvas.back, screenWidth
				- LoadingCanvas.back.getWidth(), screenHeight
				- LoadingCanvas.back.getHeight(), Graphics.TOP
				| Graphics.LEFT);

		// Separators sit under the top ad and above the bottom ad, shifted by adsHeightAdjustment;
		// any exception here is swallowed.
		try {
			if (MenuCanvas.topAdImage != null) {
				g.setColor(246, 234, 46);
				g.fillRect(0, MenuCanvas.topAdImage.getHeight() - menuCanvas.adsHeightAdjustment, screenWidth,
						2);
			}

			if (MenuCanvas.bottomAdImage != null) {
				g.setColor(246, 234, 46);
				g.fillRect(0, screenHeight - MenuCanvas.bottomAdImage.getHeight() - 2
						+ menuCanvas.adsHeightAdjustment, screenWidth, 2);
			}
		} catch (Exception e) {
		}
	}


	/**
	 * Key -7 returns to the menu, and -5 requests the bottom ad URL and prints a message if that
	 * fails; other codes do nothing.
	 */
	protected final void handleKey(int i) {

		switch (i) {

		case -7:
			MenuCanvas.currentScreen = MenuCanvas.menuScreen;
			break;
		case -6:
			break;
		case -5:
			try {

				menuCanvas.midlet.platformRequest(MenuCanvas.bottomAdUrl);
			} catch (Exception ex) {
				System.out.println("Add");
			}
			break;

		case -1:
			break;
		case -2:

			break;

		}
	}

	/**
	 * The tests run in order, so the first matching region wins. The bottom strip above the back
	 * button, the top strip and the bottom strip left of the back button all call handleKey(-5),
	 * so each opens the bottom ad URL; the back button corner returns to the menu.
	 */
	protected final void handlePointer(int pointerX, int pointerY) {

		if (pointerX > 0 && pointerX < screenWidth
				&& pointerY > screenHeight - MenuCanvas.topAdImage.getHeight()
				&& pointerY < screenHeight - LoadingCanvas.back.getHeight()) {

			handleKey(-5);

		}

		else if (pointerX > 0 && pointerX < screenWidth
				&& pointerY > 0
				&& pointerY < MenuCanvas.topAdImage.getHeight()) {

			handleKey(-5);

		}

		else if (pointerX > 0
				&& pointerX < screenWidth - LoadingCanvas.back.getWidth()
				&& pointerY > screenHeight - MenuCanvas.topAdImage.getHeight()
				&& pointerY < screenHeight) {

			handleKey(-5);

		}

		else if (pointerX > screenWidth - LoadingCanvas.back.getWidth()
				&& pointerY > screenHeight - LoadingCanvas.back.getHeight()) {

			MenuCanvas.currentScreen = MenuCanvas.menuScreen;
		}

	}

	/**
	 * Splits the text into rows that fit rowWidth; a "!" after a space
	 * forces a line break.
	 */
	public static String[] getTextRows(String text, Font font, int rowWidth) {
		StringBuffer sb = new StringBuffer();

		int startIndex = 0, nextIndex;

		String word = "", nextChar = "";
		String breakMark = "!";

		int textWidth = 0, wordWidth, spaceWidth = font.stringWidth(" ");
		Vector v = new Vector();
		// The first word runs up to the first space, or over the whole text when there is none.
		nextIndex = text.indexOf(' ');
		if (nextIndex == -1) {
			nextIndex = text.length();
		}

		while (true) {

			word = text.substring(startIndex, nextIndex);

			// nextChar is read only while more than three characters follow the space. Near the
			// end it is empty, so no break is forced there.
			if (nextIndex < text.length() - 3) {
				nextChar = text.substring(nextIndex + 1, nextIndex + 2);
			} else {
				nextChar = "";
			}
			wordWidth = font.stringWidth(word);
			textWidth += wordWidth;

			// A space is counted before every word except the first in a row.
			if (sb.length() > 0) {
				textWidth += spaceWidth;
			}

			// On overflow the word moves to a fresh row whose width restarts at wordWidth; a word
			// too wide for an empty row stays there alone. A forced break instead closes the row
			// with the word on it, e.g. ": !1." ends a row at ":" and the next row starts at "1.".
			if ((sb.length() > 0 && textWidth > rowWidth)
					|| (breakMark.equalsIgnoreCase(nextChar))) {

				if ((breakMark.equalsIgnoreCase(nextChar))) {
					sb.append(word);
				}
				v.addElement(sb.toString());
				sb.setLength(0);

				if (!(breakMark.equalsIgnoreCase(nextChar))) {
					sb.append(word);
				}

				textWidth = wordWidth;

			} else {
				if (sb.length() > 0) {
					sb.append(' ');
				}
				sb.append(word);
			}

			if (nextIndex == text.length()) {
				break;
			}
			// After a forced break, the scan skips both the space and the "!".
			if ((breakMark.equalsIgnoreCase(nextChar))) {
				startIndex = nextIndex + 2;
			} else
				startIndex = nextIndex + 1;
			nextIndex = text.indexOf(' ', startIndex);
			if (nextIndex == -1) {
				nextIndex = text.length();
			}
		}
		// The last, unfinished row is added after the loop.
		if (sb.length() > 0) {
			v.addElement(sb.toString());
		}
		String[] lines = new String[v.size()];
		v.copyInto(lines);
		return lines;
	}

}
