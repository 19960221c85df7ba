/* Stand-in for the Meiqia SDK's MQConfig (outside code, not served by a registry): the custom title-bar look; -1 means the default. */
package com.velbevex.meiqiasdk.util;

public class MQConfig {
    public static final UI ui = new UI();

    public static class UI {
        public int backArrowIconResId = -1;
        public int titleBackgroundResId = -1;
        public int titleTextColorResId = -1;
    }
}
