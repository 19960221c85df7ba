package com.ww.velbevex.permission;

/**
 * Older name of PermissionChecker.
 */
public class PermissionUtils extends PermissionChecker {
}
