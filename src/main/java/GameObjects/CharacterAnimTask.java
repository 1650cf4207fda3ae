/*
 * Timer task that advances the shared character sprite one frame per run, but only while the game
 * has begun, is playing, and is not ready, changing level or over.
 */
package GameObjects;

import MelnoVio.GameCanvas;

import java.util.TimerTask;

final class CharacterAnimTask extends TimerTask  //Advances the character's animation frames
{
  private Character_Class character;

    public CharacterAnimTask(Character_Class character_Class) {
        character = character_Class;
    }

    public final void run()
    {
        if ((GameCanvas.beginGame) && (GameCanvas.playing) && (!GameCanvas.ready) && (!GameCanvas.LevelChange) && (!character.canvas.gameOver)) {
            Character_Class.characterSprite.nextFrame();
        }
    }
}
