package app.util;

import f.c.a.a.w;

public class LoginBalance {
    /**
     * Both methods must use the same key string, "login_balance".
     */
    public static int getLoginBalance(){
        return w.c().f("login_balance",0);
    }

    public static void setLoginBalance(int balance){
        w.c().l("login_balance",balance);
    }
}
