/* Stand-in for the Meiqia SDK's ChatMessage (outside code, not served by a registry): the message type the in-tree listeners name; no chat service fills it. */
package com.velbevex.meiqiasdk.model;

public class ChatMessage {
}
