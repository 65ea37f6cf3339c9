/*
 * Keeps the list of entry codes. setCodes replaces its contents with the codes of the input
 * strings that EntryEnum.getEntry recognises and drops the rest. getCodesOrDefault returns that
 * live list, or the defaultCodes list while it is empty.
 */
package app.navtabs;

import com.dorrivik.guagua.walk.EntryEnum;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.JvmStatic;

public final class EntryCodes {

    public static final List<String> codes = new ArrayList<>(8);

    public static final List<String> defaultCodes =new ArrayList<>();

    @JvmStatic
    public static final List<String> getCodesOrDefault() {
       if (codes.isEmpty()){
           return  defaultCodes;
       }
       return  codes;
    }

    @JvmStatic
    public static final void setCodes(List<String> data) {
        // Cleared first, so a null input or one with no recognised strings leaves codes empty, and
        // readers fall back to defaultCodes.
        codes.clear();
        if (data == null) {
            return;
        }
        List<EntryEnum> safeCollection = new ArrayList<>();
        List<EntryEnum> results = safeCollection;
        for (String val : data) {
            EntryEnum e= EntryEnum.getEntry(val);
            if (e != null) {
                results.add(e);
            }
        }
        for (EntryEnum entry : results) {
            codes.add(entry.getCode());
        }
    }

}
