/* Stand-in for the FlycoTabLayout fork's select listener cn.marno.flycotab.a.b (outside code, not served by a registry): told when a tab view is clicked. */
package cn.marno.flycotab.a;

public interface b {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
