package feature;

/**
 * Stand-in for the dialog library's Callback: ConfirmDialog's answer, 1 = confirm, 0 = cancel.
 */
public interface Callback {
    void callback(int position);
}
