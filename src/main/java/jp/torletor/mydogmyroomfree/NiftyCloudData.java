/*
 * Serializable holder for a single object ID string, set and read through its accessors.
 */
package jp.torletor.mydogmyroomfree;

import java.io.Serializable;

class NiftyCloudData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String objectId_;
	public String getObjectId() {
		return objectId_;
	}
	public void setObjectId(String string) {
		objectId_ = string;
	}
}
