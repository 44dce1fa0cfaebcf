// Stand-in for the game's own server (cash, invites, chat, PvP, surveys, points; not rebuilt): it holds no
// data unless a run puts some in, so each feature answers that it has none (""). A feature is named by the
// game's call that asks for it (its game-system code for the account system).
package sdk.game.server;

import java.util.HashMap;
import java.util.Map;

public final class GameServer {
    public static final Map<String, String> data = new HashMap<>();

    public static synchronized String request(String feature) {
        String value = data.get(feature);
        return value == null ? "" : value;
    }
}
