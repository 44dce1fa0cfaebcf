package gamesdk.platform.core.common.api.model.callback;

/** Marks the sign-in account model handed to the game's callbacks. */
public interface EncodedStringDecoder {
}
