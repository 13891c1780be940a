/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package dodo.core.ui.dialog;

public interface ILoadingDialog {
}
