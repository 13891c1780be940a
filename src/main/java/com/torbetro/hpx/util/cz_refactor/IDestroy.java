/*
 * One-method contract for releasing resources when the owner is torn down.
 */
package com.torbetro.hpx.util.cz_refactor;

public interface IDestroy {
	public void onDestroy();
}
