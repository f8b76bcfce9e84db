/*
 * Posted by HttpClient after it clears login info on code 700.
 */
package com.solberix.common.event;

public class LoginInvalidEvent {
}
