package com.dorrivik.guagua.mine;

import app.cache.ObservableCache;
import app.mine.LogoutModel;
import com.lanxi.base.viewmodel.MvvmBaseViewModel;
import com.dorrivik.guagua.mine.api.bean.UpdateBean;

/**
 * 设置页ViewModel: the logout request and the opening reminder, both through LogoutModel. A
 * finished logout reaches the page as onLoggedOut.
 */
public class LogoutViewModel extends MvvmBaseViewModel<LogoutViewModel.LogoutListener, LogoutModel> implements ObservableCache.ObservableListener<Object> {

    public LogoutViewModel() {
        model = new LogoutModel();
        model.register(this);
    }

    /**
     * Sends the account logout; the result comes back through onDataChanged.
     */
    public void logout() {
        model.loadCache();
    }

    /**
     * Reports the opening reminder as completed.
     */
    public void completeOpeningReminder() {
        model.loadCompleteOpeningReminder();
    }

    @Override
    public void onDataChanged(ObservableCache cache, Object data) {
        LogoutListener listener = getView();
        if (listener != null) listener.onLoggedOut();
    }

    @Override
    public void onError(ObservableCache cache, String error) {

    }

    public interface LogoutListener {
        void onUpdateResult(UpdateBean updateBean);

        void onLoggedOut();
    }
}
