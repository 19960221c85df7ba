/*
 * Declares an empty public class with no members.
 */
package com.ww.velbevex.utils;

public class ReservedStub
{
}
