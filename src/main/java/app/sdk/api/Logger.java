package app.sdk.api;

// Receives the results of launching a mini program or an app through a social agent
public interface Logger {
    void logDetails(String appId, int errCode, String openid, String unionId);

    void logMessage(int errCode, String openid, String unionId);
}
