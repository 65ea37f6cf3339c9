package app.picker.provider;

public interface LabelProvider {
    /**
     * Get Pickerview Label
     */
    String getLabel();
}
