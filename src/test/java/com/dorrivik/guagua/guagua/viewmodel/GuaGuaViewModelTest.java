/*
 * Drives GuaGuaViewModel through one scratch card's three server calls in the order they depend on
 * each other. It loads the card list, then the data for card type "2", and passes that data's
 * token to loadGoldData to collect the prize. The last checks rely on a new account: the coins won
 * are at least 100 and equal the total balance, since nothing was earned before.
 */
package com.dorrivik.guagua.guagua.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.TestApp.answer;

import android.app.Application;

import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean;
import com.dorrivik.guagua.guagua.bean.CardListBean;
import com.dorrivik.guagua.guagua.bean.GuaDataBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import app.callback.ResultCallback;
import app.model2.BaseResponse;

import testsupport.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GuaGuaViewModelTest {

    @Before
    public void setUp() throws Exception {
        TestApp.startLoggedIn();
    }

    /**
     * On success it stores the response's data; on failure it stores a string starting with
     * "error: ". A failed call therefore makes the later cast to the bean type throw
     * ClassCastException rather than pass on a null.
     */
    static ResultCallback into(AtomicReference<Object> ref) {
        return new ResultCallback() {
            public void onSuccess(BaseResponse response) { ref.set(response.getData()); }
            public void onError(String err) { ref.set("error: " + err); }
        };
    }

    @Test
    public void aScratchedCardPaysTheServersPrize() throws Exception {
        GuaGuaViewModel viewModel = new GuaGuaViewModel();
        AtomicReference<Object> cards = new AtomicReference<>();
        viewModel.loadCardList(into(cards));
        CardListBean list = (CardListBean) answer(cards);
        assertFalse(list.getCards().isEmpty());

        AtomicReference<Object> card = new AtomicReference<>();
        viewModel.loadGuaData("2", into(card));
        GuaDataBean gua = (GuaDataBean) answer(card);
        assertNotNull(gua.getToken());

        AtomicReference<Object> won = new AtomicReference<>();
        viewModel.loadGoldData(gua.getToken(), into(won));
        CoinCollectionResultBean prize = (CoinCollectionResultBean) answer(won);
        assertTrue(prize.getCoins() >= 100);
        assertEquals(prize.getCoins(), prize.getTotalCoins());
    }
}
