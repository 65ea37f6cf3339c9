// Stand-in for the Fox/Tuia SDK's ad page listener: the back key on the page.
package com.selbevia.midunovel.nativead.listener;

public interface TmWebviewListener {
    void keyback();
}
