package app.util2;


/**
 * Drops per-session state when the home screen goes away.
 */
public class SingletonHelper {

    private static final SingletonHelper instance = new SingletonHelper();

    public static SingletonHelper getInstance() {
        return instance;
    }

    public void reset() {
        LoadingDialogUtils.dismissLoading();
    }
}
