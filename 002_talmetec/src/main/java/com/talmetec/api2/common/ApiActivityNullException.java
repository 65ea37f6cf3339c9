/*
 * A checked exception carrying only a message; RequestLoader turns it into error code 50003.
 */
package com.talmetec.api2.common;

public class ApiActivityNullException extends Exception {
    public ApiActivityNullException(String message) {
        super(message);
    }
}
