/* Stand-in for the FlycoTabLayout fork's OnTableAppearListener (outside code, not served by a registry): the same callbacks as b_2 under their readable name, so a fragment implementing either is told. */
package cn.marno.flycotab;

public interface OnTableAppearListener extends b_2 {
}
