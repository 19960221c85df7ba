/* Stand-in for the Meiqia SDK's ConfigInfo (outside code, not served by a registry): the service configuration type the in-tree listeners name; no chat service fills it. */
package com.velbevex.meiqiasdk.model;

public class ConfigInfo {
}
