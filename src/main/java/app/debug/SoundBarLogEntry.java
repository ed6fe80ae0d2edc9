/*
 * One captured log line, holding its priority, timestamp, tag and message as strings; Lombok @Data
 * supplies the accessors.
 */
package app.debug;

import lombok.Data;

@Data
public class SoundBarLogEntry {
    String priority;
    String logTimeStamp;
    String tag;
    String message;
}
