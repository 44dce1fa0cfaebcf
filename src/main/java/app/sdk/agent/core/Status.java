package app.sdk.agent.core;

// How a stage of the remote-config load ended
public enum Status {
    LOADED, FAILED, EMPTY, ERROR
}
