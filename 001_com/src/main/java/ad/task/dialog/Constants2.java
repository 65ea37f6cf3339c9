/*
 * Holds one static accessor that returns the default value -1.
 */
package ad.task.dialog;

public class Constants2 {




    public static int getDefaultValue() {
        return -1;
    }

}
