package ads.sdk.api;

public interface DecoderLifecycleCallback extends AppLifecycleCallback {
}
