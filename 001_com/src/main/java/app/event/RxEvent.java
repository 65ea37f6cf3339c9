/*
 * Carries an int type and an untyped payload. Receivers switch on type and cast data to whatever
 * that type carries.
 */
package app.event;

/**
 * One event class for the bus; subscribers tell events apart by type.
 */
public class RxEvent {

    public static final int CODE_UPDATE = 1;
    /**
     * The second names share values with the first: LOGIN_CHANGED equals CODE_UPDATE (1),
     * CHARGE_TICK equals 2 and CHARGE_STATE equals 3. A subscriber therefore cannot tell the two
     * events of a pair apart.
     */
    public static final int LOGIN_CHANGED = CODE_UPDATE;
    public static final int EVENT_CHARGE_TIME = 2;
    public static final int CHARGE_TICK = EVENT_CHARGE_TIME;
    public static final int EVENT_BONUS_UPDATE = 3;
    public static final int CHARGE_STATE = EVENT_BONUS_UPDATE;
    public static final int WATCHING_UPDATED = 4;
    public static final int REFRESH_VIDEO_COUNT = 5;
    public static final int WX_SHARE_RESULT = 6;

    private final int type;
    private final Object data;

    public RxEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
