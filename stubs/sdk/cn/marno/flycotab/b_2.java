/* Stand-in for the FlycoTabLayout fork's interface cn.marno.flycotab.b_2 (outside code, not served by a registry): a tab's fragment is told when it is shown or left. */
package cn.marno.flycotab;

public interface b_2 {
    void onTableAppear();

    void onTableDisappear();
}
