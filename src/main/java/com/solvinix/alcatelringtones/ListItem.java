package com.solvinix.alcatelringtones;

/**
 * The item that a Callback receives.
 */
public interface ListItem {
}
