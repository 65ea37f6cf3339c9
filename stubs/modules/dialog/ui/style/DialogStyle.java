package modules.dialog.ui.style;

/** Stand-in for kongzue dialog's text style (library not served): size in sp and colour of a dialog text. */
public class DialogStyle {
    private int size = -1;
    private int color = 1;

    public DialogStyle setSize(int size) {
        this.size = size;
        return this;
    }

    public DialogStyle setColor(int color) {
        this.color = color;
        return this;
    }

    public int getSize() {
        return size;
    }

    public int getColor() {
        return color;
    }
}
