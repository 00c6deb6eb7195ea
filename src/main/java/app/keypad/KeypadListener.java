/*
 * Callbacks for clicks and deletes, which carry the current count, plus finish and onCancle.
 */
package app.keypad;

public interface KeypadListener {

	void onCancle();

	void onClick(int count);

	void onDelete(int count);

	void onFinish();

}
