/*
 * Holds the app's cloud-to-device message permission name as a string constant.
 */
package jp.torletor.mydogmyroomfree;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="jp.torletor.mydogmyroomfree.permission.C2D_MESSAGE";
  }
}
