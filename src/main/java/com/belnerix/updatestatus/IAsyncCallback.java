/*
 * Pairs a work step, workToDo, with a completion hook, onComplete.
 */
package com.belnerix.updatestatus;

public interface IAsyncCallback {
	public void workToDo();
	public void onComplete();
}
