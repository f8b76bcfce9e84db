/*
 * Posted by LoginActivity once login info is saved, before it finishes.
 */
package com.solberix.common.event;

public class LoginSuccessEvent {
}
