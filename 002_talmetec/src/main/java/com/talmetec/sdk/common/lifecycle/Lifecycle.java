package com.talmetec.sdk.common.lifecycle;

/**
 * A step of an activity's life: the state it goes to, and whether it is entering or leaving it.
 */
public class Lifecycle {
    public enum State {
        CREATED, STARTED, RESUMED, PAUSED, STOPPED, DESTROYED
    }

    public enum Stage {
        ENTER, EXIT
    }

    private final State state;
    private final Stage stage;

    public Lifecycle(State state, Stage stage) {
        this.state = state;
        this.stage = stage;
    }

    public State getState() {
        return state;
    }

    public Stage getStage() {
        return stage;
    }

    @Override
    public String toString() {
        return state + "/" + stage;
    }
}
