/*
 * Lets an item supply its suspension tag and say whether to show it.
 */
package com.solberix.main.utils.suspension;

public interface ISuspensionInterface {
    String getSuspensionTag();

    boolean isShowSuspension();
}
