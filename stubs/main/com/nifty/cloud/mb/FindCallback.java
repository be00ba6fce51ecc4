/*
 * Stand-in for the cloud backend SDK's query callback. e is null when the query succeeded.
 */
package com.nifty.cloud.mb;

import java.util.List;

public interface FindCallback<T extends NCMBObject> {
	void done(List<T> results, NCMBException e);
}
