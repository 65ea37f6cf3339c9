package app.picker.callback;

public interface IntCallback {
    /**
     * Called when an item is selected
     *  @param options1 index of the selected item
     *
     */
    void onItemSelected(int options1);
}
