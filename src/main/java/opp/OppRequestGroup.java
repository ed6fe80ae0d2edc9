package opp;

import java.util.ArrayList;
import java.util.List;

/**
 * The files of one OPP session, pushed in the order they were added.
 */
public class OppRequestGroup {
    final List<OppFileRequest> requests = new ArrayList<>();

    public OppRequestGroup(OppFileRequest first) {
        requests.add(first);
    }

    public void add(OppFileRequest request) {
        requests.add(request);
    }
}
