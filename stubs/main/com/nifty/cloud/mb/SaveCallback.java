/*
 * Stand-in for the cloud backend SDK's save callback. e is null when the save succeeded.
 */
package com.nifty.cloud.mb;

public interface SaveCallback {
	void done(NCMBException e);
}
