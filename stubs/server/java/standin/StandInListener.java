// Starts the backend stand-in once per test JVM, before any test (and so before Conscrypt is installed).
package standin;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class StandInListener extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        StandIn.start();
    }
}
