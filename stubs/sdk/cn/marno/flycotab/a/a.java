/* Stand-in for the FlycoTabLayout fork's tab entity interface cn.marno.flycotab.a.a (outside code, not served by a registry): what CommonTabLayout reads from each tab. */
package cn.marno.flycotab.a;

public interface a {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();

    String getTabSelectedIconUrl();

    String getTabUnselectedIconUrl();

    int getChannelId();

    boolean isNeedLogin();
}
