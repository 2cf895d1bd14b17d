/*
 * Packet payload carrying a single error message string.
 */
package app.model;

import protocol.Packet;

public class ErrorResponse extends Packet<ErrorResponse.ErrorDetail>
{
    public static class ErrorDetail
    {

        @annotation.Doc("")
        public String message;
    }
}
