package quareno;

import static org.junit.Assert.assertTrue;

import clojure.java.api.Clojure;
import org.junit.Test;

// Runs the library's clojure.test namespace; fails on any failure or error in it.
public class LibraryTest {
    @Test
    public void run() {
        Object ns = Clojure.read("quareno.library-test");
        Clojure.var("clojure.core", "require").invoke(ns);
        assertTrue((Boolean) Clojure.var("clojure.test", "successful?").invoke(Clojure.var("clojure.test", "run-tests").invoke(ns)));
    }
}
