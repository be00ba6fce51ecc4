/*
 * Serializable holder for one long (posttime_) and two ints (admobtime_, adgtime_), each read and
 * written through a plain getter and setter.
 */
package jp.torletor.mydogmyroomfree;

import java.io.Serializable;

class SerializableData implements Serializable {

    /**
     * A fixed ID lets previously serialized instances still deserialize after compatible edits to
     * the class.
     */
    private static final long serialVersionUID = 1L;
    private long posttime_;
    private int admobtime_;
    private int adgtime_;
    public long getPosttime() {
        return posttime_;
    }
    public void setPosttime(long posttime_) {
        this.posttime_ = posttime_;
    }
    public int getAdmobtime() {
        return admobtime_;
    }
    public void setAdmobtime(int admobtime_) {
        this.admobtime_ = admobtime_;
    }
    public int getAdgtime() {
        return adgtime_;
    }
    public void setAdgtime(int adgtime_) {
        this.adgtime_ = adgtime_;
    }


}
