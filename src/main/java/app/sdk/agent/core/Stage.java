package app.sdk.agent.core;

// The stage of a remote-config load that the core SDK reports to SdkAgent.handleStatus
public enum Stage {
    CONFIG, SETTINGS, VALUES
}
