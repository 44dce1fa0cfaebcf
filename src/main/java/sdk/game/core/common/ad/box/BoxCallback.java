package sdk.game.core.common.ad.box;

/** The game box app's callback, handed to the game manager. */
public interface BoxCallback {
}
