package modules.dialog.ui.listener;

/** Stand-in for kongzue dialog's list item listener (library not served). */
public interface OnItemClickListener {
    void onClick(CharSequence text, int index);
}
