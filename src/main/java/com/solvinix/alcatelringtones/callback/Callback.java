/*
 * Single-method callback that receives one ListItem through apply.
 */
package com.solvinix.alcatelringtones.callback;

import com.solvinix.alcatelringtones.ListItem;

public interface Callback {
    void apply(ListItem item);
}
