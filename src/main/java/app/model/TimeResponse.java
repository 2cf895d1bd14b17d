/*
 * Packet payload holding one integer time value.
 */
package app.model;

import protocol.Packet;

public class TimeResponse extends Packet<TimeResponse.TimeData>
{

    public static class TimeData
    {

        @annotation.Doc("")
        public int time;
    }
}
