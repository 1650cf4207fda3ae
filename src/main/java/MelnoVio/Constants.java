package MelnoVio;

/**
 * The canvas size on the device, set by LoadingCanvas before the menu and its HelpScreen are
 * built.
 */
public class Constants {

	public static int CANVAS_WIDTH, CANVAS_HEIGHT;
}
