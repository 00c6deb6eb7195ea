package plugin.pay.core.util;

/**
 * Action of one button of a pay-plugin dialog.
 */
public interface DialogCallback {
    void onAction();
}
