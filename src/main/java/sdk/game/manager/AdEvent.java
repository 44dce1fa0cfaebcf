package sdk.game.manager;

/** An ad's event for the game, posted on EventBus: type 0 is a click, 3 a result (result code 0 = done). */
public class AdEvent {
    private final String adName;
    private final String adType;
    private final int eventType;
    private final int resultCode;

    public AdEvent(String adName, String adType, int eventType, int resultCode) {
        this.adName = adName;
        this.adType = adType;
        this.eventType = eventType;
        this.resultCode = resultCode;
    }

    public String getAdName() { return adName; }

    public String getAdType() { return adType; }

    public int getEventType() { return eventType; }

    public int getResultCode() { return resultCode; }

    public int getErrorCode() { return resultCode; }

    public String getErrorMessage() { return ""; }

    public String getAgentName() { return adType; }

    public String getPositionId() { return ""; }

    public String getSid() { return ""; }

    public String getEcpm() { return ""; }

    @Override
    public String toString() {
        return adName + "," + adType + "," + eventType + "," + resultCode;
    }
}
