/*
 * Stores an int balance in the default SPUtils preferences under key login_balance; reads give 0
 * when nothing has been stored.
 */
package app.util;

import com.blankj.utilcode.util.SPUtils;

public class LoginBalance {
    public static int getLoginBalance(){
        return SPUtils.getInstance().getInt("login_balance",0);
    }

    public static void setLoginBalance(int balance){
        SPUtils.getInstance().put("login_balance",balance);
    }
}
