/*
 * Supplies extra key-value pairs that RequestSigner adds to signed requests.
 */
package app.network;

import java.util.HashMap;

public interface ParamsProvider {
   HashMap<String,String>getParams();
}
