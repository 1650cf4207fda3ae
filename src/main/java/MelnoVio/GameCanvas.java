/*
 * Runs the in-game canvas: it scales its artwork to the screen once in the constructor, paints one
 * of three screens chosen by the static CurrentScreen (the game, the score result, a full-screen
 * ad) and turns keys and taps into changes of shared flags. SetInitialValues must run before play:
 * it resets score, level and selection, starts a Timer running GameStateTask every 70 ms after 50
 * ms, and starts the DrawMaps and Character_Class timers. The input handlers write the flags
 * ready, beginGame, playing, LevelChange and ok, and paint reads them. A selection index runs over
 * the top ad row (0), the game row (MaxMenuItem) and the bottom ad row.
 */
package MelnoVio;

import GameObjects.Back_Ground;
import GameObjects.Character_Class;
import GameObjects.DrawMaps;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas {

	public static boolean boom_Flag;
	private Timer timer = null;
	// Set in the constructor after setFullScreenMode: a size read earlier is the size with the
	// soft-key bar, and the canvas keeps that first reading.
	public int screenH;
	public int screenW;
	public int AdsHeightAdjustment, MaxMenuItem;
	public static boolean Screen_Size = false, beginGame = false, playing = false, ready = false;
	private ApplicationMidlet midlet;

	protected void sizeChanged(int w, int h) {
		// Screen_Size goes false only when both width and height differ from the stored size, and
		// true only when both match it; a change in just one dimension leaves the flag as it was.
		// While it is false, paint shows the orientation message and the key and pointer press
		// handlers ignore input.
		if (w != screenW && h != screenH) {
			Screen_Size = false;
		} else if (w == screenW && h == screenH) {
			Screen_Size = true;
		}
	}

	/**
	 * Screen ids compared with CurrentScreen: 1 is the game, 2 the full-screen ad, 3 the result;
	 * CurrentScreen starts on the game screen.
	 */
	public static int CurrentScreen = 1, Gscreen = 1, FsaScreen = 2, RScreen = 3;
	public Image Background;
	public Image back;
	private FullScreenAd fullScreenAd;

	public GameCanvas(ApplicationMidlet m) {
		setFullScreenMode(true);
		midlet = m;
		Screen_Size = true;
		screenH = getHeight();
		screenW = getWidth();
		// Screens shorter than 240 pixels shrink each 30-pixel ad strip to 15: the top strip then
		// ends at y = 30 - 15 and the bottom strip starts at screenH - 30 + 15.
		if (screenH < 240) {
			AdsHeightAdjustment = 15;
		} else {
			AdsHeightAdjustment = 0;
		}
		drawMaps = new DrawMaps(this);
		fullScreenAd = new FullScreenAd(midlet);
		// Each image is scaled to a fraction of the screen; on 240x320 the back button becomes
		// 50x30 and the ready, pause, game-over and level overlays become 200x100. A failing load
		// skips the rest of the block, so the images after it stay null.
		try {
			Background = LoadingCanvas
					.scaleImage(
							Image.createImage("/res/item/game_background.png"),
							screenW, screenH);

			back = LoadingCanvas
					.scaleImage(
							Image.createImage("/res/back.png"),
							(int) (screenW * 0.20833333333333337),
							(int) (screenH * 0.09375));

			readyImage = LoadingCanvas.scaleImage(Image
					.createImage("/res/item/ready.png"),
					(int) (screenW * 0.8333333333333334),
					(int) (screenH * 0.3125));

			pause = LoadingCanvas.scaleImage(Image
					.createImage("/res/item/pause.png"),
					(int) (screenW * 0.8333333333333334),
					(int) (screenH * 0.3125));

			gameOverImage = LoadingCanvas.scaleImage(Image
					.createImage("/res/item/gameover.png"),
					(int) (screenW * 0.8333333333333334),
					(int) (screenH * 0.3125));
			Running_Background = LoadingCanvas.scaleImage(Image
					.createImage("/res/item/game_background1.png"), screenW,
					screenH);

			levelImage = LoadingCanvas.scaleImage(
					Image.createImage("/res/item/level.png"),
					(int) (screenW * 0.8333333333333334),
					(int) (screenH * 0.3125));

		} catch (Exception exception) {
			System.out.println("Exception= " + exception);
		}

		fullScreenAd.LoadImages(screenW, screenH);
		backGround = new Back_Ground(this);
		character = new Character_Class(this);
	}

	/**
	 * Whether the top (index 0) and bottom (index MaxMenuItem + 1) ad rows can be selected;
	 * SetInitialValues turns these into selectedMenuMinValue and selectedMenuMaxValue.
	 */
	private boolean[] menuEnabled = { true, true };
	public int selectedMenuMaxValue, selectedMenuMinValue;

	public void SetInitialValues() {

		// timer is cleared first, so the null check below always creates and schedules a new Timer
		// on each call.
		timer = null;
		selectedMenu = 1;
		MaxMenuItem = 1;
		CurrentScreen = 1;

		playing = false;
		beginGame = false;
		LevelChange = false;
		level = 1;
		score = 0;

		drawMaps.reset();
		// With both ad rows enabled and MaxMenuItem 1, the range is 0 to 2, and selectedMenu
		// starts at 1, the game row.
		if (menuEnabled[0]) {
			selectedMenuMinValue = 0;
		} else {
			selectedMenuMinValue = 1;
		}

		if (menuEnabled[1]) {
			selectedMenuMaxValue = MaxMenuItem + 1;
		} else {
			selectedMenuMaxValue = MaxMenuItem;
		}

		if (timer == null) {
			timer = new Timer();
			timer.schedule(new GameStateTask(this), 50, 70);
		}
		drawMaps.startTimer();
		character.StartTimer();

		// ready makes paint show the ready image over the game until something clears it.
		counter = 0;
		ready = true;
		gameOver = false;
		backGround.SetInitialValues();
		drawMaps.SetInitialValues();
		character.SetInitialValues();
		ok = false;
	}

	public int selectedMenu;

	protected void hideNotify() {
		super.hideNotify();
	}

	protected void showNotify() {
		super.showNotify();
	}

	public Image Running_Background;
	private Image levelImage;
	public boolean gameOver = false;
	public boolean ok = false;
	private Image gameOverImage;
	private Image readyImage;

	public void paint(Graphics g) {
		if (Screen_Size) {
			if (CurrentScreen == Gscreen) {
				backGround.paint(g);// draw background
				g.setFont(GameScreenFont);
				g.setColor(255, 255, 0);
				// The score sits at the lower edge of the top ad strip.
				g.drawString("Score: " + score, 0, 30 - AdsHeightAdjustment,
						Graphics.TOP | Graphics.LEFT);
				drawMaps.DrawMap(g);
				character.paint(g);

				if (ready) {
					g.drawImage(readyImage, screenW / 2, screenH / 2,
							Graphics.VCENTER | Graphics.HCENTER);
				}
				// The pause overlay shows whenever the ready image is gone and the selection is
				// not on the game row (playing false).
				if (!ready &&!playing)
				{
					g.drawImage(pause, screenW / 2, screenH / 2,
							Graphics.VCENTER | Graphics.HCENTER);
					g.setFont(GameScreenFont);
					g.setColor(255, 255, 255);
					g.drawString("Press Ok/Touch screen to start", screenW / 2,
							screenH / 2 + pause.getHeight() / 2,
							Graphics.TOP | Graphics.HCENTER);
				}
				if (gameOver) {
					g.drawImage(gameOverImage, screenW / 2, screenH / 2,
							Graphics.VCENTER | Graphics.HCENTER);
				}

				if (LevelChange) {
					g.drawImage(levelImage, screenW / 2, screenH / 2,
							Graphics.VCENTER | Graphics.HCENTER);
					g.setFont(GameScreenFont);
					g.setColor(255, 255, 255);
					g.drawString("Press Ok/Touch screen to start", screenW / 2,
							screenH / 2 + pause.getHeight() / 2,
							Graphics.TOP | Graphics.HCENTER);
				}

				drawMenuSelection(g);
				drawBackButton(g);
			} else if (CurrentScreen == RScreen) {
				// The result screen reads the stored best score on every paint; empty storage
				// counts as 0, and unparsable text keeps the previous MAXscore. A score at least
				// as high is written back, e.g. a stored 120 and a score of 150 save 150.
				String str = rmsStore.Get("HighScore");
				if (str.length() == 0) {
					MAXscore = 0;
				} else {
					try {
						MAXscore = Integer.parseInt(str);
					} catch (NumberFormatException nfe) {
					}
				}
				if (MAXscore <= score || MAXscore == 0) {
					MAXscore = score;
					rmsStore.Set("HighScore", "" + MAXscore);
				}
				g.drawImage(Background, 0, 0, Graphics.TOP | Graphics.LEFT);

				g.setFont(GameScreenFont);
				g.setColor(255, 255, 255);
				g.drawString("Your Best Score is :", screenW / 2, screenH / 2
						- 3 * GameScreenFont.getHeight(),
						Graphics.TOP | Graphics.HCENTER);
				g.drawString(MAXscore + "", screenW / 2, screenH / 2 - 2
						* GameScreenFont.getHeight(), Graphics.TOP
						| Graphics.HCENTER);
				g.drawString("Your Current Score is :", screenW / 2, screenH
						/ 2 - GameScreenFont.getHeight(), Graphics.TOP
						| Graphics.HCENTER);
				g.drawString(score + "", screenW / 2, screenH / 2,
						Graphics.TOP | Graphics.HCENTER);

				g
						.drawString("Press Back to Play Again", screenW / 2,
								screenH / 2 + 2 * GameScreenFont.getHeight(),
								Graphics.TOP | Graphics.HCENTER);
				drawMenuSelection(g);
				drawBackButton(g);

				drawMenuSelection(g);
				drawBackButton(g);
			} else if (CurrentScreen == FsaScreen) {

				fullScreenAd.DrawFullScreenAd(g);
			}
		} else {
			// Drawn from getWidth() so the message centres on the current width rather than on the
			// stored screenW.
			g.setColor(0xFFFF00);
			g.drawString("screen orientation change", getWidth() / 2, 55,
					Graphics.TOP | Graphics.HCENTER);
			g.drawString("is not supported", getWidth() / 2, 75, Graphics.TOP
					| Graphics.HCENTER);
			g.drawString("Please switch back to", getWidth() / 2, 95,
					Graphics.TOP | Graphics.HCENTER);
			g.drawString("previous screen orientation", getWidth() / 2, 115,
					Graphics.TOP | Graphics.HCENTER);
		}
	}

	private void drawBackButton(Graphics g) {
		g.drawImage(back, screenW - back.getWidth(), screenH - back.getHeight(),
				Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Highlights a selected ad row and draws both ad images from MenuCanvas; any exception, e.g.
	 * from an ad image that is null, is swallowed so paint goes on.
	 */
	private void drawMenuSelection(Graphics g) {

		try {

			if (selectedMenu == 0) {
				g.setColor(0x0000FF00);
				g.fillRect(0, 30 - AdsHeightAdjustment,
						MenuCanvas.topAdImage.getWidth(), 2);
				System.out.println("Helllo upper seletion");
			}
			if (selectedMenu == (MaxMenuItem + 1)) {

				g.setColor(0x0000FF00);
				g.fillRect(0, screenH - 30 - 2 + AdsHeightAdjustment,
						MenuCanvas.bottomAdImage.getWidth(), MenuCanvas.bottomAdImage.getHeight());
				System.out.println("Helllo down seletion");
			}

			// The BOTTOM anchor puts the top ad's lower edge on the strip line; the bottom ad
			// hangs from the line screenH - 30 + AdsHeightAdjustment.
			g.drawImage(MenuCanvas.topAdImage, 0, 30 - AdsHeightAdjustment,
					Graphics.BOTTOM | Graphics.LEFT);
			g.drawImage(MenuCanvas.bottomAdImage, 0, screenH - 30 + AdsHeightAdjustment,
					Graphics.LEFT | Graphics.TOP);
		} catch (Exception e) {
		}

	}

	/**
	 * repaint followed by serviceRepaints, so the caller waits until paint has run.
	 */
	public void mypaint() {
		repaint();
		serviceRepaints();
	}

	/**
	 * Any nonzero key release clears ok, so ok holds only while the confirming key is down.
	 */
	protected void keyReleased(int keyCode) {
		if (keyCode != 0) {
			ok = false;
		}
	}

	/**
	 * Treats the negative key codes as up (-1), down (-2), left (-3), right (-4), select (-5) and
	 * back (-7). On -5 the selected row decides: an ad row opens its URL through platformRequest,
	 * a running game sets ok, and otherwise the game starts.
	 */
	public void keyPressedMenu(int i) {
		if (Screen_Size) {

			switch (i) {
			case -5:
				if (selectedMenu == 0) {
					try {
						midlet.platformRequest(MenuCanvas.topAdUrl);
					} catch (Exception ex) {
					}
					return;
				} else if (selectedMenu == MaxMenuItem + 1) {
					try {
						midlet.platformRequest(MenuCanvas.bottomAdUrl);
					} catch (Exception ex) {
					}
					return;
				} else if (beginGame && playing) {
					if (LevelChange && selectedMenu == MaxMenuItem) {
						beginGame = true;
						playing = true;
						LevelChange = false;
					} else {
						ok = true;
						return;
					}
				} else {
					beginGame = true;
					playing = true;
					LevelChange = false;
				}
				break;
			case -4:
				HandleRight();
				break;
			case -3:
				HandleLeft();
				break;
			case -2:
				HandleDown();
				break;
			case -1:
				HandleUp();
				break;
			case -7:
				stopGame();
			default:
				break;
			}

		}
	}

	/**
	 * The game and result screens share the menu key handling; the ad screen gets the raw key
	 * codes.
	 */
	protected void keyPressed(int keyCode) {
		if (Screen_Size) {

			if (CurrentScreen == Gscreen || CurrentScreen == RScreen) {
				keyPressedMenu(keyCode);
			} else if (CurrentScreen == FsaScreen) {

				fullScreenAd.keyPressed(keyCode);

			}
		}
	}

	/**
	 * playing is true only when the selection lands on the game row (MaxMenuItem). Below the
	 * minimum it wraps to the maximum, e.g. 0 -> -1 -> 2.
	 */
	public void HandleUp() {
		--selectedMenu;
		playing = false;
		if (selectedMenu == (MaxMenuItem)) {

			playing = true;
		}

		if (selectedMenu < (selectedMenuMinValue)) {
			selectedMenu = selectedMenuMaxValue;
		}
	}

	/**
	 * Mirror of HandleUp: past the maximum it wraps to the minimum, e.g. 1 -> 2 -> 0, and playing
	 * is true only on the game row.
	 */
	public void HandleDown() {
		++selectedMenu;
		playing = false;
		if (selectedMenu == (MaxMenuItem)) {
			playing = true;

		}

		if (selectedMenu > (selectedMenuMaxValue)) {
			selectedMenu = selectedMenuMinValue;
		}
	}

	public void HandleLeft() {
	}

	public void HandleRight() {
	}

	/**
	 * Returns to the midlet's previous screen, then cancels the timer that runs GameStateTask.
	 */
	private void stopGame() {
		midlet.goBack();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	protected void pointerDragged(int x, int y) {
	}

	/**
	 * Taps are split by region. The bottom strip outside the back button moves the selection down
	 * and opens the bottom ad, the top strip moves it up and opens the top ad, the back corner
	 * stops the game, and the middle area drives play. Region sizes use LoadingCanvas.back, not
	 * this canvas's own back image.
	 */
	protected void pointerPressed(int x, int y) {

		if (Screen_Size) {

			if ((CurrentScreen == Gscreen || CurrentScreen == RScreen)) {

				if ((y > screenH - 30 + AdsHeightAdjustment && y < (screenH - LoadingCanvas.back
						.getHeight()))
						|| (x < (screenW - LoadingCanvas.back.getWidth()) && y > screenH - 30
								+ AdsHeightAdjustment)) {

					HandleDown();
					try {
						midlet.platformRequest(MenuCanvas.bottomAdUrl);
					} catch (Exception ex) {
					}

				} else if (y > 0 && y < 30 - AdsHeightAdjustment) {

					HandleUp();
					try {
						midlet.platformRequest(MenuCanvas.topAdUrl);
					} catch (Exception ex) {
					}
				} else if (x > (screenW - LoadingCanvas.back.getWidth())
						&& y > (screenH - LoadingCanvas.back.getHeight())) {
					stopGame();

				} else {
					if (x > 0 && y > 30 - AdsHeightAdjustment
							&& y < (screenH - 30 + AdsHeightAdjustment)) {

						// While the ready image shows and no level change is pending, a tap
						// changes no flags; otherwise it starts or resumes play. Either way, ok is
						// set if the game is running.
						if (ready && !LevelChange) {

						} else {
							beginGame = true;
							playing = true;
							LevelChange = false;
						}

						if (beginGame && playing) {
							ok = true;
						}
					}
					return;
				}

			} else if (CurrentScreen == FsaScreen) {
				fullScreenAd.pointerReleased(x, y);
			}

		}
	}

	/**
	 * Releasing the pointer clears ok, so ok marks a touch that is being held.
	 */
	protected void pointerReleased(int x, int y) {
		if (Screen_Size) {
			ok = false;
		}
	}

	public int score, counter = 0, level;
	public static boolean LevelChange = false;
	public Font GameScreenFont = Font.getFont(Font.FACE_MONOSPACE,
			Font.STYLE_PLAIN, Font.SIZE_LARGE);
	public int MAXscore;
	private RmsStore rmsStore = new RmsStore();
	public Image pause;

	private Back_Ground backGround;
	private Character_Class character;

	private DrawMaps drawMaps;

}
