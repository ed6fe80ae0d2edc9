package opp;

/**
 * One file to push over OPP: its id in the group, content uri, MIME type, direction (0 outbound),
 * destination address, status (190 pending) and creation time.
 */
public class OppFileRequest {
    final int id;
    final String uri;
    final String mimeType;
    final int direction;
    final String destination;
    final int status;
    final int timestamp;

    public OppFileRequest(int id, String uri, String mimeType, int direction, String destination, int status, int timestamp) {
        this.id = id;
        this.uri = uri;
        this.mimeType = mimeType;
        this.direction = direction;
        this.destination = destination;
        this.status = status;
        this.timestamp = timestamp;
    }
}
